/*
 * Lets the user view and save the sender address, recipient address and password kept by
 * DatabaseHandlerEsettings. The submit button writes all three fields in one update. onCreate then
 * calls loaddata to fill the fields from the stored records.
 */
package com.gardaren.valeo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public class FrmEmailSettings extends DashboardActivity {
	String Username;
	EditText txtemailfrom, txtemailto, txtpassword;
	Button btnsubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_email_settings);
		
		Username = getIntent().getExtras().getString("username");
		
	    setTitleFromActivityLabel (R.id.title_text);
	    
	    setUsername(Username);
	    
	    txtemailfrom = (EditText)findViewById(R.id.txtemailfrom);
	    txtemailto = (EditText)findViewById(R.id.txtemailto);
	    txtpassword = (EditText)findViewById(R.id.txtpassword);
	    btnsubmit = (Button)findViewById(R.id.adddealerbtnupdaterdealeremail);
	    
	    btnsubmit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String emailfrom = txtemailfrom.getText().toString();
				String emailto = txtemailto.getText().toString();
				String password = txtpassword.getText().toString();
				
				DatabaseHandlerEsettings dbc = new DatabaseHandlerEsettings(FrmEmailSettings.this);
				// Saves the fields exactly as typed, empty strings included; nothing is checked
				// first.
				dbc.updateesettings(emailfrom, emailto, password);
				dbc.close();
				
				Toast.makeText(FrmEmailSettings.this, "Successfully Updated!", Toast.LENGTH_SHORT).show();
			}
	    	
	    });
	    
	    // Load errors are ignored, leaving the fields empty.
	    try{
	    loaddata();
	    }catch(Exception ex){}	   
	    
	}
	
	void loaddata(){
		DatabaseHandlerEsettings dbc = new DatabaseHandlerEsettings(FrmEmailSettings.this);
		try{
		List<Esettings> settings = dbc.getAllContacts();
		// With several stored records, each one overwrites the fields, so the last is shown.
		for (int i=0;i<settings.size();i++){
			Esettings s = settings.get(i);
			txtemailfrom.setText(s.get_emailfrom());
			txtemailto.setText(s.get_emailto());
			txtpassword.setText(s.get_password());
		}
		}
		catch(Exception ex){
			
		}
		dbc.close();
	}
}
