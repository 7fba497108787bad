/*
 * Builds each drop-down row of a product search list from a MyObject array, filling the code,
 * name, price, category, make, model and id text views and an image read from the hidden ".valeo"
 * folder of external storage.
 */
package com.gardaren.valeo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class AutocompleteCustomArrayAdapter extends ArrayAdapter<MyObject> {
	final String TAG = "AutocompleteCustomArrayAdapter.java";
	Context mContext;
	int layoutResourceId;
	MyObject data[] = null;

	public AutocompleteCustomArrayAdapter(Context mContext, int layoutResourceId,
			MyObject[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			// A fresh row is inflated only when no recycled view is offered; the cast means
			// mContext must be an FrmQuickOrder.
			LayoutInflater inflater = ((FrmQuickOrder) mContext).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
		}
		

		MyObject objectItem = data[position];

		TextView textViewItem = (TextView) row.findViewById(R.id.tvmyproductcode24cat);
		textViewItem.setText(objectItem.productcode);
		
		final TextView tname = (TextView) row.findViewById(R.id.tvmyproductname24cat);
		
		final TextView tmrp = (TextView) row.findViewById(R.id.tvmyproductmrp24cat);
		
		final TextView tcategory = (TextView) row.findViewById(R.id.tvmyproductcategory24cat);

		final TextView tmake = (TextView) row.findViewById(R.id.tvmyproductmake24cat);

		final TextView tmodel = (TextView) row.findViewById(R.id.tvmyproductmodel24cat);

		final ImageView ivproduct = (ImageView) row.findViewById(R.id.ivmyproductimage24cat);		
		
		final TextView tid = (TextView) row.findViewById(R.id.tvid4cat);
		tid.setText(String.valueOf(objectItem.id));
		
		tname.setText(objectItem.productname);
		tmrp.setText(" MRP. "+objectItem.mrp);
		tcategory.setText(objectItem.catagory);
		tmake.setText(objectItem.make);
		tmodel.setText(objectItem.model);
		
		try {				
				// The file name is the small-image name with every "s" and "l" removed, so
				// "s1042.jpg" becomes "1042.jpg"; an empty result falls back to a bundled drawable
				// looked up by name.
				String filename=objectItem.smallimages.replace("s", "");
				filename=filename.replace("l", "");
				 if (filename.length() == 0) {
					 int id= mContext.getResources().getIdentifier("com.gardaren.valeo:drawable/" + "l210430", null, null);
					 ivproduct.setImageResource(id);
				 }
				else {
						 // decodeFile returns null for a missing or unreadable file, which leaves
						 // the image view empty rather than showing the fallback.
						 Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+ "/.valeo"+File.separator+filename);
						 ivproduct.setImageBitmap(bitmap);	
					 }
			
		} catch(Exception ex) {
			 // Any exception, such as smallimages being null, shows the same fallback drawable.
			 int id= mContext.getResources().getIdentifier("com.gardaren.valeo:drawable/" + "l210430", null, null);
			 ivproduct.setImageResource(id);
			System.out.println(ex);
		}
		
		return row;
	}
}
