/*
 * Tests the notification flow under Robolectric. GetNotifications, started by HomeActivity or run
 * on its own, stores each fetched message in DatabaseHandlerMsg, saves its picture under the name
 * that valeo() turns into a file, and posts a system notification that opens FrmNotification. The
 * list tests seed one message and a green picture, then build FrmNotification's row straight from
 * its adapter to check that opening the preview marks the message read and that deleting waits for
 * the dialog's positive button. Screens.waitFor runs the main looper until the awaited side effect
 * appears, so checks never race the background work.
 */
package com.gardaren.valeo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Notifications: fetch, download, system notification, list, open and delete; the pictures upload. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

	/**
	 * The Robolectric application, so the database handlers built here share one per-test database
	 * with the activities under test.
	 */
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Turns a stored image name into its file in a hidden folder on external storage, between a
	 * fixed prefix and ".jpg": the name "pic1" gives the file valeopic1.jpg there. The database
	 * keeps only the name.
	 */
	static File valeo(String name) {
		return new File(Environment.getExternalStorageDirectory(), ".valeo/valeo" + name + ".jpg");
	}

	@Test
	public void queuedNotificationIsStoredDownloadedAndPosted() throws Exception {
		// The task gives the test no handle to wait on, so a posted notification, counted on this
		// shadow, is the sign that the work has finished.
		ShadowNotificationManager nm = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		Intent i = new Intent(app(), HomeActivity.class).putExtra("username", "9876543210");
		// setup() runs create, start and resume; onCreate reads the username extra and starts
		// GetNotifications with it.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, i).setup();
		// The checks below read the database and the picture file at once, so they count on both
		// being written by the time the notification is posted.
		Screens.waitFor(() -> nm.size() == 1);

		List<Msg> msgs = new DatabaseHandlerMsg(app()).getAllContacts();
		assertEquals(1, msgs.size());
		String text = "New clutch kits are in stock. See the price list.$http://notify.example/files/notice1.jpg";
		assertEquals(text, msgs.get(0).getmessage());
		// Compares the saved picture with the stub server's source image byte for byte, so the
		// download must store the bytes unchanged.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/images/notice1.jpg")),
				Files.readAllBytes(valeo(msgs.get(0).get_filepath()).toPath()));

		Notification n = nm.getAllNotifications().get(0);
		assertEquals("Valeo Service", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
		// The sound is the raw resource, addressed by package name and resource id.
		assertEquals("android.resource://com.gardaren.valeo/" + R.raw.whistle, n.sound.toString());
		assertNotNull(app().getResources().openRawResource(R.raw.whistle));
		// The pending intent is unwrapped to the intent it holds, to check that the target and the
		// username are carried through.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(FrmNotification.class.getName(), open.getComponent().getClassName());
		assertEquals("9876543210", open.getStringExtra("username"));

		// The first resume ran before the message was stored, so onResume must run again to read
		// the new unread count.
		home.pause().resume();
		assertEquals("1", ((TextView) home.get().findViewById(R.id.tvnotificationicon)).getText().toString());
	}

	@Test
	public void shortAnswerStoresNothing() {
		// With this username the test expects nothing to be stored; no notification is posted to
		// wait on, so the task's status is awaited instead.
		GetNotifications task = new GetNotifications(app(), "9811100051");
		task.execute();
		// FINISHED is set only after onPostExecute has run, so the count below comes after every
		// step of the task.
		Screens.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(0, new DatabaseHandlerMsg(app()).getContactsCount());
	}

	@Test
	public void failedDownloadStoresNoPath() {
		ShadowNotificationManager nm = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		new GetNotifications(app(), "9811100053").execute();
		Screens.waitFor(() -> nm.size() == 1);
		// The message is still stored and posted, but its file path stays empty when the picture
		// is not saved.
		assertEquals("", new DatabaseHandlerMsg(app()).getAllContacts().get(0).get_filepath());
	}

	/**
	 * Seeds one unread message, points its row at the image name pic1 through the last inserted
	 * id, and writes that picture before opening FrmNotification, so the row's preview can load
	 * it.
	 */
	static Activity listWithOneMessage() throws Exception {
		DatabaseHandlerMsg db = new DatabaseHandlerMsg(app());
		db.addContact(new Msg("Camp on Saturday$http://notify.example/files/notice2.jpg", ""));
		db.updatelocalpath(db.getLastId(), "pic1");
		OrdersTest.picture(valeo("pic1"), Color.GREEN);
		return Screens.open(new Intent(app(), FrmNotification.class).putExtra("username", "9811100052"));
	}

	/**
	 * Builds row 0 from the adapter, which gives a view without waiting for the list to lay out
	 * its children; it also checks that the list holds exactly one row.
	 */
	static View row(Activity list) {
		ListView lv = (ListView) list.findViewById(R.id.lstmessages);
		assertEquals(1, lv.getCount());
		return lv.getAdapter().getView(0, null, lv);
	}

	@Test
	public void listShowsTheMessageAndOpeningMarksItRead() throws Exception {
		Activity list = listWithOneMessage();
		View row = row(list);
		assertEquals("Camp on Saturday", ((TextView) row.findViewById(R.id.tvnotificationmsg)).getText().toString());
		// The stored text is split at the "$": the part before it is the message and the part
		// after it is the file address.
		assertEquals("http://notify.example/files/notice2.jpg", ((TextView) row.findViewById(R.id.tvnotificationfile)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.ivnotificationpreview)).getDrawable());
		// Showing the list alone leaves the message unread.
		assertEquals(1, new DatabaseHandlerMsg(app()).getnewmsgcount());

		// Clicking the preview marks the message read and starts FrmShowSingleImage with the
		// stored image name, not a file path.
		row.findViewById(R.id.ivnotificationpreview).performClick();
		assertEquals(0, new DatabaseHandlerMsg(app()).getnewmsgcount());
		Intent single = Screens.next();
		assertEquals(FrmShowSingleImage.class.getName(), single.getComponent().getClassName());
		assertEquals("pic1", single.getStringExtra("largeimage"));
		Activity image = Screens.open(single);
		assertNotNull(((ImageView) image.findViewById(R.id.ivfullpreview)).getDrawable());
	}

	/**
	 * Clicks the delete icon, checks that the confirmation quotes the message text in brackets,
	 * presses the chosen button, then idles the looper so the work the click posted is done before
	 * the caller checks.
	 */
	static void delete(View row, int button) {
		row.findViewById(R.id.ivmsgdelete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to delete this Notification[Camp on Saturday]?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		Activity list = listWithOneMessage();
		View row = row(list);
		delete(row, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, new DatabaseHandlerMsg(app()).getContactsCount());
		assertFalse(list.isFinishing());
		delete(row, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, new DatabaseHandlerMsg(app()).getContactsCount());
		// Deleting the only message also closes the list.
		assertTrue(list.isFinishing());
	}

	/**
	 * A 40 by 30 single-colour JPEG at quality 90, Base64-encoded with DEFAULT flags: the form the
	 * upload takes.
	 */
	static String jpeg(int color) {
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	@Test
	public void picturesUploadStoresWhatItSent() throws Exception {
		// The nanoTime suffix gives each run its own folder, since target/stubs outlives the test.
		String oid = "OID" + System.nanoTime(), first = jpeg(Color.RED), third = jpeg(Color.BLUE);
		new UploadImage2Server(app()).uploadingpicscompetitors("9876543210", "Auto Spares", oid, first, "", third, "", "", "");
		File dir = new File("target/stubs/pics/" + oid);
		assertArrayEquals(Base64.decode(first, Base64.DEFAULT), Files.readAllBytes(new File(dir, "Image1.jpg").toPath()));
		assertArrayEquals(Base64.decode(third, Base64.DEFAULT), Files.readAllBytes(new File(dir, "Image3.jpg").toPath()));
		// An empty picture slot writes no file, and each file is named by its slot: the first and
		// third pictures give Image1.jpg and Image3.jpg and nothing else.
		assertEquals(2, dir.list().length);
	}
}
