/*
 * Lists saved orders from DatabaseHandlerOrders and opens the tapped order's image in
 * FrmShowSingleImage. listorders turns each Orders record into a string map and binds three of its
 * keys to the orderrow layout through a SimpleAdapter. The tap handler then reads the image name
 * back from the tapped row's view. showPopupImage shows a sampled image from the ".valeo" folder
 * in a dialog, using decodeSampledBitmapFromFile.
 */
package com.gardaren.valeo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmHistory extends DashboardActivity {
	String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_history);
		
		setTitleFromActivityLabel(R.id.title_text);
		
		username = getIntent().getExtras().getString("username");

		setUsername(username);
	
	    listorders();
	
	
	}

	public void listorders() {
		ArrayList<HashMap<String, String>> orderlist = new ArrayList<HashMap<String, String>>();
		String TAG_ID="id";
		String TAG_orders = "orders";
		String TAG_orderimage = "orderimage";
		String TAG_dated = "dated";
		
		ListView lv = (ListView) findViewById(R.id.lstorders);
		DatabaseHandlerOrders db = new DatabaseHandlerOrders(this);

		List<Orders> contacts = db.getallOrders();

		for (int i = 0; i < contacts.size(); i++) {
			Orders s = contacts.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			// The id key is stored but is not among the bound keys, so only the image name, order
			// text and date reach the row.
			map.put(TAG_ID, Integer.toString(s.get_id()));
			map.put(TAG_orderimage, s.get_orderimage());
			map.put(TAG_orders, s.get_orders());
			map.put(TAG_dated, s.get_dated());
			// adding HashMap to ArrayList
			orderlist.add(map);
		}

		// Keys and view ids pair by position: image name to tvorderimage, order text to
		// txtorderdetails, date to txtorderdated.
		ListAdapter adapter = new SimpleAdapter(
				this, orderlist,
				R.layout.orderrow,
				new String[] {TAG_orderimage, TAG_orders, TAG_dated },
				new int[] { R.id.tvorderimage, R.id.txtorderdetails, R.id.txtorderdated });
		lv.setAdapter(adapter);
	

		// opens the order image of the tapped row
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> Parent, View view,
					int position, long id) {

				if (position >= 0) {
					// The image name comes from the row's bound text view, not from the list data;
					// rows with an empty name do nothing.
					TextView c = (TextView) view.findViewById(R.id.tvorderimage);
					String largeimage = c.getText().toString();
					if (largeimage.length() > 0) {
						Intent i = new Intent();
						i.setClass(FrmHistory.this,FrmShowSingleImage.class);
						// FrmShowSingleImage receives the name under the "largeimage" extra.
						i.putExtra("largeimage", largeimage);
						startActivity(i);
					}
				}
			}
		});

	}
	
	
	void showPopupImage(String sPath){
		
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		ImageView image = new ImageView(this);
		 
		// The path is built as "valeo" + sPath + ".jpg" inside the ".valeo" folder, whereas the
		// adapter's popup uses the stored name as given.
		File file2 = new File(Environment.getExternalStorageDirectory() + "/.valeo" + File.separator+"valeo" + sPath + ".jpg");
		
		image.setImageBitmap(decodeSampledBitmapFromFile(file2.getAbsolutePath(), 640, 480));
		imageDialog.setView(image);
		imageDialog.setCancelable(true);
		 imageDialog.create();
		 imageDialog.show();
		 
		
		

	}
	
	/**
	 * Uses the same sampling rule as ExpandableListAdapter2. The height ratio comes first and is
	 * replaced by the width ratio when the width is still too large. For 1280x960 against 640x480,
	 * the height ratio gives 2 and 1280/2=640 is not over 640, so 2.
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
	    // 16-bit pixels without alpha halve the memory per pixel.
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

}
