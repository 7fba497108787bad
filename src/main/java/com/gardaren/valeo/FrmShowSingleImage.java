/*
 * Builds the file path from the largeimage extra, so "1012" gives .valeo/valeo1012.jpg. It shows
 * the picture decoded by FrmHistory.decodeSampledBitmapFromFile with a 640 by 480 request.
 */
package com.gardaren.valeo;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows one stored picture, .valeo/valeo<largeimage>.jpg on external storage.
 */
public class FrmShowSingleImage extends DashboardActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frm_show_single_image);
		setTitleFromActivityLabel(R.id.title_text);
		String largeimage = getIntent().getExtras().getString("largeimage");
		// The extra goes between "valeo" and ".jpg" unchanged, so "1012.jpg" would give
		// valeo1012.jpg.jpg.
		File file2 = new File(Environment.getExternalStorageDirectory() + "/.valeo" + File.separator + "valeo" + largeimage + ".jpg");
		ImageView ivfullpreview = (ImageView) findViewById(R.id.ivfullpreview);
		ivfullpreview.setImageBitmap(FrmHistory.decodeSampledBitmapFromFile(file2.getAbsolutePath(), 640, 480));
	}
}
