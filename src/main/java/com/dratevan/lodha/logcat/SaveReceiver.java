/*
 * Broadcast receiver that hands the intent to this package's Intent.handleExtras, acquires Lock,
 * then starts SaveService, which releases Lock.
 */
package com.dratevan.lodha.logcat;

import android.content.BroadcastReceiver;
import android.content.Context;

public class SaveReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, android.content.Intent intent) {
		Intent.handleExtras(context, intent);
        Lock.acquire(context);
        android.content.Intent svcIntent = new android.content.Intent(context, SaveService.class);
        context.startService(svcIntent);
	}

}
