/*
 * Broadcast receiver that hands the intent to this package's Intent.handleExtras, acquires Lock,
 * then starts ShareService using android.content.Intent.
 */
package com.dratevan.lodha.logcat;

import android.content.BroadcastReceiver;
import android.content.Context;

public class ShareReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, android.content.Intent intent) {
		 Intent.handleExtras(context, intent);
	        Lock.acquire(context);
	        android.content.Intent svcInten = new android.content.Intent(context, ShareService.class);
	        context.startService(svcInten);
	}

}
