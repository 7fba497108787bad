/*
 * Tests the start of the app and its home screen: the splash-to-landing chain, a first
 * registration and an edit of an existing profile, dealer lookup and deletion, HomeActivity's
 * routing of each button, and the unread badge. Dealers are seeded straight into
 * DatabaseHandlerDealers, so FrmLanding makes its own choice between registration and home from
 * the dealer rows. Screens.follow opens each started activity in turn until none is left, which
 * gives the screen that the app rests on.
 */
package com.gardaren.valeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start: splash, landing, registration and home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Saves a dealer with only a name, a mobile and a fixed state; the mobile is what FrmLanding
	 * then hands on as the username.
	 */
	static dealers register(String name, String mobile) {
		dealers d = new dealers();
		d.set_name(name);
		d.set_mobile(mobile);
		d.set_state("Kerala");
		DatabaseHandlerDealers db = new DatabaseHandlerDealers(RuntimeEnvironment.getApplication());
		db.addADealer(d);
		db.close();
		return d;
	}

	/**
	 * HomeActivity reads the username from getExtras() in onCreate, which returns null for an
	 * intent without extras, so the extra must be set.
	 */
	static Activity home(String username) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		i.putExtra("username", username);
		return Screens.open(i);
	}

	@Test
	public void freshInstallRestsOnRegistration() {
		Activity splash = Robolectric.buildActivity(FrmSplash.class).setup().get();
		// The splash finishes on its own timer, so the looper is run until then; follow then goes
		// through FrmLanding to the screen it picks.
		Screens.waitFor(() -> splash.isFinishing());
		Activity rest = Screens.follow(splash);
		assertTrue(rest instanceof FrmRegistration);
		assertEquals("New", rest.getIntent().getStringExtra("status"));
	}

	@Test
	public void registeredDealerRestsOnHomeWithHisMobile() {
		register("Auto Spares", "9811100011");
		// FrmLanding starts the next screen and finishes inside onCreate, so it is already
		// finishing after setup and needs no wait.
		Activity landing = Robolectric.buildActivity(FrmLanding.class).setup().get();
		assertTrue(landing.isFinishing());
		Activity rest = Screens.follow(landing);
		assertTrue(rest instanceof HomeActivity);
		assertEquals("9811100011", ((HomeActivity) rest).iusername);
	}

	/**
	 * The later check expects selection 11 of the state spinner to be saved as Kerala.
	 */
	void fill(Activity a, String name, String mobile) {
		((EditText) a.findViewById(R.id.adddealeredname)).setText(name);
		((EditText) a.findViewById(R.id.adddealeredmobile)).setText(mobile);
		((EditText) a.findViewById(R.id.adddealeredcity)).setText("Kochi");
		((Spinner) a.findViewById(R.id.adddealerdrpstates)).setSelection(11);
	}

	@Test
	public void newRegistrationOpensHome() {
		// With no dealer stored, following a fresh FrmLanding ends on registration.
		Activity reg = Screens.follow(Robolectric.buildActivity(FrmLanding.class).setup().get());
		fill(reg, "Auto Spares", "9811100012");
		reg.findViewById(R.id.adddealerbtnupdaterdealer).performClick();

		List<dealers> saved = new DatabaseHandlerDealers(reg).getparticulardealerdetails("9811100012");
		// Exactly one dealer with the new mobile must be saved, with the city typed and the state
		// picked.
		assertEquals(1, saved.size());
		assertEquals("Kochi", saved.get(0).get_city());
		assertEquals("Kerala", saved.get(0).get_state());
		assertTrue(reg.isFinishing());
		Activity home = Screens.follow(reg);
		assertTrue(home instanceof HomeActivity);
		assertEquals("9811100012", ((HomeActivity) home).iusername);
	}

	@Test
	public void newRegistrationWithoutMobileSavesNothing() {
		Activity reg = Screens.follow(Robolectric.buildActivity(FrmLanding.class).setup().get());
		fill(reg, "Auto Spares", "");
		reg.findViewById(R.id.adddealerbtnupdaterdealer).performClick();

		// An empty mobile gives a toast, saves nothing, keeps the screen open and starts no
		// activity.
		assertEquals("Please enter the dealer name and mobile number", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DatabaseHandlerDealers(reg).getdealercounts());
		assertFalse(reg.isFinishing());
		assertNull(Screens.next());
	}

	@Test
	public void oldProfileIsShownAndUpdated() {
		register("Auto Spares", "9811100013");
		Activity home = home("9811100013");
		// Feature 6 opens registration in its "Old" mode, filled from the saved dealer.
		home.findViewById(R.id.home_btn_feature6).performClick();
		Activity reg = Screens.open(Screens.next());
		EditText name = (EditText) reg.findViewById(R.id.adddealeredname);
		assertEquals("Auto Spares", name.getText().toString());
		assertEquals("Kerala", ((Spinner) reg.findViewById(R.id.adddealerdrpstates)).getSelectedItem());

		name.setText("Auto Spares and Tyres");
		reg.findViewById(R.id.adddealerbtnupdaterdealer).performClick();

		assertEquals("Successfully Updated!", ShadowToast.getTextOfLatestToast());
		DatabaseHandlerDealers db = new DatabaseHandlerDealers(reg);
		// Still one dealer: the update changes the row rather than adding a new one.
		assertEquals(1, db.getdealercounts());
		assertEquals("Auto Spares and Tyres", db.getparticulardealerdetails("9811100013").get(0).get_name());
	}

	@Test
	public void dealerIsFoundAndDeletedByNameAndDistributor() {
		register("Auto Spares", "9811100016");
		DatabaseHandlerDealers db = new DatabaseHandlerDealers(RuntimeEnvironment.getApplication());
		// register() sets no distributor, so it is written with SQL; the two values bind to the
		// placeholders in order.
		db.getWritableDatabase().execSQL("UPDATE dealers SET distributor=? WHERE mobile=?", new Object[] { "Kochi Motors", "9811100016" });
		assertEquals("9811100016", db.getparticulardealerdetails("Auto Spares", "Kochi Motors").get(0).get_mobile());
		db.deleteAdealerwithdealeranddistributor("Auto Spares", "Kochi Motors");
		assertEquals(0, db.getdealercounts());
	}

	/**
	 * Clicks the button and returns the intent it started, or null; each call consumes that
	 * intent.
	 */
	Intent press(Activity home, int id) {
		home.findViewById(id).performClick();
		return Screens.next();
	}

	@Test
	public void homeRoutesEachFeature() {
		Activity home = home("9811100014");
		assertEquals(FrmDownloadCatalogue.class.getName(), press(home, R.id.home_btn_feature1).getComponent().getClassName());
		// With the stock table empty, features 1 and 2 both go to FrmDownloadCatalogue; once one
		// catalogue row exists they go to FrmSegments and FrmQuickOrder, so the choice is made at
		// each click.
		assertEquals(FrmDownloadCatalogue.class.getName(), press(home, R.id.home_btn_feature2).getComponent().getClassName());

		DatabaseHandlerStock stock = new DatabaseHandlerStock(home);
		stock.addContact(new Catalogue("Struts", "Hyundai", "i20", "ST101", "Front Strut", "1024.jpg", "1024.jpg", "SHOCK ABSORBERS &STRUTS", "3100", "PCS", "1", 1));
		assertEquals(FrmSegments.class.getName(), press(home, R.id.home_btn_feature1).getComponent().getClassName());
		Intent quick = press(home, R.id.home_btn_feature2);
		assertEquals(FrmQuickOrder.class.getName(), quick.getComponent().getClassName());
		// The catalogue-search flag is passed as the string "false" or "true", not as a boolean.
		assertEquals("false", quick.getStringExtra("cataloguesearch"));
		assertEquals("9811100014", quick.getStringExtra("username"));

		// Features 3 and 4 start ACTION_VIEW intents with no component, so only their action is
		// checked.
		assertEquals(Intent.ACTION_VIEW, press(home, R.id.home_btn_feature3).getAction());
		assertEquals(Intent.ACTION_VIEW, press(home, R.id.home_btn_feature4).getAction());
		assertEquals(FrmNotification.class.getName(), press(home, R.id.home_btn_feature5).getComponent().getClassName());
		Intent profile = press(home, R.id.home_btn_feature6);
		assertEquals(FrmRegistration.class.getName(), profile.getComponent().getClassName());
		assertEquals("Old", profile.getStringExtra("status"));

		((DashboardActivity) home).onClickCart(null);
		// The handlers are called with a null view, so they route without reading their argument.
		assertEquals(FrmNewOrder.class.getName(), Screens.next().getComponent().getClassName());
		((DashboardActivity) home).onClickSettings(null);
		assertEquals(FrmSettingDashboard.class.getName(), Screens.next().getComponent().getClassName());
		Intent search = press(home, R.id.btnsearch);
		assertEquals(FrmQuickOrder.class.getName(), search.getComponent().getClassName());
		assertEquals("true", search.getStringExtra("cataloguesearch"));
	}

	@Test
	public void badgeCountsUnreadMessages() {
		DatabaseHandlerMsg db = new DatabaseHandlerMsg(RuntimeEnvironment.getApplication());
		db.addContact(new Msg("first$http://notify.example/files/notice1.jpg", ""));
		db.addContact(new Msg("second$http://notify.example/files/notice2.jpg", ""));
		Msg read = new Msg("third", "");
		read.setStatus(1);
		db.addContact(read);
		Activity home = home("9811100015");
		// Two messages keep the default status and one has status 1; the badge shows 2, so status
		// 1 counts as read. The badge is filled in onResume, which setup runs.
		assertEquals("2", ((TextView) home.findViewById(R.id.tvnotificationicon)).getText().toString());
	}
}
