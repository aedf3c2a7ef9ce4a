package com.dratevan.lodha.logcat;

/**
 * Shares the app's log, filtered as Prefs says, as text through the device's share sheet.
 */
public class ShareService extends android.app.IntentService {

	public ShareService() {
		super("shareService");
	}

	@Override
	protected void onHandleIntent(android.content.Intent intent) {
		android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(android.content.Intent.EXTRA_TEXT, LogSaver.dump(this));
		android.content.Intent chooser = android.content.Intent.createChooser(share, "Share log");
		chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(chooser);
		Lock.release();
	}
}
