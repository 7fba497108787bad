package com.gardaren.valeo;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {
	/**
	 * Closes quietly: a null stream is skipped and an error on close is ignored.
	 */
	public static void close(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}
