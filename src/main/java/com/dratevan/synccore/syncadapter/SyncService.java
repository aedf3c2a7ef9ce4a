/*
 * Creates one SyncAdapter per process, under a class lock, and returns its binder on every bind.
 */
package com.dratevan.synccore.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system's account sync to SyncAdapter.
 */
public class SyncService extends Service {

	private static SyncAdapter syncAdapter;

	@Override
	public void onCreate() {
		synchronized (SyncService.class) {
			if (syncAdapter == null) {
				// Using the application context keeps the shared adapter from holding on to a
				// single service instance.
				syncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}
}
