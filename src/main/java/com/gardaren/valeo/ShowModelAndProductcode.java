/*
 * Shows catalogue models, filtered by the category, make and segment passed in, as groups of an
 * expandable list whose children are the product ids of each model. Each onStart opens a fresh
 * database handler and rebuilds the headers and child map before setting a new adapter, and
 * onPause closes the handler. Tapping a product starts FrmShowProductDetails with the product
 * code, the model and the filters.
 */
package com.gardaren.valeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowModelAndProductcode extends DashboardActivity {

	ExpandableListView expListView;
	ExpandableListAdapter2 listAdapter;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	List<String> lstDaewoo;
	DatabaseHandlerStock dbc;
	int x;
	String segment;
	String category = "";
	ArrayList<HashMap<String, String>> variantList;
	String make = "";
	String[] lstDaewooId;
	String Variants;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_model_and_productcode);
		// x is the position in listDataHeader whose child list prepareproducts stores next, so it
		// advances once for each model, whether its lookup succeeds or not.
		x = 0;
		// The activity expects these extras on its starting intent; onStart runs after onCreate,
		// so the filters are set before any query uses them.
		Bundle bun = getIntent().getExtras();
		username = bun.getString("username");
		category = bun.getString("category");
		make = bun.getString("make");
		segment = bun.getString("segment");
		setTitleFromActivityLabel(R.id.title_text);
		setUsername(username);

		expListView = (ExpandableListView) findViewById(R.id.lstviewExpnd);

		// Listview Group click listener
		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});

		// Listview Group expanded listener
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});

		// Listview Group collapsed listener
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});

		// Listview on child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The product code comes from the tapped row's text view, so it is whatever text
				// the adapter put there for that child.
				TextView tcode = (TextView) v.findViewById(R.id.tvmyproductcode24cat);
				Intent intent = new Intent();
				intent.setClass(ShowModelAndProductcode.this, FrmShowProductDetails.class);
				intent.putExtra("username", username);
				intent.putExtra("productcode", tcode.getText().toString());
				intent.putExtra("category", category);
				intent.putExtra("make", make);
				intent.putExtra("model", listDataHeader.get(groupPosition));
				startActivity(intent);
				return false;
			}
		});
		ImageButton btnnext = (ImageButton) this
				.findViewById(R.id.btnnextimg4cat);
		btnnext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowModelAndProductcode.this.finish();
			}
		});

	}

	void preparemodels() {
		List<Catalogue> variant = dbc.GetAllModel(category, make, segment);
		lstDaewooId = new String[variant.size()];

		for (int i = 0; i < variant.size(); i++) {
			Catalogue v = variant.get(i);
			// The header must be added before prepareproducts runs, because that method reads
			// listDataHeader.get(x); for the third model, the header is at index 2 and x is 2.
			listDataHeader.add(v.getModel());
			prepareproducts(v.getModel());
		}
	}

	void prepareproducts(String model) {
		try {
			List<Catalogue> products = dbc.GetAllProductswithalldata(
					category, make, model, segment);
			List<String> lstproducts = new ArrayList<String>();
			for (int i = 0; i < products.size(); i++) {
				Catalogue s = products.get(i);
				lstproducts.add(String.valueOf(s.getId()));
			}
			// Children are keyed by model name, so two models with the same name share one entry
			// and the later list replaces the earlier. If the query throws, no list is stored for
			// that model.
			listDataChild.put(listDataHeader.get(x), lstproducts);
		} catch (Exception ne) {

		} finally {
			x++;
		}
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		// Resetting x here lets each rebuild from onStart start at the first header again.
		x = 0;
		listDataChild = new HashMap<String, List<String>>();
		lstDaewoo = new ArrayList<String>();
		preparemodels();
	}

	@Override
	protected void onPause() {
		dbc.close();
		super.onPause();
	}

	@Override
	protected void onStart() {
		// A new handler is created on every start because onPause closes the previous one.
		dbc = new DatabaseHandlerStock(getApplicationContext());
		prepareListData();
		Display display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		// The adapter gets a height of three quarters of the display width, for example 480 wide
		// gives 360.
		int h = w * 3 / 4;
		listAdapter = new ExpandableListAdapter2(this, listDataHeader,
				listDataChild, w, h);
		expListView.setAdapter(listAdapter);
		super.onStart();
	}

}
