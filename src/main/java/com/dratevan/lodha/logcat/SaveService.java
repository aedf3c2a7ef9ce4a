/*
 * IntentService that saves through LogSaver on its worker thread, then releases the Lock that
 * SaveReceiver acquired.
 */
package com.dratevan.lodha.logcat;

import android.app.IntentService;

public class SaveService extends IntentService {

	public SaveService() {
		super("saveService");
	}

	@Override
	protected void onHandleIntent(android.content.Intent intent) {
    	LogSaver saver = new LogSaver(this);
        saver.save();
        Lock.release();
	}
	
	
}
