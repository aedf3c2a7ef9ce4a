/*
 * Handles a broadcast carrying a "time" extra. It first stops GPSActivationService if that service
 * is running. Then, when GPS is still off and the stored user has no first check-in, it posts a
 * "Turn on location" notification stamped with that time and tells listeners through the "snooze"
 * broadcast. The secure preferences and the feedback store are built afresh on every receive. The
 * "isSzoozed" preference is written only after the notification has been posted.
 */
package com.dratevan.lodha.notification.implementation;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;

import dratevan.device.security.DratevanSecurePreferences;

public class AlarmSnoozeReceiver extends BroadcastReceiver{


    private DratevanSecurePreferences securePreferences;
    NotificationCompat.Builder mBuilder=null;
    NotificationManager notifier = null;
    /**
     * Set from the "time" extra. It stays 0 when the intent has no extras, and 0 blocks the
     * notification below.
     */
    long when=0;
    DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;

    boolean isGPSEnabled = false;

    protected LocationManager locationManager;

    /**
     * Sends an app-wide broadcast with action "snooze". Any receiver registered for that action
     * gets the text in the "message" extra.
     */
    static void updateMyActivity(Context context, String message) {

        Intent intent = new Intent("snooze");

        //put whatever data you want to send, if any
        intent.putExtra("message",message);

        //send broadcast
        context.sendBroadcast(intent);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        DratevanLogger.info("AlarmSnoozeReceiver onReceive : ");

        securePreferences=new DratevanSecurePreferences(context,"lodhaPreference","<secure-preferences-key>",true);
        defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(context);

        if(intent!=null && intent.getExtras()!=null){
            // The extra is parsed as a decimal long and later handed to setWhen, which takes
            // milliseconds.
            when=Long.parseLong(intent.getStringExtra("time"));
        }

        try{
            // The running services are scanned by class name, so stopService is called only when
            // GPSActivationService is actually running. Any failure here is only printed, and the
            // rest of onReceive still runs.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (GPSActivationService.class.getName().equals(service.service.getClassName())) {
                    Intent gps=new Intent(context,GPSActivationService.class);
                    context.stopService(gps);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        DratevanLogger.info("AlarmSnoozeReceiver onReceive when : "+when);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        String userTableId = defaultFeedbackPersistanceService.getUserTableId();
        String fisrtCheckIn = defaultFeedbackPersistanceService.getFirstCheckInData(userTableId);

        // All three conditions must hold: a time was supplied, the GPS provider is off, and the
        // first check-in lookup returned an empty string. For example, with a time present, GPS
        // off and a check-in of "", the notification is posted. With GPS on, nothing is posted or
        // broadcast.
        if(when!=0 && !isGPSEnabled && fisrtCheckIn.equalsIgnoreCase("")){
            notifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent i = new Intent(context, MainHomeScreenActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused for
            // this activity intent. CLEAR_TOP brings an existing home screen forward instead of
            // stacking another one.
            PendingIntent intent1 = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification1)
                    .setAutoCancel(true)
                    .setContentTitle("Turn on location")
                    .setContentText(context.getString(R.string.gps_activation_message))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.gps_activation_message)));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.drawable.notification1);
                mBuilder.setColor(context.getResources().getColor(R.color.button_color));
            }
            // On Android O and later a notification is shown only through a channel, so the
            // "id_product" channel is created before the builder points at it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel mChannel = null;
                mChannel = new NotificationChannel("id_product", "Product", importance);
                mChannel.setDescription("Notifications regarding our products");
                mChannel.enableLights(true);
                notifier.createNotificationChannel(mChannel);
                mBuilder.setChannelId("id_product");
            }else {
                mBuilder.setSmallIcon(R.drawable.notification1);
            }
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(sound);
            mBuilder.setContentIntent(intent1);
            Notification n = mBuilder.getNotification();
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            mBuilder.setWhen(when);
            // The pattern alternates off and on durations in milliseconds: wait 1 s, vibrate 1 s,
            // wait 1 s, vibrate 1 s, wait 1 s.
            mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

            // The fixed id 2004 means a repeat replaces the earlier snooze notification instead of
            // adding another. GPSActivationService posts under 2003, so both notifications can
            // show at once.
            notifier.notify(2004, mBuilder.build());
            updateMyActivity(context,"snooze");
            securePreferences.put("isSzoozed","");
        }
    }
}
