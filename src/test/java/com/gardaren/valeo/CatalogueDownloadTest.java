/*
 * Runs FrmDownloadCatalogue against the catalogue service. The tests wait on toasts and on the
 * file system with Screens.waitFor, because the import and the image saving finish after the click
 * returns. One test checks row counts, disporder, category order and the saved thumbnails. Another
 * points HTTP at a proxy port expected to fail, and the last checks that old rows are dropped by a
 * new download.
 */
package com.gardaren.valeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The catalogue download, from the button to the imported rows and the saved thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueDownloadTest {

	/**
	 * All three tests open the screen here with a fixed username.
	 */
	static Activity openDownload() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FrmDownloadCatalogue.class);
		i.putExtra("username", "9811100021");
		return Screens.open(i);
	}

	/**
	 * Returns the first column of the first row, so the query must yield one row with an integer,
	 * as count(*) or a single disporder does.
	 */
	static int count(DatabaseHandlerStock db, String sql, String... args) {
		Cursor c = db.getReadableDatabase().rawQuery(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void downloadImportsTheCatalogueAndItsImages() {
		Activity a = openDownload();
		Button b = (Button) a.findViewById(R.id.btndownloadcatalogue);
		b.performClick();
		// The button text changes at once, before the import finishes.
		assertEquals("Continue...", b.getText().toString());
		Screens.waitFor(() -> "Total 13 Models Imported!".equals(ShadowToast.getTextOfLatestToast()));

		DatabaseHandlerStock db = new DatabaseHandlerStock(a);
		assertEquals(13, db.getstockcount());
		assertEquals(5, count(db, "SELECT count(*) FROM catalogue WHERE catagory='Alternators & Regulators' OR description='Starter & Alternator'"));
		assertEquals(4, count(db, "SELECT count(*) FROM catalogue WHERE description='SHOCK ABSORBERS &STRUTS'"));
		// count reads any integer column; here it is SM102's disporder, 12.
		assertEquals(12, count(db, "SELECT disporder FROM catalogue WHERE productcode='SM102'"));
		List<String> categories = new ArrayList<String>();
		for (Catalogue c : db.GetAllCategory("Starter & Alternator"))
			categories.add(c.getCatagory());
		assertEquals(Arrays.asList("Starter Motors", "Alternators & Regulators"), categories);

		File dir = new File(Environment.getExternalStorageDirectory(), ".valeo");
		// Thumbnails appear after the rows, so the test waits separately until twelve files exist.
		Screens.waitFor(() -> dir.list() != null && dir.list().length == 12);
		String[] saved = dir.list();
		Arrays.sort(saved);
		assertEquals("1011.jpg", saved[0]);
		assertTrue(new File(dir, "1031.jpg").length() > 0);

		// A second press of the button, now labelled "Continue...", finishes the screen.
		b.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void unreachableServiceImportsNothing() {
		String port = System.getProperty("http.proxyPort");
		// Sends HTTP through a proxy port the test expects to refuse, so the download fails; the
		// old value is restored in finally.
		System.setProperty("http.proxyPort", "9");
		try {
			Activity a = openDownload();
			a.findViewById(R.id.btndownloadcatalogue).performClick();
			Screens.waitFor(() -> "Catalogue download failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
			DatabaseHandlerStock db = new DatabaseHandlerStock(a);
			assertEquals(0, db.getstockcount());
			assertFalse(a.isFinishing());

			db.addContact(new Catalogue("Clutch Kits", "Maruti", "Alto", "CK101", "Clutch Kit", "1031.jpg", "1031.jpg", "Clutches", "1", "SET", "1", 41));
			ShadowToast.reset();
			// Runs AsyncStock directly with one row already stored, to check that its image is not
			// saved when the service cannot be reached.
			new AsyncStock(a).execute();
			Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			Dialog progress = ShadowDialog.getLatestDialog();
			// Waits for the progress dialog to close so that the file check runs after the task
			// ends.
			Screens.waitFor(() -> !progress.isShowing());
			assertFalse(new File(Environment.getExternalStorageDirectory(), ".valeo/1031.jpg").exists());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void downloadReplacesTheOldCatalogue() {
		DatabaseHandlerStock db = new DatabaseHandlerStock(RuntimeEnvironment.getApplication());
		db.addContact(new Catalogue("Old", "Old", "Old", "OLD1", "Old part", "", "", "Clutches", "1", "PCS", "1", 1));
		Activity a = openDownload();
		a.findViewById(R.id.btndownloadcatalogue).performClick();
		Screens.waitFor(() -> "Total 13 Models Imported!".equals(ShadowToast.getTextOfLatestToast()));
		// The row stored before the download is gone, and only the thirteen imported rows remain.
		assertEquals(0, db.GetOneProductDetails("OLD1").size());
		assertEquals(13, db.getstockcount());
	}
}
