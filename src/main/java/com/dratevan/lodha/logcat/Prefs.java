/*
 * Reads and writes the log filter in the app's default shared preferences, so every Prefs instance
 * sees the same values.
 */
package com.dratevan.lodha.logcat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The log viewer's filter: a text, or a regular expression when the pattern flag is set.
 */
public class Prefs {

	private static final String FILTER = "filter";
	private static final String FILTER_PATTERN = "filterPattern";

	private final SharedPreferences preferences;

	public Prefs(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getFilter() {
		// Null until a filter is first saved.
		return preferences.getString(FILTER, null);
	}

	public void setFilter(String filter) {
		// apply saves in the background, but the new value can be read at once from any instance.
		preferences.edit().putString(FILTER, filter).apply();
	}

	public boolean isFilterPattern() {
		// False when never set, so by default the filter is matched as plain text.
		return preferences.getBoolean(FILTER_PATTERN, false);
	}

	public void setFilterPattern(boolean filterPattern) {
		preferences.edit().putBoolean(FILTER_PATTERN, filterPattern).apply();
	}
}
