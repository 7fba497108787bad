/*
 * Base screen for dashboard-style pages: subclasses inherit click handlers that open other
 * screens, plus a few header helpers. Every screen it opens gets the username held in iusername,
 * which a subclass supplies through setUsername before a click. The catalogue-related handlers
 * first ask DatabaseHandlerStock for the stock count and send the user to the catalogue download
 * screen when it is zero. The lifecycle overrides only call the superclass.
 */
package com.gardaren.valeo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public abstract class DashboardActivity extends Activity {

	/**
	 * Null until setUsername runs; until then the intents carry a null "username" extra.
	 */
	String iusername;

    public DashboardActivity() {
       super();
    }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   public void onClickHome(View v) {
      goHome(this);
   }
//================
   public void onClickSearch(View v) {
	 // A stock count of 0 means no catalogue has been stored, so the download screen opens instead
	 // of the quick-order screen; the handler is opened and closed around the single count query.
	 DatabaseHandlerStock db=new DatabaseHandlerStock(this.getApplicationContext());
	 int NID=db.getstockcount();
	 db.close();
       Intent i1 = new Intent();
       if (NID==0){
    	   i1.setClass(getApplicationContext(), FrmDownloadCatalogue.class);	   			
		}
    else{
    	i1.setClass(getApplicationContext(), FrmQuickOrder.class);
    }
	   i1.putExtra("username", iusername);
	   // The flag is the string "true", not a boolean; the second feature button sends "false" to
	   // the same screens.
	   i1.putExtra("cataloguesearch", "true");
	   startActivity(i1); 
   }
//=====================
   
   public void onClickRefresh(View v) {
	   // Unlike the search handler, this opens the download screen whatever the stock count.
	   Intent i1 = new Intent();
	   i1.setClass(getApplicationContext(), FrmDownloadCatalogue.class);
	   i1.putExtra("username", iusername);	  
	   startActivity(i1); 
   }
   
   public void onClickCart(View v) {
	   Intent i1 = new Intent();
	   i1.setClass(getApplicationContext(), FrmNewOrder.class);
	   i1.putExtra("username", iusername);	  
	   startActivity(i1); 
   }
   
   public void onClickSettings(View v) {
	   Intent i1 = new Intent();
	   i1.setClass(getApplicationContext(), FrmSettingDashboard.class);
	   i1.putExtra("username", iusername);	  
	   startActivity(i1); 
   }
   
   public void onClickAbout(View v) {
	   Intent i1 = new Intent();
	   i1.setClass(getApplicationContext(), AboutActivity.class);
	   i1.putExtra("username", iusername);	  
	   startActivity(i1); 
   }

   //---------------------------------------------------------
   
   public void onClickFeature(final View v) {
      int id = v.getId();
      
      // Buttons share this handler and are told apart by view id; an id not listed falls to
      // default and does nothing.
      switch(id) {
	         
	         case R.id.home_btn_feature1: {
	        	 DatabaseHandlerStock db=new DatabaseHandlerStock(this.getApplicationContext());
	        	 int NID=db.getstockcount();
	        	 db.close();
	        	 
	        	 Intent i1 = new Intent();
		    	 if (NID==0){
		    		 i1.setClass(getApplicationContext(), FrmDownloadCatalogue.class);	   			
		    		 }
		    	else{
		    		// With stock present the first feature button opens FrmSegments; without it,
		    		// the download screen.
		    		i1.setClass(getApplicationContext(), FrmSegments.class);
		    	}
	       		i1.putExtra("username", iusername);
	            startActivity(i1); 
	            
	            break;
	         }
	         case R.id.home_btn_feature2: {
	        	 DatabaseHandlerStock db1=new DatabaseHandlerStock(this.getApplicationContext());
	        	 int NID1=db1.getstockcount();
	        	 db1.close();
	        	 
	        	 Intent i2 = new Intent();
		    	 if (NID1==0){
		    		 i2.setClass(getApplicationContext(), FrmDownloadCatalogue.class);	   			
		    		 }
		    	else{
		    		i2.setClass(getApplicationContext(), FrmQuickOrder.class);
		    	}
		    	i2.putExtra("username", iusername);
		    	i2.putExtra("cataloguesearch", "false");
	            startActivity(i2); 
	            
	            break;
	         }

            case R.id.home_btn_feature3: {            	
                // The two web buttons open an external page through ACTION_VIEW with whatever app
                // handles the address, and pass no username.
                Uri uri = Uri.parse("https://m.facebook.com/Valeo.Group");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);                  
                startActivity(intent); 
               break;
            }
            
            case R.id.home_btn_feature4: {            	
                Uri uri = Uri.parse("https://m.youtube.com/user/ValeoGroup");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);                  
                startActivity(intent); 
               break;
            }
       
            case R.id.home_btn_feature5: {
	            
	            Intent i5 = new Intent();
	            i5.setClass(getApplicationContext(), FrmNotification.class);
	            i5.putExtra("username", iusername);
	            startActivity(i5);
	         	break;
	         }			
			 	
            case R.id.home_btn_feature6: {
	            
	            Intent i6 = new Intent();
	            i6.setClass(getApplicationContext(), FrmRegistration.class);
	            // The registration screen receives status "Old" alongside the username.
	            i6.putExtra("status", "Old");
	            i6.putExtra("username", iusername);
	            startActivity(i6);
	        	break;
	        	}
	 	
	         default: break;
      }
   }

   public void goHome(Context context) {
	   
      final Intent intent = new Intent(context, HomeActivity.class);
      intent.putExtra("username", iusername);
      // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing HomeActivity in the task
      // instead of stacking another copy on top.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
   }

   /**
    * Each flag set to false makes its button INVISIBLE, which keeps the button's layout space; the
    * lookups are not null-checked, so all three ids must exist in the current content view, which
    * means calling this after setContentView.
    */
   public void setHeader(int btnhome,boolean btnHomeVisible,int btnaboutus,boolean btnaboutusvislble, int btnsearch,boolean btnSearchVisible) {
      ImageButton ibbtnhome = (ImageButton)this.findViewById(btnhome);
      if (!btnHomeVisible) {
         ibbtnhome.setVisibility(View.INVISIBLE);
      }
      ImageButton idbtnaboutus = (ImageButton)this.findViewById(btnaboutus);
      if (!btnaboutusvislble) {
     	 idbtnaboutus.setVisibility(View.INVISIBLE);
      }
      ImageButton ibbtnsearch = (ImageButton)this.findViewById(btnsearch);
      if (!btnSearchVisible) {
         ibbtnsearch.setVisibility(View.INVISIBLE);
      }
   }

   public void setTitleFromActivityLabel(int textViewId) {
      TextView tv = (TextView)findViewById(textViewId);
      // A missing view is skipped quietly, unlike in setHeader.
      if (tv != null) 
      tv.setText(this.getTitle());
   }
//========================
   public void setUsername(String Username) {
	     
		  this.iusername = Username;
	    
	   }

   
   public void toast(String msg) {
      Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
   }

   public void trace(String msg) {
      // Logs under the tag "Demo" at debug level and also shows the message as a short toast.
      Log.d("Demo", msg);
      toast(msg);
   }
}
