/*
 * Downloads one file from a server address in the background, stores it as a JPEG-named file in
 * the hidden ".valeo" folder of external storage, and then, on the UI thread, records the stored
 * name against a message id and posts a notification. doInBackground fills Npath with the
 * generated name, or sets it to null on any failure. onPostExecute reads Npath afterwards, so the
 * two callbacks share that field and rely on AsyncTask running them in that order. The
 * notification is posted whether or not the download succeeded.
 */
package com.gardaren.valeo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class AsyncDownloadFile extends AsyncTask<Void, Void, Void> {
	Context mcontext;
	String ID,Serverparth,rval,vusername;
List<Stock> mystocks = null;
int x=0;
String Npath;
	/**
	 * id is kept as a decimal string and parsed back to an int when the database row is updated;
	 * Rval becomes the notification text and Username travels to the notification's target screen.
	 */
	public AsyncDownloadFile(Context context,int id,String serverpath,String Rval,String Username) {
        this.mcontext = context;
        this.ID=Integer.toString(id);
        this.Serverparth=serverpath;
        this.rval=Rval;
        this.vusername=Username;
    }
	 @Override
	    protected Void doInBackground(Void... unused) {
	    	InputStream input = null;
	    	OutputStream output = null;
	        try
	        {
	        	int count;
	        	 URL url = new URL(Serverparth);
	            URLConnection conection = url.openConnection();
	            conection.connect();
	            conection.getContentLength();

	            // download the file
	            input = new BufferedInputStream(url.openStream(), 8192);
	            
	            
	            // random name for the stored image
	           Npath = new RandomString(10).nextString();
	            
	            File direct = new File(Environment.getExternalStorageDirectory()+ "/.valeo");

	            if(!direct.exists())
	            {
	                direct.mkdir();
	            }

	            // The file name joins the fixed prefix, the generated name and the extension, so a
	            // generated name "abc" is written as .valeo/valeoabc.jpg; only the generated part
	            // is stored in the database.
	            output = new FileOutputStream (Environment.getExternalStorageDirectory()+ "/.valeo"+File.separator+"valeo"+Npath+".jpg");
	            
	            byte data[] = new byte[1024];

	            long total = 0;

	            // read returns -1 at end of stream; each chunk of up to 1024 bytes is written
	            // exactly as read, so count, not the buffer length, bounds each write.
	            while ((count = input.read(data)) != -1) {
	                total += count;
	                output.write(data, 0, count);
	            }
	            output.flush();
	            output.close();
	            input.close();
	            
	        }
	        catch (Exception e)
	        {
	        	// No local path is stored for a download that failed.
	        	Npath = null;
	        	Log.e("Error: ", e.toString());        
	        }
	        finally
	        {
	        	FileUtils.close(input);
	        	FileUtils.close(output);
	        }
	        return null;
	    }
 
	  @Override
	    protected void onPostExecute(Void unused) {
			String gpath=Environment.getExternalStorageDirectory()+ "/.valeo"+File.separator+"valeo"+Npath+".jpg";
		  try {
				DatabaseHandlerMsg dbm=new DatabaseHandlerMsg(mcontext);
				if (Npath != null)
					dbm.updatelocalpath(Integer.parseInt(ID), Npath);
				dbm.close();
				 
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		    
		    NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(mcontext);
		    mBuilder.setSmallIcon(R.drawable.icon);
		    mBuilder.setContentTitle("Valeo Service");
		    mBuilder.setContentText(rval);
		    mBuilder.setTicker(rval);

		    Intent resultIntent = new Intent(mcontext, FrmNotification.class);
		    resultIntent.putExtra("username", vusername);
		    TaskStackBuilder stackBuilder = TaskStackBuilder.create(mcontext);
		    stackBuilder.addNextIntent(resultIntent);

		    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls and
		    // replaces its extras with this call's username.
		    PendingIntent resultPendingIntent =stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);

		    mBuilder.setContentIntent(resultPendingIntent);
		    mBuilder.setSound(Uri.parse("android.resource://com.gardaren.valeo/" + R.raw.whistle));
		    NotificationManager mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
		    // The fixed id 1 makes each new notification replace the one still shown instead of
		    // adding another.
		    mNotificationManager.notify(1,mBuilder.build());
}

	  @Override
	  protected void onPreExecute() {
	        super.onPreExecute();
	    }

}
