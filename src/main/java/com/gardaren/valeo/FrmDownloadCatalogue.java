/*
 * Shows one button that first clears the stored catalogue and starts AsyncStock, then, once
 * relabelled, closes the activity on the next press. ResetStock shows a progress dialog that can't
 * be dismissed while deleteallstock runs off the main thread, and dismisses it when done.
 */
package com.gardaren.valeo;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class FrmDownloadCatalogue extends DashboardActivity {
	Button btndownloadcat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_download_catalogue);
		
		setTitleFromActivityLabel (R.id.title_text);
		
		// The starting intent must carry a "username" extra.
		String username = getIntent().getExtras().getString("username");
		   
	    setUsername(username);
	    
	    ImageButton btnrefresh = (ImageButton)findViewById(R.id.btntitlerefresh);
		btnrefresh.setVisibility(View.INVISIBLE);
		
		btndownloadcat = (Button)findViewById(R.id.btndownloadcatalogue);
		btndownloadcat.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The button label doubles as state: after the first press it reads "Continue...",
				// and pressing again only finishes.
				if(btndownloadcat.getText().equals("Continue...")){
					finish();
				}
				else{
				// ResetStock is started before AsyncStock.
				new ResetStock().execute();		
				new AsyncStock(FrmDownloadCatalogue.this).execute();
				btndownloadcat.setText("Continue...");
				}
				
			}
			
		});
		
	}
	
	private class ResetStock extends AsyncTask<Void, Void, Void>{
		ProgressDialog pd;
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pd.cancel();
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(FrmDownloadCatalogue.this);
	        pd.setMessage("Please Wait. We are clearing the existing Catalogue...");
	        pd.show();
	        pd.setCancelable(false);
	        pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DatabaseHandlerStock dbc = new DatabaseHandlerStock(FrmDownloadCatalogue.this);
			dbc.deleteallstock();
			dbc.close();
			return null;
		}
		
	}


	

}
