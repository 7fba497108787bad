/*
 * Shows a full-screen splash image with a fade-in animation and opens FrmLanding after about five
 * seconds, on a background thread.
 */
package com.gardaren.valeo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class FrmSplash extends Activity {
	ImageView ivsplash;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_frm_splash);
		ivsplash=(ImageView) findViewById(R.id.ivsplash);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.your_fade_in_anim);   
		ivsplash.startAnimation(fadeInAnimation);
		// Waits about 5 seconds (50 sleeps of 100 ms) off the UI thread, then opens FrmLanding
		// unless the splash was left meanwhile.
		Thread logoTimer = new Thread() 
		{
			public void run() 
			{
				try 
				{
					int logotimer = 0;
	               
					while(logotimer < 5000) 
					{
						sleep(100);
              		    logotimer = logotimer + 100;
					};
					Intent i = new Intent();
										
					i.setClass(FrmSplash.this, FrmLanding.class);					
					// Skips the launch if the splash was already closing, for example after the
					// user pressed back.
					if (!isFinishing())
						startActivity(i);
                
				} 
				catch(InterruptedException e)
				{
					e.printStackTrace();
				} 
				finally 
				{
					// The splash is finished in every case, so back from FrmLanding does not
					// return to it.
					finish();
				}
         };
		};
		logoTimer.start();
	}
	

}
