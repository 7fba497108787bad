/*
 * Shows the about screen, titled from its activity label, with the username passed in the intent.
 */
package com.gardaren.valeo;

import android.os.Bundle;

public class AboutActivity extends DashboardActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitleFromActivityLabel(R.id.title_text);
		setUsername(getIntent().getStringExtra("username"));
	}
}
