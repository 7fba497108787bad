/*
 * Shows a settings menu with two buttons. One opens FrmRegistration with status "Old" to edit an
 * existing profile, and the other opens FrmEmailSettings. Each passes on the "username" extra
 * received by this screen.
 */
package com.gardaren.valeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FrmSettingDashboard extends DashboardActivity {
	Button btnprofilesettings,btnemailsettings;
	String Username;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_setting_dashboard); 
		// Needs a "username" extra; a missing extras bundle would throw here.
		Username=getIntent().getExtras().getString("username");
		setTitleFromActivityLabel(R.id.title_text);
		setUsername(Username);
		btnprofilesettings = (Button) findViewById(R.id.btnprofilesettings);
		btnemailsettings = (Button) findViewById(R.id.btnemailsettings);
		
		 btnprofilesettings.setOnClickListener(new View.OnClickListener() {
			 @Override
             public void onClick(View v) {
				 
 				Intent intent = new Intent();        
			    intent.setClass(getApplicationContext(),FrmRegistration.class);
			    // "Old" tells FrmRegistration to edit an existing profile rather than create a new
			    // one.
			    intent.putExtra("status", "Old");
			    intent.putExtra("username", Username);
			    startActivity(intent);
      
			 }
         });
		 btnemailsettings.setOnClickListener(new View.OnClickListener() {
			 @Override
             public void onClick(View v) {
				 
 				Intent intent = new Intent();        
			    intent.setClass(getApplicationContext(),FrmEmailSettings.class);
			    intent.putExtra("username", Username);
			    startActivity(intent);
      
			 }
         });
	}
}
