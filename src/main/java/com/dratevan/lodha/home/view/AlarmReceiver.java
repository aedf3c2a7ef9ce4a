/*
 * Handles the daily sync alarm: when the stored user's sync is not recorded for today, it starts a
 * background sync if the network is up, or posts a "Sync Required" notification otherwise. The
 * guard is a pair of preference keys prefixed with the stored user name, a completion flag and a
 * completion date in "yyyy-MM-dd" form. While a sync runs, the receiver component is disabled and
 * two static flags in Constants are "true". The completion callback clears those flags, re-enables
 * the component and records today's completion.
 */
package com.dratevan.lodha.home.view;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import dratevan.device.security.DratevanSecurePreferences;

public class AlarmReceiver extends BroadcastReceiver implements SyncCompletionCallBack{
	private DratevanSecurePreferences securePreferences;
	/**
	 * Kept from onReceive because the completion callbacks take no context; they rely on onReceive
	 * having run on this same instance first.
	 */
	private Context context;
	/**
	 * Posting under the same id replaces an earlier sync notification instead of adding a second
	 * one.
	 */
	public static int NOTIFICATION_ID_DAILY_SYNC = 1000;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		securePreferences = new DratevanSecurePreferences(context,"lodhaPreference","go4it*1",true);
		this.context = context;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager;
		notificationManager = (NotificationManager) 
			                  context.getSystemService(Context.NOTIFICATION_SERVICE);			    
			// Tapping the notification opens MainHomeScreenActivity with "SyncReq" set to "true";
			// CLEAR_TOP reuses an instance already in the task and closes activities above it.
			Intent notificationIntent = new Intent(context,
					MainHomeScreenActivity.class);
			notificationIntent.putExtra("SyncReq", "true");
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
			// extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			SimpleDateFormat dateTimeFormate = new SimpleDateFormat("yyyy-MM-dd");
    		String strtodayDate = dateTimeFormate.format(new Date());
			// Built on every broadcast but posted only when there is no network; the vibrate
			// pattern alternates wait and vibrate times in milliseconds, 1000 each.
			NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.
		            				Builder(context).setSmallIcon(R.drawable.notification1)
		            				.setContentTitle("Sync Required").
		            				setContentText("Kindly Sync the Application.")
		             		        .setSound(alarmSound).setAutoCancel(true)
		             		        .setWhen(when).setContentIntent(pendingIntent)
		             		        .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
		     
