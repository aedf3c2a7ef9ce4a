package com.dratevan.android.component.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 *<p> Singleton class </p>
 */
public class DratevanLoggerUtility {

	private SharedPreferences preferences;

	private static DratevanLoggerUtility sharedInstance;

	/**
	 * <p>To made the singleton class with private constructor </p>
	 */
	private DratevanLoggerUtility(Context context) {

		preferences = PreferenceManager
				.getDefaultSharedPreferences(context);

	}

	/**
	 * <p>Returns the singleton object of DratevanLoggerUtility </p> 
	 * @param context
	 * @return
	 */
	public static DratevanLoggerUtility getInstance(Context context) {

		if (sharedInstance == null) {
			sharedInstance = new DratevanLoggerUtility(context);
		}

		return sharedInstance;
	}

	public void setSharedPreferences(String prefernceKey, boolean prefernceValue) {

		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean(prefernceKey, prefernceValue);
		// commit() writes synchronously, so the flag is stored before the caller goes on.
		editor.commit();
	}

	public boolean getSharedPreferences(String prefernceKey) {
		// A key that was never written reads as false.
		boolean isServiceRunning = preferences.getBoolean(prefernceKey,false);
		return isServiceRunning;
	}
	
}
