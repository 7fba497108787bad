/*
 * Builds a two-level list for one segment: categories as groups, and the makes in each category as
 * children, both read from DatabaseHandlerStock. The data is loaded once into listDataHeader and
 * listDataChild before the adapter is created, and the database is closed afterwards. Tapping a
 * make opens ShowModelAndProductcode with that category, make, segment and username.
 */
package com.gardaren.valeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmShowCategoryAndMake extends DashboardActivity {
	
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
		
	String[] lstDaewooId;
	/**
	 * Index of the category header that the next preparemakes call fills; it must equal the
	 * position of the most recently added header.
	 */
	int x=0;
	String Variants,segment;
	DatabaseHandlerStock dbc;
	ArrayList<HashMap<String, String>> variantList;
	List<String> lstDaewoo;
	String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_show_category_and_make);
		// Reset before loading so header indexing starts at zero each time the screen is created.
		x=0;
		Bundle bun = this.getIntent().getExtras() ;
		username = bun.getString("username");
		segment = bun.getString("segment");
		setTitleFromActivityLabel(R.id.title_text);
		setUsername(username);		
		expListView = (ExpandableListView) findViewById(R.id.lstviewExpnd);
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
             @Override
             public boolean onGroupClick(ExpandableListView parent, View v,
                     int groupPosition, long id) {
                 // Returning false lets the list handle the tap itself, so groups still expand and
                 // collapse.
                 return false;
             }
         });
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
             @Override
             public void onGroupExpand(int groupPosition) {
             }
         });
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {            
             @Override
             public void onGroupCollapse(int groupPosition) {
             }
         });
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
             @Override
             public boolean onChildClick(ExpandableListView parent, View v,
                     int groupPosition, int childPosition, long id) {
            	Intent intent = new Intent();        
     		    intent.setClass(FrmShowCategoryAndMake.this, ShowModelAndProductcode.class);
				intent.putExtra("username", username);
				intent.putExtra("category", listDataHeader.get(groupPosition));
				// Looks up the child by group name, so two categories with the same name share one
				// child list in listDataChild.
				intent.putExtra("make", listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition));
				intent.putExtra("segment", segment);
     		    startActivity(intent);     				
                 return false;
             }
         });
		
		// Must be open before prepareListData runs, and is closed once the lists are built; the
		// adapter uses only the in-memory lists.
		dbc = new DatabaseHandlerStock(getApplicationContext());		 
		 
		prepareListData();
		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);		
        dbc.close();
		
	}
	
	void preparecategories(){
		// Each category is added as a header and its makes are loaded right away, which keeps x in
		// step with the header just added.
		List<Catalogue> variant = dbc.GetAllCategory(segment);
		// Sized to the number of categories, but no entries are written in this class.
		lstDaewooId = new String[variant.size()];
		for (int i = 0; i < variant.size(); i++) {
			Catalogue v = variant.get(i);
			listDataHeader .add(v.getCatagory());
			preparemakes(v.getCatagory());
		}
	} 
	void preparemakes(String category){
		try{
		List<Catalogue> makes = dbc.GetAllMake(category,segment);
		List<String> lstproducts = new ArrayList<String>();
		for (int i = 0; i < makes.size(); i++) {
			Catalogue s = makes.get(i);	
			lstproducts.add(s.getMake());
		}
		// Files the makes under the header at position x; for example, with categories [A, B], the
		// first call stores A's makes and moves x to 1 for B.
		listDataChild.put(listDataHeader .get(x), lstproducts);
		x++;
		} catch (Exception e) {}
	}
	
	private void prepareListData() {
		// Fresh collections each time, so a second call rebuilds the lists from scratch instead of
		// appending.
		listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        lstDaewoo = new ArrayList<String>();
        preparecategories();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
}
