package com.dratevan.lodha.common.model;

/**
 * Base64 of a byte range on one line, as an Authorization header needs it.
 */
public class Base64 {

	public static String encode(byte[] data, int offset, int length) {
		return android.util.Base64.encodeToString(data, offset, length, android.util.Base64.NO_WRAP);
	}
}
