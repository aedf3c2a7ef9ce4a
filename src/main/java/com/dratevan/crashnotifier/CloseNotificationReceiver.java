package com.dratevan.crashnotifier;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "Ignore" on the crash notification: cancels the notification named by the "notificationId" extra.
 */
public class CloseNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(intent.getIntExtra("notificationId", 0));
	}
}
