package com.dratevan.lodha.common.model;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the credentials that requests carry (AES, ECB mode, PKCS#5 padding, Base64 without line breaks) with the
 * key that the server shares; null is encrypted as the empty string.
 */
public class AES {

	private static final byte[] KEY = "LodhaServerKey16".getBytes();

	public static String encrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			byte[] encrypted = cipher.doFinal((value == null ? "" : value).getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
