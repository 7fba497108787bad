/*
 * Robolectric tests that seed six catalogue rows before each test. They drive the screens through
 * Screens.open and Screens.next and read the adapters and views they show. The seed spans three
 * segments, stored in the description column, and several makes and models, and it gives SM102 a
 * small picture. Helpers open screens with a fixed username, list adapter groups, click list
 * children, read the last cart row and work the cart-edit dialog.
 */
package com.gardaren.valeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Browsing the catalogue, product details, quick order and search, and the cart. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	/**
	 * Handler for the catalogue table, created again by seed before every test.
	 */
	DatabaseHandlerStock stock;

	/**
	 * The segment goes into the description slot; images are empty, MRP "100", unit "PCS", package
	 * "1".
	 */
	void add(String category, String make, String model, String code, String name, String segment, int disporder) {
		stock.addContact(new Catalogue(category, make, model, code, name, "", "", segment, "100", "PCS", "1", disporder));
	}

	@Before
	public void seed() {
		stock = new DatabaseHandlerStock(RuntimeEnvironment.getApplication());
		add("Alternators & Regulators", "Maruti", "Swift", "AL101", "Alternator 70A", "Starter & Alternator", 21);
		add("Starter Motors", "Maruti", "Swift", "SM101", "Starter Motor 1.0kW", "Starter & Alternator", 11);
		add("Starter Motors", "Maruti", "Swift", "SM102", "Starter Motor 1.2kW", "Starter & Alternator", 12);
		add("Starter Motors", "Tata", "Indica", "SM201", "Starter Motor 1.4kW", "Starter & Alternator", 13);
		add("Shock Absorbers", "Honda", "City", "SA201", "Rear Shock Absorber", "SHOCK ABSORBERS &STRUTS", 31);
		add("Clutch Plates", "Maruti", "Alto", "CP101", "Clutch Plate 170mm", "Clutches", 43);
		// Only SM102 gets a picture, which the details screen must then show.
		stock.getWritableDatabase().execSQL("UPDATE catalogue SET smallimages='1012.jpg' WHERE productcode='SM102'");
	}

	static Intent intent(Class<?> c) {
		// Every screen here reads a username extra; the value is a fixed test number.
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("username", "9811100031");
	}

	static List<String> groups(ExpandableListAdapter a) {
		List<String> l = new ArrayList<String>();
		for (int g = 0; g < a.getGroupCount(); g++)
			l.add((String) a.getGroup(g));
		return l;
	}

	static void clickChild(ExpandableListView lv, int group, int child) {
		// Expanding first gives the child a flat list position for performItemClick.
		lv.expandGroup(group);
		View row = lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
		lv.performItemClick(row, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	@Test
	public void browseFromSegmentToProductDetails() {
		// ivaltbtn leads to the "Starter & Alternator" segment; its categories come with Starter
		// Motors (disporder 11 to 13) before Alternators (21), and the makes are its children.
		Activity segments = Screens.open(intent(FrmSegments.class));
		segments.findViewById(R.id.ivaltbtn).performClick();
		Activity categories = Screens.open(Screens.next());
		ExpandableListView lv = (ExpandableListView) categories.findViewById(R.id.lstviewExpnd);
		assertEquals(List.of("Starter Motors", "Alternators & Regulators"), groups(lv.getExpandableListAdapter()));
		assertEquals("Tata", lv.getExpandableListAdapter().getChild(0, 1));

		// Opening Maruti under Starter Motors lists its models: only Swift, with SM101 and SM102
		// under it.
		clickChild(lv, 0, 0);
		Activity models = Screens.open(Screens.next());
		lv = (ExpandableListView) models.findViewById(R.id.lstviewExpnd);
		assertEquals(List.of("Swift"), groups(lv.getExpandableListAdapter()));
		View row = lv.getExpandableListAdapter().getChildView(0, 1, false, null, lv);
		assertEquals("SM102", ((TextView) row.findViewById(R.id.tvmyproductcode24cat)).getText().toString());

		// Clicking the second product opens the details screen with its code and model in the
		// intent.
		clickChild(lv, 0, 1);
		Intent details = Screens.next();
		assertEquals(FrmShowProductDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("SM102", details.getStringExtra("productcode"));
		assertEquals("Swift", details.getStringExtra("model"));
		Activity d = Screens.open(details);
		assertEquals("SM102", ((TextView) d.findViewById(R.id.tvmyproductcode)).getText().toString());
		assertEquals("Starter Motor 1.2kW", ((TextView) d.findViewById(R.id.tvmyproductname)).getText().toString());
		assertNotNull(((ImageView) d.findViewById(R.id.ivmyproductimage)).getDrawable());
		// The spinner lists the codes of the same model and starts on the code that was opened.
		Spinner others = (Spinner) d.findViewById(R.id.drpallmodelscart);
		assertEquals("SM102", others.getSelectedItem());
		others.setSelection(0);
		// Idling the main looper lets the spinner's selection listener run before the shown code
		// is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("SM101", ((TextView) d.findViewById(R.id.tvmyproductcode)).getText().toString());
	}

	@Test
	public void modelListKeepsItsProductsWhenShownAgain() {
		// Takes the model list through a full stop and restart, then checks that it still has one
		// group with two products.
		ActivityController<ShowModelAndProductcode> c = Robolectric.buildActivity(ShowModelAndProductcode.class,
				intent(ShowModelAndProductcode.class).putExtra("category", "Starter Motors").putExtra("make", "Maruti")
						.putExtra("segment", "Starter & Alternator")).setup();
		c.pause().stop().restart().start().resume();
		ExpandableListView lv = (ExpandableListView) c.get().findViewById(R.id.lstviewExpnd);
		assertEquals(List.of("Swift"), groups(lv.getExpandableListAdapter()));
		assertEquals(2, lv.getExpandableListAdapter().getChildrenCount(0));
	}

	static Activity details(String code) {
		// Opens the details screen as if reached from the Maruti Swift starter motor list.
		return Screens.open(intent(FrmShowProductDetails.class).putExtra("productcode", code)
				.putExtra("category", "Starter Motors").putExtra("make", "Maruti").putExtra("model", "Swift"));
	}

	static String savedCart() {
		// Reads the last row of the cart table, so each check sees the most recently saved cart
		// text.
		List<Cart> carts = new DatabaseHandlerCart(RuntimeEnvironment.getApplication()).getAllContacts();
		return carts.get(carts.size() - 1).getName();
	}

	/**
	 * Clicking the cart text opens a dialog whose input starts with the same text; the new text is
	 * only typed here, and press decides whether it is kept.
	 */
	static EditText editCart(View cart, String text) {
		cart.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.txtcartorder);
		assertEquals(((TextView) cart).getText().toString(), input.getText().toString());
		input.setText(text);
		return input;
	}

	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Idle so the button's handler and the view updates it causes finish before the
		// assertions.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void productDetailsSwitchesCodeAndFillsTheCart() {
		Activity d = details("SM101");
		Spinner others = (Spinner) d.findViewById(R.id.drpallmodelscart);
		assertEquals(2, others.getCount());
		// Index 1 is SM102, the only other code of this model.
		others.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("SM102", ((TextView) d.findViewById(R.id.tvmyproductcode)).getText().toString());

		((EditText) d.findViewById(R.id.edmyqty)).setText("3");
		// The cart line uses the code now shown, not the one the screen opened with.
		d.findViewById(R.id.btnmyaddtocart).performClick();
		assertEquals("SM102 : 3", savedCart());

		editCart(d.findViewById(R.id.txtresult), "SM102 : 5");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("SM102 : 5", savedCart());
		// Cancel must leave both the saved cart and the shown text unchanged.
		editCart(d.findViewById(R.id.txtresult), "nothing");
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("SM102 : 5", savedCart());
		assertEquals("SM102 : 5", ((TextView) d.findViewById(R.id.txtresult)).getText().toString());
	}

	@Test
	public void cartJoinsLinesAndHidesWhenEmpty() {
		Activity d = details("SM101");
		View box = d.findViewById(R.id.layoutcart);
		// The cart box stays hidden while the cart is empty.
		assertEquals(View.GONE, box.getVisibility());
		EditText qty = (EditText) d.findViewById(R.id.edmyqty);
		qty.setText("2");
		d.findViewById(R.id.btnmyaddtocart).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		qty.setText("4");
		d.findViewById(R.id.btnmyaddtocart).performClick();
		// A second add of the same code appends a new line instead of summing the quantities.
		assertEquals("SM101 : 2\nSM101 : 4", savedCart());

		// Saving an empty text hides the box again and stores an empty string rather than removing
		// the row.
		editCart(d.findViewById(R.id.txtresult), "");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.GONE, box.getVisibility());
		assertEquals("", savedCart());

		DatabaseHandlerCart carts = new DatabaseHandlerCart(d);
		carts.clearcart();
		assertNull(carts.getContact(1));
	}

	static List<String> suggestions(Activity quick, String typed) {
		// setText fires CustomAutoCompleteTextChangedListener, which replaces the adapter, so the
		// adapter is read only after it.
		CustomAutoCompleteView search = (CustomAutoCompleteView) quick.findViewById(R.id.edproductcodeforsearch);
		search.setText(typed);
		ListAdapter a = search.getAdapter();
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			codes.add(((MyObject) a.getItem(i)).productcode);
		return codes;
	}

	@Test
	public void quickOrderFindsPicksAndAddsToCart() {
		// With cataloguesearch "false" the details stay hidden until a suggestion is picked.
		Activity quick = Screens.open(intent(FrmQuickOrder.class).putExtra("cataloguesearch", "false"));
		assertEquals(View.GONE, quick.findViewById(R.id.relproductdetails).getVisibility());
		// "swift" matches the model of three rows; the order is not disporder order, which would
		// put AL101 last.
		assertEquals(List.of("AL101", "SM101", "SM102"), suggestions(quick, "swift"));

		CustomAutoCompleteView search = (CustomAutoCompleteView) quick.findViewById(R.id.edproductcodeforsearch);
		// Position 2 is SM102 in the list above; the click listener is called directly with a
		// built row view.
		View row = search.getAdapter().getView(2, null, new FrameLayout(quick));
		search.getOnItemClickListener().onItemClick(null, row, 2, 0);
		assertEquals(View.VISIBLE, quick.findViewById(R.id.relproductdetails).getVisibility());
		assertEquals("SM102", ((TextView) quick.findViewById(R.id.tvmyproductcode2)).getText().toString());
		// The price text has a leading space and the " MRP. " prefix.
		assertEquals(" MRP. 100", ((TextView) quick.findViewById(R.id.tvmyproductmrp2)).getText().toString());

		((EditText) quick.findViewById(R.id.edmyqty2)).setText("6");
		quick.findViewById(R.id.btnmyaddtocart2).performClick();
		assertEquals("SM102 : 6", savedCart());
		assertEquals("SM102 : 6", ((TextView) quick.findViewById(R.id.txtresult2)).getText().toString());
	}

	@Test
	public void searchModeOnlyBrowses() {
		// With cataloguesearch "true" the quantity and add button are gone, and the search button
		// is invisible but still takes its space.
		Activity quick = Screens.open(intent(FrmQuickOrder.class).putExtra("cataloguesearch", "true"));
		assertEquals(View.GONE, quick.findViewById(R.id.edmyqty2).getVisibility());
		assertEquals(View.GONE, quick.findViewById(R.id.btnmyaddtocart2).getVisibility());
		assertEquals(View.INVISIBLE, quick.findViewById(R.id.btnsearch).getVisibility());
	}

	@Test
	public void searchMatchesEveryFieldIgnoringCase() {
		Activity quick = Screens.open(intent(FrmQuickOrder.class).putExtra("cataloguesearch", "false"));
		// "sm" matches product codes; the next lines match product name, make, model and category,
		// in any letter case.
		assertEquals(List.of("SM101", "SM102", "SM201"), suggestions(quick, "sm"));
		assertEquals(List.of("SA201"), suggestions(quick, "rear shock"));
		assertEquals(List.of("SM201"), suggestions(quick, "TATA"));
		assertEquals(List.of("CP101"), suggestions(quick, "alto"));
		assertEquals(List.of("AL101"), suggestions(quick, "regulators"));
		// No match leaves an empty adapter, not a missing one.
		assertTrue(suggestions(quick, "zz").isEmpty());
	}
}
