/*
 * Builds a dealers object from the form on each button press and saves it through
 * DatabaseHandlerDealers. It updates for "Old" and, for any other status, inserts once name and
 * mobile are filled in. loaddata runs before the listener is set and keeps the row id in dealerid,
 * which the update passes on; for a new dealer dealerid stays 0. Every branch of the click opens
 * its own handler and closes it before showing a toast or leaving.
 */
package com.gardaren.valeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

/**
 * Dealer profile. Status "New" registers the dealer and opens home with his mobile number as the
 * username; status "Old" shows the stored profile of that username and updates it.
 */
public class FrmRegistration extends DashboardActivity {
	EditText edname, edcontactperson, edmobile, edaddress, edcity, edpincode, edemailid;
	Spinner drpstates;
	Button btnupdate;
	String status, username;
	/**
	 * Id of the loaded row; stays 0 when status is not "Old" or when no row matches the username.
	 */
	int dealerid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_registration);
		setTitleFromActivityLabel(R.id.title_text);
		// The intent must carry extras with a status; FrmLanding sends "New" without a username,
		// so username can be null here.
		Bundle bun = getIntent().getExtras();
		status = bun.getString("status");
		username = bun.getString("username");
		setUsername(username);

		edname = (EditText) findViewById(R.id.adddealeredname);
		edcontactperson = (EditText) findViewById(R.id.adddealeredcontactperson);
		edmobile = (EditText) findViewById(R.id.adddealeredmobile);
		edaddress = (EditText) findViewById(R.id.adddealeredaddress);
		edcity = (EditText) findViewById(R.id.adddealeredcity);
		edpincode = (EditText) findViewById(R.id.adddealeredpincode);
		edemailid = (EditText) findViewById(R.id.adddealeredemailid);
		drpstates = (Spinner) findViewById(R.id.adddealerdrpstates);
		btnupdate = (Button) findViewById(R.id.adddealerbtnupdaterdealer);

		// Any status other than "Old" leaves the form empty.
		if (status.equals("Old"))
			loaddata();

		btnupdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealers d = new dealers();
				d.set_id(dealerid);
				d.set_name(edname.getText().toString());
				d.set_contactperson(edcontactperson.getText().toString());
				d.set_mobile(edmobile.getText().toString());
				d.set_address(edaddress.getText().toString());
				d.set_city(edcity.getText().toString());
				d.set_state(drpstates.getSelectedItem().toString());
				d.set_pincode(edpincode.getText().toString());
				d.set_emailid(edemailid.getText().toString());
				DatabaseHandlerDealers db = new DatabaseHandlerDealers(FrmRegistration.this);
				// The "Old" path writes whatever the form holds and stays on this screen.
				if (status.equals("Old")) {
					db.updateadealer(d);
					db.close();
					Toast.makeText(getApplicationContext(), "Successfully Updated!", Toast.LENGTH_SHORT).show();
				}
				else if (d.get_name().length() == 0 || d.get_mobile().length() == 0) {
					db.close();
					Toast.makeText(getApplicationContext(), "Please enter the dealer name and mobile number", Toast.LENGTH_LONG).show();
				}
				else {
					// The mobile number just entered becomes the username for home, and finish()
					// takes registration off the back stack.
					db.addADealer(d);
					db.close();
					Intent i = new Intent();
					i.setClass(getApplicationContext(), HomeActivity.class);
					i.putExtra("username", d.get_mobile());
					startActivity(i);
					finish();
				}
			}
		});
	}

	void loaddata() {
		DatabaseHandlerDealers db = new DatabaseHandlerDealers(this);
		List<dealers> contacts = db.getparticulardealerdetails(username);
		db.close();
		// No stored dealer for this username leaves the form blank and dealerid at 0.
		if (contacts.size() == 0)
			return;
		dealers s = contacts.get(0);
		dealerid = s.get_id();
		edname.setText(s.get_name());
		edcontactperson.setText(s.get_contactperson());
		edmobile.setText(s.get_mobile());
		edaddress.setText(s.get_address());
		edcity.setText(s.get_city());
		edpincode.setText(s.get_pincode());
		edemailid.setText(s.get_emailid());
		// The states come from the layout's string-array.
		@SuppressWarnings("unchecked")
		ArrayAdapter<CharSequence> adp = (ArrayAdapter<CharSequence>) drpstates.getAdapter();
		// Selects the spinner row whose text equals the stored state.
		drpstates.setSelection(adp.getPosition(s.get_state()));
	}
}
