/*
 * Tests the settings hub, email settings, the new-order screen with its camera photo, order
 * history and the full-size order image under Robolectric. Email settings are seeded straight
 * through DatabaseHandlerEsettings and then read by the screens. The new-order test seeds the
 * cart, fakes the camera by writing a picture to the path that the camera intent names, feeds back
 * the result, sends, and then finds the stub's order record among the files under target/stubs by
 * its unique cart text. Screens.next hands back each started intent in turn, so every check
 * consumes one start.
 */
package com.gardaren.valeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** Settings, email settings, the new order with its photo, order history and the order image. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Every screen here gets the same dealer username, which the sent order record is later
	 * checked to carry.
	 */
	static Intent intent(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("username", "9811100041");
	}

	/**
	 * The id must name a TextView or a subclass such as EditText, or the cast fails.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Writes all three email fields; the test that refuses to send never calls this, so it finds
	 * the settings incomplete.
	 */
	static void settings(String from, String to, String password) {
		DatabaseHandlerEsettings db = new DatabaseHandlerEsettings(RuntimeEnvironment.getApplication());
		db.updateesettings(from, to, password);
		db.close();
	}

	/**
	 * Writes a 320 by 240 single-colour JPEG at quality 90, making its folders first; the 320
	 * width is what the new-order test later finds on screen and in the sent PNG.
	 */
	static void picture(File f, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void settingsOpenEmailSettingsWhichLoadAndSave() {
		Activity hub = Screens.open(intent(FrmSettingDashboard.class));
		hub.findViewById(R.id.btnprofilesettings).performClick();
		// The profile intent is only checked for the "Old" status; taking it off here leaves the
		// email-settings intent as the next one.
		assertEquals("Old", Screens.next().getStringExtra("status"));
		// Saved before the email screen is opened, so that screen loads these values when it is
		// created.
		settings("dealer@example.com", "orders@example.com", "secret");
		hub.findViewById(R.id.btnemailsettings).performClick();
		Activity email = Screens.open(Screens.next());
		assertEquals("dealer@example.com", text(email, R.id.txtemailfrom));
		assertEquals("orders@example.com", text(email, R.id.txtemailto));
		assertEquals("secret", text(email, R.id.txtpassword));

		((EditText) email.findViewById(R.id.txtemailto)).setText("sales@example.com");
		email.findViewById(R.id.adddealerbtnupdaterdealeremail).performClick();
		assertEquals("Successfully Updated!", ShadowToast.getTextOfLatestToast());
		Esettings saved = new DatabaseHandlerEsettings(email).getAllContacts().get(0);
		assertEquals("sales@example.com", saved.get_emailto());
		// Only the "to" address was edited; the unchanged "from" address shows that saving keeps
		// the other fields.
		assertEquals("dealer@example.com", saved.get_emailfrom());
	}

	/**
	 * The device's media provider, which Robolectric lacks: starting the camera asks it to scan
	 * the photo's file, and it answers with the file's address.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Answers any call with the file address of the path passed as arg, under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		/**
		 * None of these is used: query and getType give null, insert gives null, and delete and
		 * update give 0.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void newOrderSendsCartAndPhotoThenShowsHistory() throws Exception {
		// Registered under MediaStore.AUTHORITY before the order screen opens, so the screen's
		// requests reach this provider.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		settings("dealer@example.com", "orders@example.com", "secret");
		// The nanoTime quantity makes the cart text unique, so this run's record can be told apart
		// from those of earlier runs kept under target/stubs/orders.
		String cart = "SM101 : 2\nCK101 : " + System.nanoTime();
		new DatabaseHandlerCart(RuntimeEnvironment.getApplication()).updateCarts(cart);
		Activity order = Screens.open(intent(FrmNewOrder.class));
		assertEquals(cart, text(order, R.id.edcart));
		assertEquals("orders@example.com", text(order, R.id.edtoemailfromneworder));

		// Clicking the photo view starts the camera; EXTRA_OUTPUT names the file the app will
		// read.
		order.findViewById(R.id.ivsendpichoarding).performClick();
		Intent camera = Screens.next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		picture(photo, Color.RED);
		// The result carries null data, so the screen must load the photo from the output path it
		// chose.
		shadowOf(order).receiveResult(camera, Activity.RESULT_OK, null);
		Bitmap shown = ((BitmapDrawable) ((ImageView) order.findViewById(R.id.ivsendpichoarding)).getDrawable()).getBitmap();
		// The bitmap shown keeps the full 320-pixel width of the file written.
		assertEquals(320, shown.getWidth());

		order.findViewById(R.id.btndownloadcatalogue).performClick();
		// Sending runs off the main thread and ends with the screen finishing and starting
		// FrmHistory.
		Screens.waitFor(() -> order.isFinishing());
		Intent history = Screens.next();
		assertEquals(FrmHistory.class.getName(), history.getComponent().getClassName());

		File record = null;
		// Keeps the last .txt record that holds this run's cart; if none does, record stays null
		// and the read below throws.
		for (File f : new File("target/stubs/orders").listFiles())
			if (f.getName().endsWith(".txt") && Files.readString(f.toPath()).contains(cart))
				record = f;
		String fields = Files.readString(record.toPath());
		assertTrue(fields.contains("username: 9811100041\n"));
		assertTrue(fields.contains("emailto: orders@example.com\n"));
		// The photo sent is saved as a PNG beside the record with the same base name; the
		// thresholds allow for JPEG loss in the red colour.
		Bitmap sent = BitmapFactory.decodeFile(record.getPath().replace(".txt", ".png"));
		assertEquals(320, sent.getWidth());
		assertTrue(Color.red(sent.getPixel(10, 10)) > 200 && Color.blue(sent.getPixel(10, 10)) < 50);

		Orders row = new DatabaseHandlerOrders(order).getallOrders().get(0);
		// The order row keeps only the random image name; adding the fixed prefix and ".jpg" must
		// give the photo's file name.
		assertEquals(photo.getName(), "valeo" + row.get_orderimage() + ".jpg");
		assertEquals(cart, row.get_orders());
		List<Cart> carts = new DatabaseHandlerCart(order).getAllContacts();
		// Sending empties the cart.
		assertEquals("", carts.get(0).getName());
		Activity list = Screens.open(history);
		assertEquals(1, ((ListView) list.findViewById(R.id.lstorders)).getCount());
	}

	@Test
	public void incompleteSettingsRefuseToSend() {
		// No settings were saved in this test, so the send must stop at the check of the email
		// settings.
		Activity order = Screens.open(intent(FrmNewOrder.class));
		order.findViewById(R.id.btndownloadcatalogue).performClick();
		assertEquals("Your Email Setting is Incomplete. Go to Settings to update it", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.next());
		assertEquals(0, new DatabaseHandlerOrders(order).getContactsCount());
	}

	/**
	 * Builds the row from the adapter and clicks it, passing the position as both position and id.
	 */
	static void clickRow(ListView lv, int position) {
		View row = lv.getAdapter().getView(position, null, lv);
		lv.performItemClick(row, position, position);
	}

	@Test
	public void historyOpensTheOrderImage() throws Exception {
		DatabaseHandlerOrders db = new DatabaseHandlerOrders(RuntimeEnvironment.getApplication());
		db.addContact(new Orders("abc123", "SM101 : 2", "Dec 1, 2026 10:00 AM"));
		// The list shows this second-added order first, so row 0 is the one without an image.
		db.addContact(new Orders("", "CK101 : 1", "Dec 2, 2026 11:00 AM"));
		picture(new File(Environment.getExternalStorageDirectory(), ".valeo/valeoabc123.jpg"), Color.BLUE);
		Activity history = Screens.open(intent(FrmHistory.class));
		ListView lv = (ListView) history.findViewById(R.id.lstorders);
		assertEquals(2, lv.getCount());

		clickRow(lv, 0);
		// A row whose image name is empty starts nothing.
		assertNull(Screens.next());
		clickRow(lv, 1);
		Intent single = Screens.next();
		assertEquals("abc123", single.getStringExtra("largeimage"));
		Activity image = Screens.open(single);
		Bitmap b = ((BitmapDrawable) ((ImageView) image.findViewById(R.id.ivfullpreview)).getDrawable()).getBitmap();
		assertTrue(Color.blue(b.getPixel(5, 5)) > 200 && Color.red(b.getPixel(5, 5)) < 50);
	}
}
