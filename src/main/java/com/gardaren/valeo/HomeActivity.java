package com.gardaren.valeo;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Home: the six features, the cart and the settings, and the count of unread notifications.
 * Starting it asks the service for a waiting notification.
 */
public class HomeActivity extends DashboardActivity {
	TextView tvnotificationicon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setTitleFromActivityLabel(R.id.title_text);
		String username = getIntent().getExtras().getString("username");
		setUsername(username);
		tvnotificationicon = (TextView) findViewById(R.id.tvnotificationicon);
		new GetNotifications(this, username).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DatabaseHandlerMsg db = new DatabaseHandlerMsg(this);
		tvnotificationicon.setText(String.valueOf(db.getnewmsgcount()));
		db.close();
	}
}
