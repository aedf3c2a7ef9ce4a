/*
 * Restarts delivery of a crash mail that could not be sent earlier whenever a connectivity
 * broadcast arrives. If the network is up and the stored IS_CONNECTED flag is not "true", it sets
 * the flag. It then reads the saved subject, device information and recipients from the encrypted
 * preference store. Finally it starts SendBackgroundMailService with CONNECTIVITY_CHANGED set, so
 * the service reloads the body from its file and clears the flag again.
 */
package com.dratevan.crashnotifier.backgroundmail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Set;

import dratevan.device.security.DratevanSecurePreferences;

public class ConnectivityChangedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)){
            DratevanSecurePreferences preference = getSecurePreferencesInstance(context);
            if(checkNetworkConnectivity(context)){
                // Boolean.parseBoolean gives false for null or any text other than "true"
                // (ignoring case), so a store with no flag yet counts as not connected.
                boolean isConnected = Boolean.parseBoolean(preference.getString(Constants.IS_CONNECTED));
                if(!isConnected) {
                	preference.put(Constants.IS_CONNECTED, String.valueOf(true));
                    Intent i = new Intent(context, SendBackgroundMailService.class);
                    String subject = preference.getString(Constants.SUBJECT);
                    String deviceInformation = preference.getString(Constants.DEVICE_INFO);
                    Set<String> setObject = preference.getStringSet(Constants.TOPERSON);
                    String[] toRecipients = setObject.toArray(new String[setObject.size()]);
                    i.putExtra(Constants.DEVICE_INFO, deviceInformation);
                    i.putExtra(Constants.SUBJECT, subject);
                    i.putExtra(Constants.CONNECTIVITY_CHANGED, true);
                    i.putExtra(Constants.TOPERSON, toRecipients);
                    context.startService(i);
                }
            }
        }
    }

	private boolean checkNetworkConnectivity(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
	}
	
    /**
     * Each call builds a new store handle with the same name and password constants, which is how
     * the receiver and the mail service see the same entries.
     */
    public static DratevanSecurePreferences getSecurePreferencesInstance(Context context) {
    	return new DratevanSecurePreferences(context, Constants.CRASH_NOTIFIER_SECURE_PREFERENCE_NAME,Constants.CRASH_NOTIFIER_SECURE_PREFERENCE_PASSWORD, true);
    }
}
