/*
 * Stateless static helpers shared by the screens, mostly thin wrappers that shape their input
 * before handing it to Android, the app logger, ConnectionDetector or EmailDbBackup.
 */
package com.dratevan.lodha.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Base64;
import android.widget.EditText;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.EmailBackup.EmailDbBackup;
import com.dratevan.lodha.common.model.ConnectionDetector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Small helpers shared by the screens.
 */
public class Utility {

	public static void writeLogs(String message, String className, String methodName, String lineNumber) {
		// The tag joins class, method and line with colons, for example "Home:onCreate:42", and
		// the message is the log text.
		DratevanLogger.debug(className + ":" + methodName + ":" + lineNumber, message);
	}

	/** Doubles single quotes, for text placed inside an SQL string literal. */
	public static String escapeCharacter(String text) {
		// Example: O'Neil becomes O''Neil, and null passes through as null.
		return text == null ? null : text.replace("'", "''");
	}

	public static boolean checkNetworkConnection(Context context) {
		return ConnectionDetector.isConnectedToInternet(context);
	}

	public static Bitmap decodeBase64(String input) {
		byte[] bytes = Base64.decode(input, Base64.DEFAULT);
		// BitmapFactory returns null when the bytes are not an image it can read.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The comma-separated sizes of a configuration value, in their order. */
	public static ArrayList<String> getMinMaxVal(String value) {
		ArrayList<String> sizes = new ArrayList<String>();
		if (value != null) {
			// Blank pieces are dropped and the rest are trimmed, so " 10, ,20 " gives ["10",
			// "20"], and null gives an empty list.
			for (String size : value.split(",")) {
				if (size.trim().length() > 0) {
					sizes.add(size.trim());
				}
			}
		}
		return sizes;
	}

	public static void setEditTextMaxLength(EditText editText, int length) {
		editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
	}

	public static float percentageCal(int count, int total) {
		// A zero total gives 0 instead of NaN or Infinity; for example, 3 of 8 gives 37.5.
		return total == 0 ? 0 : count * 100f / total;
	}

	/** Zips the plain database copy named fileName (lower case, ".db") on external storage. */
	public static File getZipFile(String fileName, Context context) throws IOException {
		File directory = Environment.getExternalStorageDirectory();
		File zip = new File(directory, fileName + ".zip");
		// The zip keeps fileName as given, while the source is its lower-cased name plus .db, so
		// "Lodha" zips lodha.db into Lodha.zip.
		EmailDbBackup.zip(new File(directory, fileName.toLowerCase() + ".db").getAbsolutePath(), zip.getAbsolutePath());
		return zip;
	}
}
