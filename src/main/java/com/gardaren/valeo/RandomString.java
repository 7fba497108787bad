package com.gardaren.valeo;

import java.util.Random;

/**
 * Random letters and digits, used for the names of stored image files.
 */
public class RandomString {
	private static final char[] symbols = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray();
	private final Random random = new Random();
	private final char[] buf;
	public RandomString(int length) {
		buf = new char[length];
	}
	public String nextString() {
		for (int idx = 0; idx < buf.length; ++idx)
			buf[idx] = symbols[random.nextInt(symbols.length)];
		return new String(buf);
	}
}
