/*
 * Backs a two-level expandable list whose groups are header strings and whose children are product
 * ID strings, looked up per header in a map. getGroupView shows the header in bold. getChildView
 * loads each child's product from DatabaseHandlerStock, fills the row's text views, and shows a
 * downsampled image from the ".valeo" folder on external storage, or a bundled drawable in its
 * place. Tapping that image calls showPopupImage, which shows the full file in a dialog, scaled to
 * the constructor's width and height.
 */
package com.gardaren.valeo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter2 extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
	/**
	 * Holds the file name of the last tapped image; each tap overwrites it.
	 */
	String largefile = "";
	/**
	 * Size the popup bitmap is stretched to, fixed at construction.
	 */
	int width, height;

	public ExpandableListAdapter2(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData, int vwidth, int vheight) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		width = vwidth;
		height = vheight;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Maps the group position to its header title, then indexes that header's child list;
		// unlike getChildrenCount, nothing here catches a missing list.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they shift when the lists change; hasStableIds reports false
		// to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// Inflates only when no recycled row is supplied; a recycled row has its views rewritten
		// below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_itemwithpic, null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.tvmyproductcode24cat);
		
		TextView tname = (TextView)convertView.findViewById(R.id.tvmyproductname24cat);
		TextView tmrp = (TextView)convertView.findViewById(R.id.tvmyproductmrp24cat);
		TextView tcategory = (TextView)convertView.findViewById(R.id.tvmyproductcategory24cat);
		TextView tmake = (TextView)convertView.findViewById(R.id.tvmyproductmake24cat);
		TextView tmodel = (TextView) convertView.findViewById(R.id.tvmyproductmodel24cat);
		final TextView tvlargefilename4cat = (TextView) convertView.findViewById(R.id.tvlargefilename4cat);

		ImageView ivproduct = (ImageView) convertView.findViewById(R.id.ivmyproductimage24cat);
		
		DatabaseHandlerStock dbc = new DatabaseHandlerStock(this._context);
		
		// The child string must parse as an integer product ID; parseInt is outside any try, so a
		// non-numeric child throws out of getChildView. Each returned row overwrites the same
		// views, so with several rows the last one is shown.
		List<Catalogue> products = dbc.GetOneProductwithIDDetails(Integer.parseInt(childText));
		
		for(int i=0;i<products.size();i++){
			
			Catalogue s = products.get(i);
		
		txtListChild.setText(s.getProductcode());
		tname.setText(s.getProductname());
		tmrp.setText(" MRP. " + s.getMrp());
		tcategory.setText(s.getCatagory());
		tmake.setText(s.getMake());
		tmodel.setText(s.getModel());
		// image file name is the small image name with every "s" and "l" removed
		tvlargefilename4cat.setText(s.getSmallimages().replace("s", "").replace("l",""));
	
		// An empty file name, or any exception while decoding, puts the bundled drawable, looked
		// up by resource name, in the image view instead.
		try{
		if(tvlargefilename4cat.getText().length()>0){
		File file2 = new File(Environment.getExternalStorageDirectory() + "/.valeo" + File.separator + tvlargefilename4cat.getText());
		ivproduct.setImageBitmap(decodeSampledBitmapFromFile(file2.getAbsolutePath(), 640, 480));
		}
		else
		{
		int id = _context.getResources().getIdentifier("com.gardaren.valeo:drawable/l210430", null, null);
		ivproduct.setImageResource(id);	
		
		}
		}
		catch(Exception ex){
			int id = _context.getResources().getIdentifier("com.gardaren.valeo:drawable/l210430", null, null);
			ivproduct.setImageResource(id);
		}
		
		
		// The name is read from the text view at tap time, so a recycled row opens the product it
		// currently shows.
		ivproduct.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View v) {
				largefile = tvlargefilename4cat.getText().toString();
				showPopupImage(largefile);
			}
			
		});
			
		}
		// A database handler is opened for every row bind and closed here.
		dbc.close();
		return convertView;
	}

	/**
	 * Picks a sample size from the image bounds before the real decode. The height ratio is tried
	 * first; if the width divided by it still exceeds reqWidth, the width ratio replaces it. For
	 * 2560x1920 against 640x480: round(1920/480)=4, and 2560/4=640 is not over 640, so 4. For
	 * 3000x1000: the height gives 2, 1500 is over 640, so round(4.69)=5.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path,
			 int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(path, options);

	    // Calculate inSampleSize
	    int height = options.outHeight;
	    int width  = options.outWidth;
	    // Uses 16-bit pixels without alpha, half the memory of the default 32-bit format.
	    options.inPreferredConfig = Bitmap.Config.RGB_565;
	    int inSampleSize = 1;

	    if (height > reqHeight) { 
	    inSampleSize = Math.round((float)height / (float)reqHeight); 
	    } 
	    int expectedWidth = width / inSampleSize; 

	    if (expectedWidth > reqWidth) { 
	    inSampleSize = Math.round((float)width / (float)reqWidth); 
	    } 

	    options.inSampleSize = inSampleSize; 

	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(path, options);
	  

	}
	void showPopupImage(String sPath){
		try {
			AlertDialog.Builder imageDialog = new AlertDialog.Builder(_context);
			ImageView image = new ImageView(_context);
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/.valeo" + File.separator + sPath);
			// Decodes the whole file without sampling and stretches it to width x height whatever
			// its aspect ratio. If the file can't be decoded, the exception lands in the catch and
			// no dialog is shown.
			Drawable d1 = new BitmapDrawable(_context.getResources(),Bitmap.createScaledBitmap(bitmap, width, height, true));
			image.setImageDrawable(d1);
			imageDialog.setView(image);
			imageDialog.setCancelable(true);
			 final AlertDialog ad = imageDialog.create();
			 ad.show();
			 // Tapping the image closes the dialog; back press also cancels it, since it is
			 // cancelable.
			 image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.cancel();
				}
			}); 

			

		}

		catch(Exception ex){
		System.out.println(ex);

		}


		} 
	
	@Override
	public int getChildrenCount(int groupPosition) {
		int i = 0;
		try {
			// Returns 0 when the position is out of range or the header has no child list, because
			// the exception is swallowed.
			i =  this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.size();
		}catch(Exception ex){
			
		}
		return i;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
