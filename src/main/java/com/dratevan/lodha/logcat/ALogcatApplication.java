/*
 * Application subclass whose onCreate only calls the platform's default.
 */
package com.dratevan.lodha.logcat;

import android.app.Application;

public class ALogcatApplication extends Application{

	 private static final boolean DEBUG = false;

	 

@Override
public void onCreate() {
	super.onCreate();
}
	
}
