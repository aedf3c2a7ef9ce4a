package com.dratevan.lodha.logcat;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake from a save or share broadcast until its service is done.
 */
public class Lock {

	private static PowerManager.WakeLock wakeLock;

	public static synchronized void acquire(Context context) {
		if (wakeLock == null) {
			PowerManager manager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lodha:logcat");
		}
		wakeLock.acquire();
	}

	public static synchronized void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
