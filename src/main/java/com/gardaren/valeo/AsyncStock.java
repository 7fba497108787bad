/*
 * Refreshes the local product catalogue in two background stages. AsyncStock shows a wait dialog,
 * fetches the stock list from the catalogue service, parses it with SAXXMLParser and inserts every
 * entry through DatabaseHandlerStock. Back on the UI thread it reports the count, reads the
 * small-image names of all stored rows and starts the inner GetXMLTask with them. GetXMLTask
 * downloads each image not yet in the hidden ".valeo" folder, saves it there and drives a
 * horizontal progress dialog owned by the outer task, which it dismisses when done.
 */
package com.gardaren.valeo;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AsyncStock extends AsyncTask<Void, Void, Void> {
	
	ProgressDialog pd;
	ProgressDialog progressDialog;
    Context mcontext;
    List<Stock> mystocks = null;
    int x=0;
    /**
     * Set when any step of the fetch or insert throws; entries passed to addContact before the
     * failure are not undone here.
     */
    boolean failed=false;
    
    public AsyncStock(Context context) {
        this.mcontext = context;
    }
	
	 @Override
	    protected Void doInBackground(Void... params) {    
	        try{
	            String URl  = "http://catalogue.example/mob2server.asmx/GetStock";
	            URL url = new URL(URl);
	            URLConnection conn = url.openConnection();    
	            mystocks = SAXXMLParser.parse(conn.getInputStream());
	    		String category,make,model,productcode,productname;
	    		String smallimages,largeimages,description,mrp,unit,pkg;
	    		int disporder;
	    		
	    		DatabaseHandlerStock dbc=new DatabaseHandlerStock(mcontext);
	    		for (Stock in : mystocks) {
	    			// x is raised before the insert, so it also counts an entry whose insert then
	    			// throws.
	    			x=x+1;
	    			category=in.getCategory();
	    			make=in.getMake();
	    			model=in.getModel();
	    			productcode=in.getProductcode();
	    			productname=in.getProductname();
	    			smallimages=in.getSmallimages();
	    			largeimages=in.getLargeimages();
	    			description=in.getDescription();
	    			mrp=in.getMrp();
	    			unit=in.getUnit();
	    			pkg=in.getPkg();
	    			disporder=in.getdisporder();
	    			// Text fields have every "$" turned into "&", so a make sent as "A$B" is
	    			// stored as "A&B"; product code, image names, mrp, unit and pkg are stored as
	    			// received.
	    			dbc.addContact(new Catalogue(category.replace("$","&"),make.replace("$","&"),model.replace("$","&"),productcode,productname.replace("$","&"),
	    					smallimages,largeimages,description.replace("$","&"),
	    					mrp,unit,pkg,disporder));    			    			
	    		}	    		
	    		dbc.close();	    		
	        } catch (Exception e) {
	            failed=true;
	            System.out.println(e.getMessage());
	        }
	        
			return null;
	    }

	
		
	  @Override
	    protected void onPostExecute(Void unused) {    	  
		  // pd was created in onPreExecute, which AsyncTask runs before the background work and
		  // this method.
		  pd.cancel();
		  // With three entries inserted the toast reads "Total 3 Models Imported!"; after a
		  // failure the image stage below still runs, using whatever rows the database already
		  // holds.
		  Toast.makeText(mcontext, failed ? "Catalogue download failed. Please try again." : "Total "+x+" Models Imported!", Toast.LENGTH_LONG).show();		  
		  
		  DatabaseHandlerStock dbc=new DatabaseHandlerStock(mcontext);
		  List<Catalogue> variant=dbc.GetAllPictures();
		  // ar gets one small-image name per stored row, in the order the database handler returns
		  // the rows.
		  ar=new String[variant.size()];
		  for(int i=0;i<variant.size();i++){
			  Catalogue v=variant.get(i);
			  ar[i]=v.getSmallimages();					  
		  }
		  dbc.close();		  
		  
	        GetXMLTask task = new GetXMLTask(mcontext);
	        // The task starts before progressDialog exists, but its progress and completion
	        // callbacks are delivered on this same UI thread, so none can run until this method
	        // has returned with the dialog assigned.
	        task.execute(ar);
	        
	        progressDialog = new ProgressDialog(mcontext);
			
			progressDialog.setTitle("In progress...");
	        progressDialog.setMessage("Loading...");
	        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        progressDialog.setIndeterminate(false);
	        // Progress is a 0–100 percentage for the image currently downloading, not for the
	        // whole batch.
	        progressDialog.setMax(100);
	        progressDialog.setIcon(R.drawable.arrow_stop_down);        
	        progressDialog.setCancelable(false);
	        progressDialog.setCanceledOnTouchOutside(false);                
	        progressDialog.show();
	        
	    	super.onPostExecute(unused);
		  
	}
	  
	  @Override
	  protected void onPreExecute() {
	        super.onPreExecute();
	        pd = new ProgressDialog(mcontext);
	        pd.setMessage("Please Wait. We are Downloading the New Catalogue...");	        
	        pd.show();
	        pd.setCancelable(false);
	        pd.setCanceledOnTouchOutside(false);
	    }
	  
	  String[] ar;	  
	  
	private class GetXMLTask extends AsyncTask<String, Integer, List<RowItem>> {
			
			@Override
			protected void onProgressUpdate(Integer... values) {
				// The bar shows the current image's percentage; that image's row is not yet added,
				// so while the second of five names downloads rowItems holds one row and the
				// message reads "Loading 2/5".
				progressDialog.setProgress(values[0]);				
				if (rowItems != null)
					progressDialog.setMessage("Loading " + (rowItems.size() + 1) + "/" + noOfURLs);
			}
			@Override
			protected void onPostExecute(List<RowItem> rowItems) {
				progressDialog.dismiss();
			
			}			
			private Context context;
			/**
			 * One row per input name, in input order; assigned at the start of doInBackground, so
			 * it is null before that.
			 */
			List<RowItem> rowItems;
			int noOfURLs;
			
			public GetXMLTask(Context context) {
				this.context = context;
			}
			
			@Override
			protected List<RowItem> doInBackground(String... params) {
				    File direct = new File(Environment.getExternalStorageDirectory()+ "/.valeo");

		            if(!direct.exists())
		            {
		                direct.mkdir();
		            }
				noOfURLs = params.length;
				rowItems = new ArrayList<RowItem>();
				
				for (String url : params) {
					// Only a bitmap downloaded for this url goes into its row.
					Bitmap map = null;
					File myFile = new File(Environment.getExternalStorageDirectory()+ "/.valeo"+File.separator+url);
					// only images not yet stored locally are downloaded
					if(isInsideFolder(direct, myFile) && !myFile.exists()){
						map = downloadImage( "http://catalogue.example/images/category/" +url);
						// A failed download writes no file, so the image is fetched again next time.
						if (map != null) {
							try {
							    FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory()+ "/.valeo"+File.separator+url);
							    // The decoded bitmap is re-encoded as JPEG at quality 100 whatever
							    // the downloaded format, and written under the same name.
							    map.compress(Bitmap.CompressFormat.JPEG, 100, out);
							    out.close();						    

							} catch (Exception e) {
							    e.printStackTrace();
							}
						}
					}					
					// Exactly one row is added per name, so row positions match the order of
					// params even when nothing was downloaded.
					rowItems.add(new RowItem(map));
				}				
				return rowItems;
			}
			
			private boolean isInsideFolder(File folder, File file) {
				try {
					// The trailing separator stops a sibling folder whose name merely starts with
					// the same text, such as ".valeox", from counting as inside; getCanonicalPath
					// resolves ".." before comparing, and an IOException counts as outside.
					String base = folder.getCanonicalPath() + File.separator;
					return file.getCanonicalPath().startsWith(base);
				} catch (IOException e) {
					return false;
				}
			}
			
			@SuppressWarnings("unused")
			public byte[] generateKey(String password) throws Exception
			{
			   int iterationCount = 1000;
			   int saltLength = 32; // bytes; should be the same size as the output (256 / 8 = 32)
			   int keyLength = 256; // 256-bits for AES-256, 128-bits for AES-128, etc

			   SecureRandom random = new SecureRandom();
			   byte[] salt1 = new byte[saltLength];
			   random.nextBytes(salt1);

			   KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt1, iterationCount, keyLength);
			   SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			   byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();

			   SecretKey key = new SecretKeySpec(keyBytes, "AES");
			   return key.getEncoded();    
			 }			

			public byte[] encodeFile(byte[] key, byte[] fileData) throws Exception{
			    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			    Cipher cipher = Cipher.getInstance("AES");
			    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			    byte[] encrypted = cipher.doFinal(fileData);
			    return encrypted;
			}
			@SuppressWarnings("unused")
			public byte[] decodeFile(byte[] key, byte[] fileData) throws Exception{
			    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			    Cipher cipher = Cipher.getInstance("AES");
			    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			    byte[] decrypted = cipher.doFinal(fileData);    
			    return decrypted;
			}	

			private Bitmap downloadImage(String url) {
				InputStream is = null;
				BufferedOutputStream data_out = null;
	            Bitmap bitmap = null;
				try {
					URL url1 = new URL(url);
					
					int count;
					// The length comes from a separate connection and is -1 when the server sends
					// none, which the guard in the loop handles so it is never used as a divisor.
					int lenghtOfFile = url1.openConnection().getContentLength();
					is = new BufferedInputStream(url1.openStream());
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    				data_out = new BufferedOutputStream(buffer);
					
					//save to byte 
					byte data[] = new byte[512];

		            long total = 0;

		            while ((count = is.read(data)) != -1) {
		                // total is a long, so total * 100 is computed without int overflow; with
		                // 4096 bytes announced and 2048 read it gives 50.
		                total += count;
		                // publishing the progress, when the server gave the length
		                if (lenghtOfFile > 0)
		                	publishProgress((int) (total * 100 / lenghtOfFile));
		                data_out.write(data, 0, count);
		            }

		            data_out.flush();
		            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		            bmOptions.inSampleSize = 1;
		            
		            byte[] toTransform = buffer.toByteArray();
			        // decodeByteArray returns null when the bytes are not a decodable image, and
			        // an IOException also leaves bitmap null; either way the caller writes no
			        // file.
			        bitmap=BitmapFactory.decodeByteArray(toTransform, 0 ,toTransform.length,bmOptions);

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					FileUtils.close(is);
					FileUtils.close(data_out);
				}				
				
				return bitmap;
			}
	}
}