		    DratevanLogger.debug("AlarmReceiver:: onReceive():: strtodayDate:: "+strtodayDate);
		    DratevanLogger.debug("AlarmReceiver:: onReceive():: securePreferences.getString(context.getResources().getString(R.string.user_name)+\"_DailySyncCompletionFlag\"):: "+securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag"));
		    DratevanLogger.debug("AlarmReceiver:: onReceive():: ecurePreferences.getString(context.getResources().getString(R.string.user_name)+\"_DailySyncCompletionDate\"):: "+securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionDate"));
		    DratevanLogger.debug("Meeraaaaaaaaaaaaaaaaaaaaa:: "+securePreferences.getString(context.getResources().getString(R.string.user_name)));
    		
		    // A "true" flag with today's date means the sync is done; a missing or non-"true" flag
		    // always leads to a sync attempt, whatever the stored date.
		    if(securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag") != null && 
		    			securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag").equals("true")){
		    		if(securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionDate") != null && 
    				securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionDate").equals(strtodayDate)){
		    			DratevanLogger.debug("AlarmReceiver:: onReceive():: Already Shown today and Sync Completed");
		    		}else{
		    			// Before a sync attempt, a stored "true" for showMoodMeterDialog is turned
		    			// to "false"; other values are left as they are.
		    			if(securePreferences.containsKey("showMoodMeterDialog")){
		    				if(securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")){
			    				securePreferences.put("showMoodMeterDialog", "false");
			    			}
		    			}
		    			
		    			// With network, the receiver is disabled first so further alarms are not
		    			// delivered while this sync runs.
		    			if(Utility.checkNetworkConnection(context)){
		    				disableBroadcastReceiver();
		    				DratevanLogger.debug("AlarmReceiver:: inside have network start sync");
		    				// These static flags stay "true" until the completion callback resets
		    				// them.
		    				Constants.FROM_SYNC_BACKGROUND_FLAG = "true";
		    				Constants.FROM_SYNC_FLAG = "true";
		    				ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
		    				synConfigurationManager.setSyncLogsEnabled(true);
		    				// This receiver is the completion callback, and the service is
		    				// registered with the shared sync configuration before doSync is
		    				// called.
		    				SyncBackgroundService isyncService = new SyncBackgroundService(context,AlarmReceiver.this);
		    				synConfigurationManager.setIsyncService(isyncService);
		    				isyncService.doSync();
		    			}else{
		    				// With no network the user is asked to sync, and the flag is forced to
		    				// "false" so the next alarm tries again even if an earlier day was
		    				// recorded.
		    				notificationManager.notify(NOTIFICATION_ID_DAILY_SYNC, mNotifyBuilder.build());
		    				securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag", "false");
		    			}
		    		}
		    		
		    	}else{
		    		if(securePreferences.containsKey("showMoodMeterDialog")){
	    				if(securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")){
		    				securePreferences.put("showMoodMeterDialog", "false");
		    			}
	    			}
		    		
		    		if(Utility.checkNetworkConnection(context)){
		    			disableBroadcastReceiver();
		    			DratevanLogger.debug("AlarmReceiver:: inside have network start sync");
		    			Constants.FROM_SYNC_BACKGROUND_FLAG = "true";
		    			Constants.FROM_SYNC_FLAG = "true";
		    			ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
	    				synConfigurationManager.setSyncLogsEnabled(true);
		    			SyncBackgroundService isyncService = new SyncBackgroundService(context,AlarmReceiver.this);
	    				synConfigurationManager.setIsyncService(isyncService);
	    				isyncService.doSync();
		    		}else{
		    			notificationManager.notify(NOTIFICATION_ID_DAILY_SYNC, mNotifyBuilder.build());
		    			securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag", "false");
		    		}
		    	}
		    }
		    
		    
	@Override
	public void isSyncCompletionCallBack() {
		// The full sync started here ends through this callback; it records the day's sync too.
		isSyncCompletionCallBack(false, false, false);
	}

	/**
	 * Ignores the three feedback flags: any completion clears the static sync flags, re-enables
	 * the receiver and records today as synced, so later alarms today do nothing.
	 */
	@Override
	public void isSyncCompletionCallBack(boolean isFeedbackAdded,
			boolean isFeedbackModified, boolean isFeedbackDeleted) {
		Constants.FROM_SYNC_BACKGROUND_FLAG = "false";
		Constants.FROM_SYNC_FLAG = "false";
		enableBroadcastReceiver();
		SimpleDateFormat dateTimeFormate = new SimpleDateFormat("yyyy-MM-dd");
		String strtodayDate = dateTimeFormate.format(new Date());
		securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag", "true");
	    securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailySyncCompletionDate", strtodayDate);
	    
	}
	
	/**
	 * DONT_KILL_APP changes the component state without stopping the app's process.
	 */
	public void enableBroadcastReceiver(){
		ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
	    PackageManager pm = context.getPackageManager();

	    pm.setComponentEnabledSetting(receiver,
	            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	            PackageManager.DONT_KILL_APP);
	}
	
	/**
	 * A disabled component receives no broadcasts until enableBroadcastReceiver runs.
	 */
	public void disableBroadcastReceiver(){
		ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
	    PackageManager pm = context.getPackageManager();

	    pm.setComponentEnabledSetting(receiver,
	            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
	            PackageManager.DONT_KILL_APP);
	}
	
		   
}
