/*
 * Checks on each start whether today's shift is near while GPS is off, and if so posts a "Turn on
 * location" notification. Today's shift start and end times come from substitution records, with
 * the work schedule used only when there are none. Their clock times are compared with the current
 * clock time, and a notification goes out either in the hour before the start or within about a
 * minute of the end. Whenever the static MainHomeScreenActivity.alarmSnooze is non-null, the
 * service also broadcasts "gpsLocation" with "ActivateGPS", whether or not a notification was
 * posted. AlarmSnoozeReceiver stops this service when it fires.
 */
package com.dratevan.lodha.notification.implementation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.notification.model.DateTimeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import dratevan.device.security.DratevanSecurePreferences;

public class GPSActivationService extends Service {

    // flag for GPS status
    boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;
    NotificationCompat.Builder mBuilder=null;
    NotificationManager notifier = null;
    /**
     * These hold the date, start and end text of the shift chosen in onStartCommand. Start and end
     * are parsed as HH:mm:ss.
     */
    String strDate="";
    String strTime="";
    String strEndTime="";
    private long when;

    protected LocationManager locationManager;
    private Context context;

    /**
     * Results of the two lookups made in onStartCommand. The work-schedule list is filled only
     * when the substitution list comes back empty.
     */
    ArrayList<DateTimeModel> shiftList;
    ArrayList<DateTimeModel> workShiftList;
    private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
    private DratevanSecurePreferences securePreferences;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sends an app-wide broadcast with action "gpsLocation", carrying the given text in the
     * "message" extra.
     */
    static void updateMyActivity(Context context, String message) {

        Intent intent = new Intent("gpsLocation");

        //put whatever data you want to send, if any
        intent.putExtra("message",message);

        //send broadcast
        context.sendBroadcast(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DratevanLogger.info("GPSActivationService onStartCommand : ");

        try {
            context = this;

            defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(context);
            securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "<secure-preferences-key>", true);

            Calendar calender = Calendar.getInstance();
            // The dd.MM.yyyy text of today's date is the key for both shift lookups.
            // dateFormat_ymd handles only HH:mm:ss, so every Date it parses falls on the same
            // reference day and only the clock time counts.
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat dateFormat_ymd = new SimpleDateFormat(
                    "HH:mm:ss");

            String formattedDate = format.format(calender.getTime());

            shiftList = new ArrayList<>();
            workShiftList = new ArrayList<>();
            strDate = "";
            strTime = "";
            strEndTime = "";

            // Substitution records come first. The work schedule is consulted only when this list
            // is non-null and empty. A null result leaves both times empty, so no check is made.
            shiftList = defaultFeedbackPersistenceService.getDateTimeForShiftFromSustitution(formattedDate);

            if (shiftList != null && shiftList.size() > 0) {
                // Each pass overwrites the three strings, so the last record in the list supplies
                // the date, start and end.
                for (int i = 0; i < shiftList.size(); i++) {
                    strDate = shiftList.get(i).getDate();
                    strTime = shiftList.get(i).getTime();
                    strEndTime = shiftList.get(i).getEndTime();
                }
            } else if (shiftList != null && shiftList.size() == 0) {
                workShiftList = defaultFeedbackPersistenceService.getDateTimeForShiftFromWorkSchedule(formattedDate);

                if (workShiftList != null && workShiftList.size() > 0) {
                    for (int i = 0; i < workShiftList.size(); i++) {
                        strDate = workShiftList.get(i).getDate();
                        strTime = workShiftList.get(i).getTime();
                        strEndTime = workShiftList.get(i).getEndTime();
                    }
                }
            }
            DratevanLogger.info("GPSActivationService start time  : " + strTime + "  end time : " + strEndTime);
            // Both times must be non-empty, or nothing is checked. These fields are cleared on
            // each start, so values from an earlier start are not reused.
            if (!strTime.equalsIgnoreCase("") && !strEndTime.equalsIgnoreCase("")) {

                Date time = dateFormat_ymd.parse(strTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                // Example: a start of 09:00:00 gives 08:00:00. A start of 00:30:00 gives 23:30:00
                // on the day before; the format-and-parse step below moves it back onto the
                // reference day.
                calendar.add(Calendar.HOUR, -1);

                Date oneHourBack = calendar.getTime();

                // This is the full current date and time. It is cut down to clock time below so
                // that it can be compared with the shift times.
                Date currentDate = Calendar.getInstance().getTime();

                Date endTime = dateFormat_ymd.parse(strEndTime);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(endTime);

                Date endshiftDate = calendar2.getTime();

                DratevanLogger.info("GPSActivationService endshiftDate : "+endshiftDate.toString());
                DratevanLogger.info("GPSActivationService oneHourBack : "+oneHourBack.toString());
                DratevanLogger.info("GPSActivationService currentDate : "+currentDate.toString());


                // Formatting and then reparsing with HH:mm:ss puts the current time and both shift
                // times on one reference day, so their millisecond values can be subtracted
                // directly.
                String dateCurrent = dateFormat_ymd.format(currentDate);
                String srtOneHourBack = dateFormat_ymd.format(oneHourBack);

                String strEndShiftDate = dateFormat_ymd.format(endshiftDate);

                DratevanLogger.info("GPSActivationService after format endshiftDate : "+dateCurrent.toString());
                DratevanLogger.info("GPSActivationService after format oneHourBack : "+srtOneHourBack.toString());
                DratevanLogger.info("GPSActivationService after format currentDate : "+strEndShiftDate.toString());


                Date d1 = null;
                Date d2 = null;
                Date d3 = null;

                try {
                    d1 = dateFormat_ymd.parse(dateCurrent);
                    d2 = dateFormat_ymd.parse(srtOneHourBack);
                    d3 = dateFormat_ymd.parse(strEndShiftDate);

                    // This is now minus one hour before the start. Adding a day when the value is
                    // negative keeps it in the range 0 to 24 h. Example with a start of 09:00:00:
                    // at 08:30:00 it is 30 minutes; at 07:00:00 it is -1 h + 24 h = 23 h, or 1380
                    // minutes.
                    long difference = d1.getTime() - d2.getTime();
                    if (difference < 0) {
                        difference += TimeUnit.DAYS.toMillis(1);
                    }
                    // Unlike the start gap, this one is not wrapped. It is negative once the end
                    // time has passed.
                    long differenceShift = d3.getTime() - d1.getTime();
                    DratevanLogger.info("GPSActivationService elapsed : "+difference);
                    DratevanLogger.info("GPSActivationService shiftDiff : "+differenceShift);
                    // toMinutes truncates toward zero, so endshift is 0 whenever now is less than
                    // a minute before or after the end. Example with an end of 18:00:00: at
                    // 17:59:30 it is 30000 ms, giving 0; at 18:00:45 it is -45000 ms, giving 0; at
                    // 17:58:59 it is 1.
                    long startShift = TimeUnit.MILLISECONDS.toMinutes(difference);
                    long endshift = TimeUnit.MILLISECONDS.toMinutes(differenceShift);

                    DratevanLogger.info("GPSActivationService startShift : "+startShift);
                    DratevanLogger.info("GPSActivationService endshift : "+endshift);

                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // getting GPS status
                    isGPSEnabled = locationManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);

                    // The network provider state is recorded, but only the GPS state decides
                    // whether to notify.
                    isNetworkEnabled = locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                    notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // The broadcast needs alarmSnooze to be non-null. Each notification also needs
                    // it to be empty.
                    if (MainHomeScreenActivity.alarmSnooze != null) {
                        // A startShift of 1 to 60 means now is past one hour before the start and
                        // no later than the start. Example with a start of 09:00:00: at 08:00:30
                        // the value is 0, so no notification; at 08:01:00 it is 1 and at 09:00:00
                        // it is 60, so the notification is posted; at 09:01:00 it is 61, so none.
                        if (startShift > 0 && startShift <= 60 && !isGPSEnabled && MainHomeScreenActivity.alarmSnooze.equalsIgnoreCase("")) {
                            DratevanLogger.info("GPSActivationService onStartCommand isGPSEnabled : "+isGPSEnabled);
                            Intent i = new Intent(getApplicationContext(), MainHomeScreenActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            int requestCode = 0;
                            PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);

                            mBuilder = new NotificationCompat.Builder(this)
                                    .setSmallIcon(R.drawable.notification1)
                                    .setAutoCancel(true)
                                    .setContentTitle("Turn on location")
                                    .setContentText(getString(R.string.gps_activation_message))
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.gps_activation_message)));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mBuilder.setSmallIcon(R.drawable.notification1);
                                mBuilder.setColor(this.getResources().getColor(R.color.button_color));
                            }
                            // On Android O and later the "id_product" channel must exist before
                            // this notification is posted through it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                int importance = NotificationManager.IMPORTANCE_MAX;
                                NotificationChannel mChannel = null;
                                mChannel = new NotificationChannel("id_product", "Product", importance);
                                mChannel.setDescription("Notifications regarding our products");
                                mChannel.enableLights(true);
                                notifier.createNotificationChannel(mChannel);
                                mBuilder.setChannelId("id_product");
                            } else {
                                mBuilder.setSmallIcon(R.drawable.notification1);
                            }
                            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(sound);
                            mBuilder.setContentIntent(intent1);
                            Notification n = mBuilder.getNotification();
                            n.flags |= Notification.FLAG_AUTO_CANCEL;
                            // Both branches post under id 2003, so an end-of-shift notice replaces
                            // a start notice that is still showing.
                            notifier.notify(2003, mBuilder.build());
                        } else if (endshift == 0 && !isGPSEnabled && MainHomeScreenActivity.alarmSnooze.equalsIgnoreCase("")) {
                            DratevanLogger.info("GPSActivationService onStartCommand isGPSEnabled : "+isGPSEnabled);
                            // "ShiftEndTime" is set to "true" before the end notification is
                            // built.
                            securePreferences.put("ShiftEndTime", "true");

                            Intent i = new Intent(getApplicationContext(), MainHomeScreenActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            int requestCode = 0;
                            PendingIntent intent1 = PendingIntent.getActivity(getApplicationContext(), requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);

                            // The collapsed view shows gps_activation_message, while the expanded
                            // BigTextStyle view shows gps_activation_message_for_endshift.
                            mBuilder = new NotificationCompat.Builder(this)
                                    .setSmallIcon(R.drawable.notification1)
                                    .setAutoCancel(true)
                                    .setContentTitle("Turn on location")
                                    .setContentText(getString(R.string.gps_activation_message))
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.gps_activation_message_for_endshift)));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mBuilder.setSmallIcon(R.drawable.notification1);
                                mBuilder.setColor(this.getResources().getColor(R.color.button_color));
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                int importance = NotificationManager.IMPORTANCE_MAX;
                                NotificationChannel mChannel = null;
                                mChannel = new NotificationChannel("id_product", "Product", importance);
                                mChannel.setDescription("Notifications regarding our products");
                                mChannel.enableLights(true);
                                notifier.createNotificationChannel(mChannel);
                                mBuilder.setChannelId("id_product");
                            } else {
                                mBuilder.setSmallIcon(R.drawable.notification1);
                            }
                            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            mBuilder.setSound(sound);
                            mBuilder.setContentIntent(intent1);
                            Notification n = mBuilder.getNotification();
                            n.flags |= Notification.FLAG_AUTO_CANCEL;
                            notifier.notify(2003, mBuilder.build());
                        }
                        // This broadcast goes out whenever alarmSnooze is non-null, after either
                        // branch or after neither.
                        updateMyActivity(context,"ActivateGPS");
                    }



                } catch (Exception e) {
                    // A parse failure or any other exception in the comparison lands here. It is
                    // printed, and onStartCommand still returns START_STICKY.
                    e.printStackTrace();
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // argument is never read, so a restart that delivers a null intent takes the same path.
        return START_STICKY;
    }

}
