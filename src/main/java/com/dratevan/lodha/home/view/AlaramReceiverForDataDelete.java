/*
 * Runs on an alarm broadcast to clear the previous day's check-in/check-out records, at most once
 * per day for the stored user. Each run builds its persistence service and secure preferences from
 * the broadcast context. It computes yesterday in "yyyy.MM.dd" form for the delete and today in
 * "yyyy-MM-dd" form for the once-per-day guard. The guard lives in two preference keys prefixed
 * with the stored user name: a flag set to "true" and the date of the last delete.
 */
package com.dratevan.lodha.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dratevan.device.security.DratevanSecurePreferences;

public class AlaramReceiverForDataDelete extends BroadcastReceiver{
	private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
	private DratevanSecurePreferences securePreferences;
	MediaPlayer mp;
	@Override
	public void onReceive(Context context, Intent intent) {
		defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(context);
		// Both fields are recreated on every broadcast, so nothing carries over between alarms
		// except what is written to these preferences.
		securePreferences = new DratevanSecurePreferences(context,"lodhaPreference","go4it*1",true);
		try{
			SimpleDateFormat inputDate = new SimpleDateFormat("yyyy.MM.dd");
			Calendar c = Calendar.getInstance();
			// Calendar rolls back across month and year boundaries, so the first of a month yields
			// the last day of the previous month.
			c.add(Calendar.DATE, -1);
		    Date resultdate = c.getTime();
		    
		    // Yesterday uses dots as separators and is the form passed to
		    // deleteCheckInOutRecordForPreviousDate; today's dashed form is only compared with,
		    // and stored in, the guard key.
		    String strDate = inputDate.format(resultdate);
		    SimpleDateFormat dateTimeFormate = new SimpleDateFormat("yyyy-MM-dd");
		    String strtodayDate = dateTimeFormate.format(new Date());
		    
			DratevanLogger.info("MainHomeScreenActivity strDate : "+strDate);
		    	
		    	// The key is the value stored under the user_name resource string plus a suffix,
		    	// so each stored user name gets its own delete flag.
		    	Utility.writeLogs("secure Preferences : Alarm manager check flag"+securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteFlag"), "MainHomeScreenActivity ","setAlaramForDeleteData :","1050");
		    	// A "true" flag means a delete has run on some day, so only the stored date
		    	// decides whether to run again.
		    	if(securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteFlag") != null && 
		    			securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteFlag").equals("true")){
		    		
		    		// Equal dates mean today's delete has already happened, so a second alarm on
		    		// the same day changes nothing.
		    		if(securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteDateFlag") != null && 
		    				securePreferences.getString(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteDateFlag").equals(strtodayDate)){
		    			DratevanLogger.debug("Already Deleted for today");
		    			Utility.writeLogs("secure Preferences : Alarm manager already deleted", "MainHomeScreenActivity ","setAlaramForDeleteData :","1050");
		    		}else{
			    		// Removes yesterday's records, then blanks the check-in, check-out and
			    		// cancel markers and the last tracked location, so the new day starts with
			    		// none of them set.
			    		defaultFeedbackPersistenceService.deleteCheckInOutRecordForPreviousDate(strDate);
			    		
					    securePreferences.put("CheckInCancel", "");
					    securePreferences.put("CheckOut", "");
					    securePreferences.put("CheckIn", "");
					    securePreferences.put("CheckOutCancel", "");
					    securePreferences.put("location_flag", "");
					    securePreferences.put("LocationTrackingBackgroundServiceLastLat", "");
					    securePreferences.put("LocationTrackingBackgroundServiceLastLong", "");
					    securePreferences.put("LocationTrackingBackgroundServiceLastTime", "");
					    // The two attempt counters are reset to "0" rather than blanked, unlike
					    // the other keys.
					    securePreferences.put("LocationTrackingBackgroundWifiAttempts", "0");
					    securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
					    new SimpleDateFormat("yyyy-MM-dd");
					    String strtodayDate1 = dateTimeFormate.format(new Date());
					    // The flag and today's date are written last, so an exception in the
					    // delete or the resets leaves the guard unchanged and the next alarm tries
					    // again.
					    securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteFlag", "true");
					    securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteDateFlag", ""+strtodayDate1);
					    Utility.writeLogs("secure Preferences : Alarm manager deleted", "MainHomeScreenActivity ","setAlaramForDeleteData :","1050");
		    		}
		    	}else{
		    		
		    		// Without a "true" flag, as on a user's first run, a delete happens only when
		    		// at least one check-in/out record exists; with none, the guard stays unset
		    		// and later alarms check again.
		    		if(defaultFeedbackPersistenceService.getChekInCheckOutDetails() != null){
			    		if(defaultFeedbackPersistenceService.getChekInCheckOutDetails().size() > 0){
			    			
			    			defaultFeedbackPersistenceService.deleteCheckInOutRecordForPreviousDate(strDate);
				    		
						    securePreferences.put("CheckInCancel", "");
						    securePreferences.put("CheckOut", "");
						    securePreferences.put("CheckIn", "");
						    securePreferences.put("CheckOutCancel", "");
						    securePreferences.put("location_flag", "");
						    securePreferences.put("LocationTrackingBackgroundServiceLastLat", "");
						    securePreferences.put("LocationTrackingBackgroundServiceLastLong", "");
						    securePreferences.put("LocationTrackingBackgroundServiceLastTime", "");
						    securePreferences.put("LocationTrackingBackgroundWifiAttempts", "0");
						    securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
						    SimpleDateFormat dateTimeFormate1 = new SimpleDateFormat("yyyy-MM-dd");
						    String strtodayDate1 = dateTimeFormate1.format(new Date());
						    securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteFlag", "true");
						    securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name))+"_DailyChekInOutDeleteDateFlag", ""+strtodayDate1);
						    Utility.writeLogs("secure Preferences : Alarm manager deleted new", "MainHomeScreenActivity ","setAlaramForDeleteData :","1050");
			    		}
			    	}
		    	
		    	}
		    	Utility.writeLogs("secure Preferences : Alarm manager", "MainHomeScreenActivity ","setAlaramForDeleteData :","1050");
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		DratevanLogger.info("AlaramReceiverForDataDelete : onReceive : 1");
	}
	
}
