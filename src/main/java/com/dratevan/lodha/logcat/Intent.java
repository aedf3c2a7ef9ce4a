package com.dratevan.lodha.logcat;

import android.content.Context;

/**
 * The save and share broadcasts, and the extras they may carry: "filter" (text) and "pattern" (whether it is a regular expression).
 */
public class Intent {

	/** The broadcasts that SaveReceiver and ShareReceiver take, as the manifest names them. */
	public static final String ACTION_SAVE = "com.dratevan.lodha.logcat.SAVE";
	public static final String ACTION_SHARE = "com.dratevan.lodha.logcat.SHARE";
	public static final String EXTRA_FILTER = "filter";
	public static final String EXTRA_PATTERN = "pattern";

	public static void handleExtras(Context context, android.content.Intent intent) {
		Prefs prefs = new Prefs(context);
		if (intent.hasExtra(EXTRA_FILTER)) {
			prefs.setFilter(intent.getStringExtra(EXTRA_FILTER));
		}
		if (intent.hasExtra(EXTRA_PATTERN)) {
			prefs.setFilterPattern(intent.getBooleanExtra(EXTRA_PATTERN, false));
		}
	}
}
