/*
 * Shows a grid of segment images, and each tap opens FrmShowCategoryAndMake filtered to one
 * segment. The label passed as the "segment" extra is used there as the filter for category and
 * make queries, so each string must match the stored segment values exactly, including case and
 * spacing. The "username" extra is required here and is passed on.
 */
package com.gardaren.valeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class FrmSegments extends DashboardActivity {
	ImageView ivthreewhellers,ivpassengers,ivlightcommerical,ivcoolent,ivshock,ivalt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_segments);
		setTitleFromActivityLabel(R.id.title_text);
		Bundle bun = this.getIntent().getExtras() ;
		// getExtras() is used without a null check, so the launching intent must carry a
		// "username" extra.
		String username = bun.getString("username");
		setUsername(username);
		
		ivthreewhellers=(ImageView) findViewById(R.id.ivthreewheelers);
		ivpassengers=(ImageView) findViewById(R.id.ivpassengers);
		ivlightcommerical=(ImageView) findViewById(R.id.ivlightcommercial);
		ivcoolent=(ImageView) findViewById(R.id.ivcoolent);
		ivshock=(ImageView) findViewById(R.id.ivshockbtn);
		ivalt=(ImageView) findViewById(R.id.ivaltbtn);
		// The segment each image leads to is set only by the string in its handler; the image
		// field names do not always match it (for example, the three-wheelers image opens
		// "Clutches").
		ivalt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movetocatalogpage("Starter & Alternator");
			}
		});
		ivshock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				movetocatalogpage("SHOCK ABSORBERS &STRUTS");
			}
		});
		ivthreewhellers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movetocatalogpage("Clutches");
			}
		});
		ivpassengers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movetocatalogpage("WIPER BLADES");
			}
		});
		ivlightcommerical.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movetocatalogpage("FILTERS");
			}
		});
		ivcoolent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movetocatalogpage("Coolant");
			}
		});		
	}
	/**
	 * Builds the intent for the category-and-make screen. It passes iusername from
	 * DashboardActivity rather than the local username read in onCreate.
	 */
	void movetocatalogpage(String segments){
	    Intent intent = new Intent();        
	    intent.setClass(getApplicationContext(), FrmShowCategoryAndMake.class);
	    intent.putExtra("segment", segments);
	    intent.putExtra("username", iusername);	    
	    startActivity(intent);
	}
}
