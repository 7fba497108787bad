package com.gardaren.valeo;

import android.graphics.Bitmap;

/**
 * One downloaded catalogue image.
 */
public class RowItem {
	Bitmap bitmap;
	public RowItem(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
