/*
 * Adapts a list of notification rows into list items that show the message, a thumbnail and a
 * delete icon. Each row is a HashMap keyed by the FrmNotification tag constants. getView fills a
 * messagerow view from it and loads the thumbnail from external storage through
 * decodeSampledBitmapFromFile. It falls back to the no_image drawable when there is no local file
 * or loading fails. Tapping the thumbnail marks the message's status in DatabaseHandlerMsg and
 * opens FrmShowSingleImage. Tapping the delete icon asks for confirmation through
 * deletenotification.
 */
package com.gardaren.valeo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {
	    
		/**
		 * Shared by all rows and overwritten by each getView call, so click handlers reread the
		 * value from their own row's view.
		 */
		String localfilename="";
	    private Activity activity;
	    private ArrayList<HashMap<String, String>> data;
	    /**
	     * Static, so each new adapter replaces the inflater used by every instance.
	     */
	    private static LayoutInflater inflater=null;
	    private Context mCtx;
	    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> items,Context mContext) {
	        activity = a;
	        data = items;
	        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.mCtx = mContext;
	        
	    }
	 
	    public int getCount() {
	        return data.size();
	    }
	 
	    public Object getItem(int position) {
	        // Returns the position itself rather than the row map.
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    /**
	     * Decodes an image file at a reduced size to save memory. The first pass reads only the
	     * dimensions; the second decodes with a sample factor taken from the height and then, if
	     * still too wide, from the width. For example, 3000x1000 against 640x480 gives
	     * round(1000/480)=2, width 1500 is still above 640, so the factor becomes
	     * round(3000/640)=5.
	     */
	    public static Bitmap decodeSampledBitmapFromFile(String imagePath,int imageWidth,int imageHeight) {

	        //First decode with inJustDecodeBounds=true to check dimensions
		  	final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(imagePath, options);
	        int height = options.outHeight;
	        int width = options.outWidth;
	        // RGB_565 stores two bytes per pixel, half of ARGB_8888.
	        options.inPreferredConfig = Bitmap.Config . RGB_565;
	        int inSampleSize = 1;

	        if (height > imageHeight) {
	            inSampleSize = Math.round((float) height / (float) imageHeight);
	        }
	        int expectedWidth = width / inSampleSize;

	        if (expectedWidth > imageWidth) {
	            inSampleSize = Math.round((float) width / (float) imageWidth);
	        }

	        options.inSampleSize = inSampleSize;
	        // Decode bitmap with inSampleSize set
	        options.inJustDecodeBounds = false;

	        return BitmapFactory.decodeFile(imagePath, options);
	    }
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        // A recycled row view is reused instead of inflating a new one.
	        if(convertView==null)
	            vi = inflater.inflate(R.layout.messagerow, null);
	 
	        TextView tvmsgid = (TextView)vi.findViewById(R.id.tvnotificationid); // notification id
	        final TextView tvmessage = (TextView)vi.findViewById(R.id.tvnotificationmsg); // message text
	        TextView tvsfilename = (TextView)vi.findViewById(R.id.tvnotificationfile); // file name
	        final TextView tvlfilename = (TextView)vi.findViewById(R.id.tvlocalfilename);
	        ImageView thumb_image=(ImageView)vi.findViewById(R.id.ivnotificationpreview);
	        
	        HashMap<String, String> row = data.get(position);
	        
	        // Setting all values in listview
	        tvmsgid.setText(row.get(FrmNotification.TAG_ID));
	        tvmessage.setText(row.get(FrmNotification.TAG_Message));
	        tvsfilename.setText(row.get(FrmNotification.TAG_MessageI));
	        tvlfilename.setText(row.get(FrmNotification.TAG_FilePath));
	        
	        localfilename=tvlfilename.getText().toString();
	        try{
	        if (tvlfilename.getText().length()>0)
	        {
	        	
	        	// The path is the external storage root, then /.valeo, then "valeo" plus the
	        	// stored name plus ".jpg"; name "12" gives .../.valeo/valeo12.jpg.
	        	File file2 = new File(Environment.getExternalStorageDirectory()+"/.valeo"+File.separator+"valeo"+tvlfilename.getText()+".jpg");
	        	
	        	thumb_image.setImageBitmap(decodeSampledBitmapFromFile(file2.getAbsolutePath(),640,480));
	        }
	        else
	        {
	        	int id = mCtx.getResources().getIdentifier("com.gardaren.valeo:drawable/no_image", null, null);
	        	thumb_image.setImageResource(id);
	        }
	        }
	        catch(Exception ex)
	        {
	        	// Any failure while decoding the file, such as a missing file, shows the no_image
	        	// drawable instead.
	        	int id = mCtx.getResources().getIdentifier("com.gardaren.valeo:drawable/no_image", null, null);
	        	thumb_image.setImageResource(id);
	        }
	        thumb_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	localfilename=tvlfilename.getText().toString();
                	String vid=tvmsgid.getText().toString();
                	DatabaseHandlerMsg db = new DatabaseHandlerMsg(mCtx);
                	// The id text must parse as an integer, or the click throws.
                	db.updatestatus(Integer.parseInt(vid));
                	db.close();
                	Intent i = new Intent();
                	i.setClass(mCtx, FrmShowSingleImage.class);
                    // Passes the bare local name, not the built path, to the single-image screen.
                    i.putExtra("largeimage", localfilename);
                    mCtx.startActivity(i);
                    
                }
            });
	        ImageView ivdeletemsg = (ImageView)vi.findViewById(R.id.ivmsgdelete); // delete icon
	        ivdeletemsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	String notificationid=tvmsgid.getText().toString();
                	String notificationmsg=tvmessage.getText().toString();
                	deletenotification(notificationmsg,Integer.parseInt(notificationid));
                	
                    
                }
            });
	        return vi;
	    }
	    /**
	     * Asks for confirmation before deleting. On Yes it deletes the message by id and finishes
	     * the hosting activity, which requires mCtx to be an Activity.
	     */
	    void deletenotification(String Message,int ID)
		{
			final int vid= ID;
			new AlertDialog.Builder(mCtx)
	        	.setIcon(android.R.drawable.ic_dialog_alert)
	        	.setTitle("Deleting Notificaion!")
	        	.setMessage("Are you sure you want to delete this Notification["+Message+"]?")
	        	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int which) { 
	            	DatabaseHandlerMsg dbm=new DatabaseHandlerMsg(mCtx);
	            	dbm.deleteContact(new Msg(vid));
	            	dbm.close();
	            	((Activity) mCtx).finish();
	            	}
	        	})
	        	.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
	            	}
	        	})
	        	.show();
			
		}
	    
	}
