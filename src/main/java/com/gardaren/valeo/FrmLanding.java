package com.gardaren.valeo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

/**
 * Opened by the splash: a new install goes to registration, a registered dealer to home with his
 * mobile number as the username.
 */
public class FrmLanding extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseHandlerDealers db = new DatabaseHandlerDealers(this);
		List<dealers> contacts = db.getAllDealers();
		db.close();
		Intent i = new Intent();
		if (contacts.size() == 0) {
			i.setClass(FrmLanding.this, FrmRegistration.class);
			i.putExtra("status", "New");
		}
		else {
			i.setClass(FrmLanding.this, HomeActivity.class);
			i.putExtra("username", contacts.get(0).get_mobile());
		}
		startActivity(i);
		finish();
	}
}
