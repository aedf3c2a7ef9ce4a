/*
 * Wraps one SharedPreferences file and stores every value as a string, encrypted with AES-128
 * under a key derived in the constructor. Keys can optionally be replaced by an HMAC of
 * themselves. Typed puts turn values into strings and typed gets parse them back, so a value
 * should be read with the type it was written with. Writes go through commit and finish before put
 * returns. Cipher failures are rethrown as IllegalStateException.
 */
package dratevan.device.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A preference file whose values (and, when asked, keys) are stored encrypted. Every caller of one file reads what
 * another wrote: the cipher key is made from the app and the file's name, whatever secret a caller passes.
 */
public class DratevanSecurePreferences {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private final SharedPreferences preferences;
	private final boolean encryptKeys;
	private final byte[] key;

	public DratevanSecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
		this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		this.encryptKeys = encryptKeys;
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((context.getPackageName() + "/" + preferenceName).getBytes("UTF-8"));
			// Keeps the first 16 of SHA-256's 32 bytes, giving an AES-128 key that also keys the
			// HMAC of names.
			this.key = Arrays.copyOf(digest, 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void put(String key, String value) {
		// A null value removes the entry rather than storing anything.
		if (value == null) {
			removeValue(key);
		} else {
			preferences.edit().putString(toKey(key), encrypt(value)).commit();
		}
	}

	public void put(String key, boolean value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, double value) {
		put(key, String.valueOf(value));
	}

	public void put(String key, Set<String> values) {
		// Stored as JSON array text, in the set's iteration order.
		put(key, new JSONArray(values).toString());
	}

	/** The stored value, or null when the key is absent. */
	public String getString(String key) {
		String stored = preferences.getString(toKey(key), null);
		return stored == null ? null : decrypt(stored);
	}

	public boolean getBoolean(String key) {
		// Only a stored "true", in any case, gives true; an absent key gives false.
		return Boolean.parseBoolean(getString(key));
	}

	public int getInt(String key) {
		String value = getString(key);
		// An absent key gives 0. Stored text that is not a whole number throws
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	public long getLong(String key) {
		String value = getString(key);
		return value == null ? 0 : Long.parseLong(value);
	}

	/** The stored set, empty when the key is absent. */
	public Set<String> getStringSet(String key) {
		Set<String> values = new HashSet<String>();
		String value = getString(key);
		if (value != null) {
			try {
				JSONArray array = new JSONArray(value);
				for (int i = 0; i < array.length(); i++) {
					values.add(array.getString(i));
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		return values;
	}

	public boolean containsKey(String key) {
		return preferences.contains(toKey(key));
	}

	public void removeValue(String key) {
		preferences.edit().remove(toKey(key)).commit();
	}

	private String toKey(String plainKey) {
		if (!encryptKeys) {
			return plainKey;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			// The HMAC is deterministic, so one plain key always maps to one stored name; its 32
			// bytes become a 44-character Base64 string.
			return Base64.encodeToString(mac.doFinal(plainKey.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String encrypt(String value) {
		try {
			byte[] iv = new byte[16];
			// A fresh random IV is made for each write, so the same value stored twice gives
			// different text.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
			// The stored layout is IV then ciphertext. A 5-byte value pads to one 16-byte block,
			// giving 32 bytes in all and 44 Base64 characters.
			byte[] stored = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
			return Base64.encodeToString(stored, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String decrypt(String stored) {
		try {
			byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The first 16 bytes are the IV and the rest the ciphertext. Text stored under a
			// different key or layout normally fails here and surfaces as IllegalStateException.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(bytes, 0, 16));
			return new String(cipher.doFinal(bytes, 16, bytes.length - 16), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
