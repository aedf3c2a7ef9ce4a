/*
 * Implements the sync adapter's IsyncService hook and decides in doSync which sync a SyncWraper
 * should run. The constructor used sets the mode: a full sync, a sync of one feedback entity, a
 * module sync with an attendance flag, or a background periodic sync. Foreground runs depend on
 * the global Constants.FROM_SYNC_FLAG. The background path sets that flag and
 * FROM_SYNC_BACKGROUND_FLAG to "true", and its completion callback sets both back to "false".
 */
package com.dratevan.lodha.sync;

import android.app.ActivityManager;
import android.content.Context;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.synccore.syncadapter.IsyncService;

import dratevan.device.security.DratevanSecurePreferences;

public class SyncBackgroundService implements IsyncService {

	private SyncWraper syncWraper;
	boolean attendanceFlag = false;
	boolean serviceToStart = false;
	private String feedbackEntity = "";
	Context context;


	public SyncBackgroundService(Context context, SyncCompletionCallBack syncCompletionCallBack) {
		syncWraper = SyncWraper.getInstance(context, syncCompletionCallBack);
		this.context = context;
	}

	public SyncBackgroundService(Context context, SyncCompletionCallBack syncCompletionCallBack, String feedbackEntity) {
		syncWraper = SyncWraper.getInstance(context, syncCompletionCallBack);
		this.feedbackEntity = feedbackEntity;
		this.context = context;
	}

	public SyncBackgroundService(Context context, SyncCompletionCallBack syncCompletionCallBack, String strModule, boolean attendanceFlag) {
		syncWraper = SyncWraper.getInstance(context, syncCompletionCallBack, strModule);
		this.attendanceFlag = attendanceFlag;
		this.context = context;
	}

	/**
	 * This constructor leaves syncWraper null until doSync takes the background path, so doSync
	 * must run before cancelSync or getSyncWraper on an instance built this way.
	 */
	public SyncBackgroundService(Context context, boolean serviceToStart) {
		this.serviceToStart = serviceToStart;
		this.context = context;
	}

	@Override
	public void doSync() {
		// The background path returns early and skips the preference write and the flag checks
		// below.
		if (serviceToStart) {
			syncInBackground();
			return;
		}
		DratevanLogger.debug("SyncBackgroundService::  called:: " + feedbackEntity + " attendanceFlag:: " + attendanceFlag);
		DratevanLogger.debug("SyncBackgroundService::  called:: serviceToStart:: " + serviceToStart);
		try {
			// ON_UPGRADE_SYNC is reset to false on every foreground attempt, even one that ends up
			// starting no sync.
			DratevanSecurePreferences sharedPref = new DratevanSecurePreferences(context, "lodhaPreference", "PREFERENCE_KEY_PLACEHOLDER", true);
			sharedPref.put(Constants.ON_UPGRADE_SYNC , false);
			// With feedbackEntity "" and the flag "true", a full sync runs; with a non-empty
			// entity and "true", only that entity syncs; with any other flag value, nothing runs
			// beyond the log line.
			if (feedbackEntity.equalsIgnoreCase("") && Constants.FROM_SYNC_FLAG.equals("true")) {
				DratevanLogger.debug("SyncBackgroundService::  start sync for all");
				syncWraper.startSync();
			} else if (!feedbackEntity.equalsIgnoreCase("") && Constants.FROM_SYNC_FLAG.equals("true")) {
				DratevanLogger.debug("SyncBackgroundService feedbackEntity : " + feedbackEntity);
				if (Constants.FROM_SYNC_FLAG.equals("true")) {
					syncWraper.startSync(feedbackEntity);
				}
			} else {
				DratevanLogger.debug("SyncBackgroundService::  called start location service");
			}

		} catch (Exception e) {
			// Exceptions from the preferences or startSync are printed and swallowed, so the
			// caller sees a normal return.
			e.printStackTrace();
		}
	}

	/**
	 * The account's periodic sync: a full sync with the stored credentials, without a progress dialog.
	 */
	private void syncInBackground() {
		// The flags are set before startSync so that code reading Constants during the run sees a
		// background sync; the callback clears them when the run ends.
		Constants.FROM_SYNC_BACKGROUND_FLAG = "true";
		Constants.FROM_SYNC_FLAG = "true";
		syncWraper = SyncWraper.getInstance(context, new SyncCompletionCallBack() {
			@Override
			public void isSyncCompletionCallBack() {
				Constants.FROM_SYNC_BACKGROUND_FLAG = "false";
				Constants.FROM_SYNC_FLAG = "false";
			}

			@Override
			public void isSyncCompletionCallBack(boolean isFeedbackAdded, boolean isFeedbackModified, boolean isFeedbackDeleted) {
				// The feedback-change arguments are ignored; both callback overloads end in the
				// same flag reset.
				isSyncCompletionCallBack();
			}
		});
		syncWraper.startSync();
	}

	public void cancelSync() {
		syncWraper.currentSyncCancelled();
	}

	public SyncWraper getSyncWraper() {
		return syncWraper;
	}

	/**
	 * Matches the class name against every running service, since Integer.MAX_VALUE sets no
	 * practical limit; with a null context it returns false.
	 */
	private boolean isServiceRunning(Class<?> serviceClass) {
		if (context != null) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (serviceClass.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
