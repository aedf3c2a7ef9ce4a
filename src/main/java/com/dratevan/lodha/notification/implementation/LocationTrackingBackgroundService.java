/*
 * Runs as a started Android service that watches fused location updates and nearby Wi-Fi access
 * points to decide automatic check-in and check-out at configured sites. onStartCommand builds the
 * location request and the Google API client, whose onConnected callback requests updates every
 * three minutes. onLocationChanged then compares each fix with every destination from
 * DefaultFeedbackPersistanceService by distance, radius and the BSSIDs a scan receiver collects
 * into datalist. Attempt counters, the last reference position and time, and a Wi-Fi fallback
 * switch live in DratevanSecurePreferences, while CheckIn, CheckOut, CheckInCancel and
 * location_flag are only read here. When a counter reaches 3 the service posts a notification that
 * opens MainHomeScreenActivity, broadcasts the same data and resets both counters.
 */
package com.dratevan.lodha.notification.implementation;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.home.model.LatLongModel;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;

/**
 * The service registers itself for all three callback roles: as the LocationListener that receives
 * fixes from the fused provider, and as both connection listeners of the Google API client it
 * builds in onStartCommand. Most fields below are scratch state shared by one pass of
 * onLocationChanged and rewritten for each destination, so their values are only meaningful within
 * the iteration that set them.
 */
public class LocationTrackingBackgroundService extends Service implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes, requested as the normal spacing between fixes.
     */
    private static final long INTERVAL = 3 * 60 * 1000;

    /**
     * Equal to INTERVAL, so fixes never reach this listener more often than every three minutes
     * even when other clients ask for faster ones. Since a counter needs three qualifying fixes,
     * an automatic check-in or check-out comes at least six minutes after the first qualifying
     * fix: fix one at minute 0, fix two at minute 3, fix three at minute 6.
     */
    private static final long FASTEST_INTERVAL = 3 * 60 * 1000;
    /**
     * Rebuilt by createLocationRequest on every start and handed to requestLocationUpdates in
     * startLocationUpdates, so it has to exist before the client finishes connecting.
     */
    LocationRequest mLocationRequest;
    /**
     * Replaced on each onStartCommand; onDestroy removes updates from, and disconnects, whichever
     * client is current at that moment.
     */
    GoogleApiClient mGoogleApiClient;
    Activity activity;
    /**
     * Destinations for the current fix, reloaded from the persistence service at the start of
     * every onLocationChanged. It can be null after the reload, which the guard before the
     * destination loop tolerates by skipping the loop.
     */
    ArrayList<LatLongModel> destinationCoodinatesList;
    /**
     * Reused for every destination. Only non-blank coordinates are written into it, so a
     * destination with a blank latitude or longitude keeps whatever value was written last, from
     * an earlier destination or an earlier fix, and 0.0 before any write.
     */
    Location dest_location = new Location("");
    /**
     * Rebuilt from the stored reference latitude and longitude before each speed calculation; it
     * carries nothing of its own between fixes.
     */
    Location last_location = new Location("");
    /**
     * Straight-line distance in metres from the fix to the current destination. It is compared
     * directly with radius, so radius values in the destination data have to be in metres as well.
     */
    float distance;
    // flag for GPS status
    boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;
    /**
     * Holds the notification built by the most recent branch. Every branch that may post builds a
     * fresh builder first, so no title, text or content intent carries over from an earlier fix.
     */
    NotificationCompat.Builder mBuilder = null;
    /**
     * Obtained in onStartCommand; used to post notification ids 2001 and 2002 and, on Android O
     * and later, to create the id_product channel before posting.
     */
    NotificationManager notifier = null;
    /**
     * Radius of the destination being checked. A value of 0 or below makes the loop skip that
     * destination entirely, including the gpsLocation broadcast at the end of its handling.
     */
    private int radius = 0;
    /**
     * Set to the service itself in onStartCommand. CheckGpsStatus and updateMyActivity read it,
     * and it is set before any fix can arrive because updates are only requested after that method
     * connects the client.
     */
    private Context context;
    /**
     * Fetched again on every CheckGpsStatus call rather than kept from start-up.
     */
    private LocationManager locationManager;
    private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
    /**
     * Persistent store for state that must outlive a single fix and a restart: the check-in and
     * check-out attempt counters, the reference latitude, longitude and time used for speed, and
     * the Wi-Fi attempts switch. Values are read back with getString and parsed, so anything
     * stored under the numeric keys has to parse as a number.
     */
    private DratevanSecurePreferences securePreferences;
    private JSONArray dataWifiArray;
    /**
     * Latest scan results, overwritten by each receiver callback.
     */
    private List<ScanResult> results;
    /**
     * Countdown cursor shared with the scan receiver; reset from results.size() at each callback
     * and consumed by the pre-decrement loop.
     */
    private int size = 0;
    /**
     * SSID-and-level text entries gathered from every scan since the last start.
     */
    private ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();
    /**
     * BSSIDs from every scan since the last start, without duplicates. It only grows until
     * onStartCommand replaces it, so an access point seen once keeps matching for the rest of that
     * run even if it drops out of later scans.
     */
    private ArrayList<String> datalist = new ArrayList<String>();
    /**
     * Taken from the application context; used to start the first scan, read results and read the
     * current connection info inside the receiver.
     */
    private WifiManager wifi;
    /**
     * Single map key under which each arraylist entry stores its SSID and level text.
     */
    private String ITEM_KEY = "key";

    /**
     * Per-destination switch, reset to empty for each destination with a positive radius: "true"
     * when that destination lists access points, "false" when its list is empty. The
     * outside-radius branches compare it with "true" to decide whether Wi-Fi must agree before a
     * check-out is counted.
     */
    private String wifiTobeCheck = "";

    private ArrayList<String> macAddrList = new ArrayList<String>();

    /** The wifi scan receiver that the latest fix registered. */
    private BroadcastReceiver wifiScanReceiver;

    /**
     * Sends an implicit broadcast with action gpsLocation and a message extra, so listeners
     * register a receiver for that action. onLocationChanged calls it with locationUpdate once per
     * processed destination, which means one fix can produce several of these broadcasts.
     */
    static void updateMyActivity(Context context, String message) {

        Intent intent = new Intent("gpsLocation");
        intent.putExtra("message", message);
        //send broadcast
        context.sendBroadcast(intent);
    }

    /**
     * Returning null refuses binding, so the service is driven only through startService and
     * onStartCommand.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The location request must exist before connect, because onConnected hands mLocationRequest
     * to requestLocationUpdates. Each start disconnects the client before it, builds and connects a
     * new one and clears the wifi buffers.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Must be assigned first because the fix callback, CheckGpsStatus and updateMyActivity all
        // use this field.
        context = this;
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "SECURE_PREFERENCES_KEY", true);

        createLocationRequest();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // Registers this service for both connection callbacks. connect() returns at once and
        // completes asynchronously, so location updates begin only when onConnected runs.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();

        // Recreated on every start; it supplies the destination list reloaded on each fix.
        defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(context);

        // Starts empty so the first fix has a non-null list to clear before reloading.
        destinationCoodinatesList = new ArrayList<LatLongModel>();
        notifier = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE));

        wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Each start drops what earlier scans collected: arraylist is emptied in place and
        // datalist replaced, so BSSIDs from the previous run no longer count as seen.
        arraylist.clear();
        datalist = new ArrayList<String>();

        // The only scan this class requests. Results arrive through SCAN_RESULTS_AVAILABLE_ACTION,
        // and the receiver for that action is registered only when the first fix arrives.
        wifi.startScan();

        // Resets the stored wifiDataList value to an empty string on every start; no other code in
        // this class reads or writes that key.
        securePreferences.put("wifiDataList", "");

        // Returns the base Service restart mode unchanged.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Called by the fused provider for each fix. It refreshes GPS status and the destination list,
     * replaces the Wi-Fi receiver, then walks every destination. Several branches return right
     * after counting an attempt, even below the third, which ends the whole fix: later
     * destinations are not examined and no gpsLocation broadcast is sent for it.
     */
    @Override
    public void onLocationChanged(Location mylocation) {

        // Refreshes isGPSEnabled before the loop test below. When the GPS provider is off in
        // settings, no destination is examined at all, including the Wi-Fi fallback, so counters
        // stay untouched until GPS is on again.
        CheckGpsStatus();

        DratevanLogger.debug("mylocation.getAccuracy:: Criteria.ACCURACY_HIGH:: " + Criteria.ACCURACY_HIGH + " mylocation.getAccuracy:: " + mylocation.getAccuracy());

        if (mylocation.getAccuracy() == (float) Criteria.ACCURACY_HIGH) {


        }

        // The old list is cleared and then replaced by a fresh load, so each fix sees the
        // destinations as currently stored, including sites added or removed since the last fix.
        destinationCoodinatesList.clear();

        destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();

        // Scan results arrive asynchronously. The matching below therefore reads BSSIDs collected
        // by receivers from earlier scans, not by this registration. Each fix replaces the
        // receiver the fix before registered; all of them append into the same arraylist and
        // datalist.
        if (wifiScanReceiver != null) {
            unregisterReceiver(wifiScanReceiver);
        }
        wifiScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {

                // Reads the cached results of the scan that just completed; the list reflects that
                // latest scan only, and the history lives in arraylist and datalist.
                results = wifi.getScanResults();
                size = results.size();
                try {

                    // Walks the results from last to first. With three results, size starts at 3
                    // and the pre-decrement visits indices 2, 1 and 0, then the test fails at -1.
                    // With no results the body never runs.
                    while (--size >= 0) {
                        HashMap<String, String> item = new HashMap<String, String>();
                        item.put(ITEM_KEY, results.get(size).SSID + " " + results.get(size).level
                                + " ");

                        // HashMap equality compares the single SSID-plus-level entry, so only the
                        // same network at the same level is treated as a duplicate; the same
                        // network at a new level adds another entry.
                        if (!arraylist.contains(item))
                            arraylist.add(item);

                        // BSSIDs are compared as exact strings, so the addresses configured in a
                        // destination's macAddrList must use this same form, letter case included,
                        // for the later contains checks to succeed.
                        if (!datalist.contains(results.get(size).BSSID)) {
                            datalist.add(results.get(size).BSSID);
                        }


                        int level = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), results.get(size).level);

                        int percentage = (level * 100) / results.get(size).level;

                        // Turns on the Wi-Fi fallback used for outside fixes. The switch moves
                        // from 0 to 1 when a scan result is processed after onLocationChanged has
                        // created the key; if the key does not exist yet, nothing happens. No code
                        // in this class sets it back to 0 once it is 1.
                        if (securePreferences.containsKey("LocationTrackingBackgroundWifiAttempts") && securePreferences.getString("LocationTrackingBackgroundWifiAttempts").equals("0")) {
                            securePreferences.put("LocationTrackingBackgroundWifiAttempts", "1");
                        }

                    }

                } catch (Exception e) {
                    // Any exception thrown for one result ends the loop for this broadcast;
                    // entries already added to arraylist and datalist remain and are used by later
                    // fixes.
                    e.printStackTrace();
                    Utility.writeLogs(e.getMessage() + " cause:: " + e.getStackTrace(), "LocationTrackingBackgroundService", "Broadcast receiver", "266");

                }

            }
        };
        // Registered on the service context; the next fix or onDestroy unregisters it, so at most
        // one of these receivers is active at a time.
        this.registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));


        // Requires the GPS provider to be on and at least one destination. The null check covers a
        // persistence call that returns no list, and an empty list skips the loop the same way.
        if (isGPSEnabled && destinationCoodinatesList != null && destinationCoodinatesList.size() > 0) {

            // Destinations are checked in list order. Because several branches return from the
            // method, a later destination is only reached when every earlier one fell through
            // without returning.
            for (int i = 0; i < destinationCoodinatesList.size(); i++) {

                // A null or blank latitude is skipped, leaving dest_location's previous value in
                // place; comparing with an empty string through equalsIgnoreCase is just an
                // emptiness test.
                if ((destinationCoodinatesList.get(i).getLatitude() != null) && (!destinationCoodinatesList.get(i).getLatitude().equalsIgnoreCase(""))) {
                    dest_location.setLatitude(Double.parseDouble(destinationCoodinatesList.get(i).getLatitude()));
                }

                // Same rule for longitude, handled independently, so one coordinate can change
                // while the other keeps an older value.
                if ((destinationCoodinatesList.get(i).getLongitude() != null) && (!destinationCoodinatesList.get(i).getLongitude().equalsIgnoreCase(""))) {
                    dest_location.setLongitude(Double.parseDouble(destinationCoodinatesList.get(i).getLongitude()));
                }

                // Location.distanceTo returns metres. For example, a fix 150 m from the site
                // centre counts as inside when radius is 200 and as outside when radius is 100 or
                // 150, because the inside test is strictly less than.
                distance = mylocation.distanceTo(dest_location);// in meters

                radius = destinationCoodinatesList.get(i).getRadius();
                // The location name doubles as the site key. It is compared case-insensitively
                // with the stored location_flag to decide whether an existing check-in belongs to
                // this destination, and it is placed in notification text and intent extras.
                String address = (String) destinationCoodinatesList.get(i).getLocationName();

                // This local list shadows the field of the same name for the rest of the loop
                // body; it holds the BSSIDs that identify this destination by Wi-Fi.
                ArrayList<String> macAddrList = destinationCoodinatesList.get(i).getmacAddrList();

                // The counters are created as "0" only when missing, so values written by earlier
                // fixes or earlier runs are kept and every later increment parses these strings.
                if (!securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) {
                    securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                }

                if (!securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) {
                    securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                }

                // Creating this key is what lets the scan receiver, whose test requires the key to
                // exist and equal "0", switch it to "1" later.
                if (!securePreferences.containsKey("LocationTrackingBackgroundWifiAttempts")) {
                    securePreferences.put("LocationTrackingBackgroundWifiAttempts", "0");
                }

                Random random = new Random();
                int i1 = random.nextInt(9999 - 1000) + 1000;

                // Logged for every destination before any decision, including destinations the
                // radius test then skips.
                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance:: " + distance + " radius:: " + radius + " address:: " + address
                                + "mylocation Lat:: " + mylocation.getLatitude() + " mylocation long:: " + mylocation.getLongitude()
                                + " dest_location lat:: " + dest_location.getLatitude() + " dest_location long:: " + dest_location.getLongitude() + " macAddrList:: " + macAddrList
                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.. onLocationChanged()", "347");

                // Destinations without a positive radius are ignored completely; no counting, no
                // reset and no gpsLocation broadcast happen for them.
                if (radius > 0) {

                    // Reset for each destination so a Wi-Fi match for one site never carries into
                    // the next.
                    boolean wifiLocFlag = false;
                    wifiTobeCheck = "";

                    /* Wifi logic setup start */
                    if (macAddrList.size() > 0) {

                        wifiTobeCheck = "true";

                        for (int q = 0; q < macAddrList.size(); q++) {
                            if (datalist.contains(macAddrList.get(q))) {
                                wifiLocFlag = true;
                                break;
                            } else {
                                wifiLocFlag = false;
                            }
                        }

                    } else {
                        // With no configured BSSIDs, wifiLocFlag stays false, and the check-out
                        // path later treats the site as GPS-only.
                        wifiTobeCheck = "false";
                    }

                    Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance:: " + distance + " radius:: " + radius + " address:: " + address
                                    + "mylocation Lat:: " + mylocation.getLatitude() + " mylocation long:: " + mylocation.getLongitude()
                                    + " dest_location lat:: " + dest_location.getLatitude() + " dest_location long:: " + dest_location.getLongitude() + " macAddrList:: " + macAddrList
                                    + " wifiLocFlag:: " + wifiLocFlag + " wifiTobeCheck:: " + wifiTobeCheck
                            , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.. onLocationChanged()", "406");
                    /* Wifi logic setup end  */

                    if (distance < radius) {

                            // Speed starts at 0.0 and stays there on a first visit or when the
                            // stored time is 0, so such fixes always pass the slow-movement tests
                            // below.
                            double lastLocSpeed1 = 0.0;
                            // All three stored reference values must be present and non-empty;
                            // otherwise this fix becomes the stored reference and the speed
                            // calculation is skipped. No exception handling wraps this branch, so
                            // the stored strings must parse.
                            if ((securePreferences.containsKey("LocationTrackingBackgroundServiceLastLat")) && (!securePreferences.getString("LocationTrackingBackgroundServiceLastLat").equals(""))
                                    && (securePreferences.containsKey("LocationTrackingBackgroundServiceLastLong")) && (!securePreferences.getString("LocationTrackingBackgroundServiceLastLong").equals(""))
                                    && (securePreferences.containsKey("LocationTrackingBackgroundServiceLastTime")) && (!securePreferences.getString("LocationTrackingBackgroundServiceLastTime").equals(""))) {
                                last_location.setLatitude(Double.parseDouble(securePreferences.getString("LocationTrackingBackgroundServiceLastLat")));
                                last_location.setLongitude(Double.parseDouble(securePreferences.getString("LocationTrackingBackgroundServiceLastLong")));
                                // The divisor is the stored time value converted from milliseconds
                                // to seconds, and the zero check keeps the division from yielding
                                // Infinity. For example, 90 m from the stored point with a stored
                                // value of 180000 gives 90 / 180.0 = 0.5, which still passes the
                                // <= 0.5 test.
                                long lastLocTime1 = Long.parseLong(securePreferences.getString("LocationTrackingBackgroundServiceLastTime"));

                                double lastDistance1 = mylocation.distanceTo(last_location);

                                if (lastLocTime1 != 0) {
                                    lastLocSpeed1 = lastDistance1 / (lastLocTime1 / 1000.0);
                                }
                            } else {
                                // Seeds the reference point on a first visit inside the radius.
                                // Inside the radius, later fixes refresh it only in the counting
                                // paths below, some on every counted fix and some only when the
                                // count reaches 3.
                                securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());
                            }

                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance:: " + distance + " radius:: " + radius + " address:: "
                                            + address + " lastLocSpeed1:: " + lastLocSpeed1
                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.. onLocationChanged()", "461");

                            // This branch counts only while CheckIn and CheckInCancel are both
                            // stored as empty strings. If either key has never been stored, the
                            // else branch further down counts without looking at their values at
                            // all.
                            if (securePreferences.containsKey("CheckIn") && securePreferences.containsKey("CheckInCancel")) {

                                if ((securePreferences.getString("CheckIn").equalsIgnoreCase("")) && (securePreferences.getString("CheckInCancel").equalsIgnoreCase(""))) {
                                    // A fresh builder per fix; the text joins the site name with
                                    // the check-in message resource, and BigTextStyle shows the
                                    // whole text when the notification is expanded.
                                    mBuilder = new NotificationCompat.Builder(this)
                                            .setSmallIcon(R.drawable.notification1)
                                            .setAutoCancel(true)
                                            .setContentTitle(getString(R.string.location_notifiction_checkin))
                                            .setContentText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin))
                                            .setStyle(new NotificationCompat.BigTextStyle()
                                                    .bigText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin)));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        mBuilder.setSmallIcon(R.drawable.notification1);
                                        mBuilder.setColor(getResources().getColor(R.color.button_color));
                                    }
                                    // Notification channels exist from Android O on. Creating
                                    // id_product again with the same id is allowed on every fix
                                    // and does not override settings the user has changed for that
                                    // channel.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        int importance = NotificationManager.IMPORTANCE_HIGH;
                                        String id = "id_product";
                                        CharSequence name = "Product";
                                        String description = "Notifications regarding our products";
                                        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                                        mChannel.setDescription(description);
                                        mChannel.enableLights(true);
                                        notifier.createNotificationChannel(mChannel);
                                        mBuilder.setChannelId(id);
                                    }
                                    // Uses the device's default notification sound; on Android O
                                    // and later the channel's own sound setting is used instead of
                                    // the builder's.
                                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    mBuilder.setSound(alarmSound);

                                    // Counting requires the computed speed to be at most 0.5. A
                                    // faster fix leaves both counters unchanged, does not return,
                                    // and falls through to the gpsLocation broadcast and any later
                                    // destinations.
                                    if ((lastLocSpeed1 <= 0.5)) {

                                        // The two branches under this flag count the same way;
                                        // they differ in logging and in the PendingIntent flag, so
                                        // inside the radius a Wi-Fi match does not decide whether
                                        // a check-in is counted.
                                        if (wifiLocFlag) {

                                            // The counter advances only while it is neither empty
                                            // nor already 3: 0 becomes 1, 1 becomes 2, 2 becomes
                                            // 3. An empty stored value is never incremented and
                                            // never equals 3, so counting stays idle until
                                            // something stores a number there again.
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals(""))
                                                    && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                                int checkinCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundChekinAttempts")) + 1;
                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", checkinCount + "");
                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged()::Check in"
                                                                + " radius:: " + radius + " distance:: " + distance + " address:: " + address + " LocationTrackingBackgroundChekinAttempts:: " +
                                                                securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                                + " lastLocSpeed:: " + lastLocSpeed1
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "532");
                                            }

                                            // the notification and broadcast fire once the third attempt is reached
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                                // The content intent opens MainHomeScreenActivity
                                                // with the site, position and raw fix time.
                                                // CLEAR_TOP with SINGLE_TOP hands the intent to an
                                                // existing top instance through onNewIntent instead
                                                // of stacking a second activity.
                                                Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                // The flag is stored as the string "true", not as a
                                                // boolean extra, so the receiving side has to read
                                                // it with getStringExtra.
                                                resultIntent.putExtra("fromLocationBackServiceCheckin", "true");
                                                resultIntent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                                // Coordinates and time travel as decimal strings
                                                // built by concatenation; the time is
                                                // Location.getTime, epoch milliseconds.
                                                resultIntent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());

                                                int requestCode = 0;

                                                // Request code 0 and the same target class are
                                                // shared by every content intent this service
                                                // creates, and extras are not part of PendingIntent
                                                // matching, so FLAG_UPDATE_CURRENT rewrites the
                                                // extras of that one shared PendingIntent.
                                                // FLAG_ONE_SHOT lets it be sent only once.
                                                PendingIntent resultPendingIntent =
                                                        PendingIntent.getActivity(
                                                                getApplicationContext(), requestCode,
                                                                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                        );
                                                mBuilder.setContentIntent(resultPendingIntent);
                                                Notification not = mBuilder.getNotification();
                                                not.flags |= Notification.FLAG_AUTO_CANCEL;

                                                // Stores this fix as the speed reference before
                                                // posting, so the next fix measures its speed from
                                                // the check-in position.
                                                securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                                securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                                securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());


                                                // Every check-in notification uses id 2001, so a new
                                                // one replaces any check-in notification still
                                                // shown.
                                                notifier.notify(2001, mBuilder.build());

                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: show notifi Check in and broadcast"
                                                                + " radius:: " + radius + " distance:: " + distance + " address:: " + address + " LocationTrackingBackgroundChekinAttempts:: " +
                                                                securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                                + " lastLocSpeed:: " + lastLocSpeed1
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "563");
                                                // setAction replaces the action passed to the
                                                // constructor, so the broadcast goes out with action
                                                // broadCastForAcutoCheckinCheckout and receivers
                                                // must filter on that; the extras repeat those of
                                                // the notification.
                                                Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");
                                                intent.setAction("broadCastForAcutoCheckinCheckout");

                                                intent.putExtra("fromLocationBackServiceCheckin", "true");
                                                intent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                                intent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                                intent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());
                                                intent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                                sendBroadcast(intent);


                                                // Both counters return to 0 after a check-in, so a
                                                // half-counted check-out from before starts over
                                                // from zero.
                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                                securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                            }
                                            // Returns even when the count is still below 3, ending
                                            // this fix without checking later destinations or
                                            // sending gpsLocation.
                                            return;

                                        } else {
                                            // Same increment rule as the Wi-Fi branch, so with
                                            // wifiLocFlag false the third slow fix inside the
                                            // radius still checks in.
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals(""))
                                                    && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                                int checkinCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundChekinAttempts")) + 1;
                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", checkinCount + "");
                                                DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + checkinCount);
                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: Check in"
                                                                + " radius:: " + radius + " distance:: " + distance + " address:: " + address + " chekin attempts:: " +
                                                                securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "602");
                                            }

                                            DratevanLogger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" +
                                                    "LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts"));
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                                Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);
                                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                resultIntent.putExtra("fromLocationBackServiceCheckin", "true");
                                                resultIntent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                                resultIntent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());

                                                int requestCode = 0;
                                                // FLAG_CANCEL_CURRENT cancels the shared
                                                // PendingIntent before creating a new one, so a
                                                // notification still showing from an earlier post no
                                                // longer opens the activity; the other branches
                                                // update it in place instead.
                                                PendingIntent resultPendingIntent =
                                                        PendingIntent.getActivity(
                                                                getApplicationContext(), requestCode,
                                                                resultIntent,
                                                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                        );

                                                mBuilder.setContentIntent(resultPendingIntent);
                                                Notification not = mBuilder.getNotification();
                                                not.flags |= Notification.FLAG_AUTO_CANCEL;
                                                securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                                securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                                securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());
                                                notifier.notify(2001, mBuilder.build());

                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: show notifi Check in and broadcast"
                                                                + " radius:: " + radius + " distance:: " + distance + " address:: " + address + " chekin attempts:: " +
                                                                securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "636");

                                                Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");

                                                intent.setAction("broadCastForAcutoCheckinCheckout");

                                                intent.putExtra("fromLocationBackServiceCheckin", "true");
                                                intent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                                intent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                                intent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());
                                                intent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                                sendBroadcast(intent);
                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                                securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                            }
                                            // Like the Wi-Fi branch, returns whether or not the
                                            // third attempt was reached.
                                            return;
                                        }
                                    }


                                } else {

                                    // When a check-in or cancel is already stored and
                                    // location_flag names this site, being inside again clears any
                                    // check-out attempts counted so far. Example: two slow outside
                                    // fixes raise the check-out counter to 2, and one fix back
                                    // inside returns it to 0. There is no return, so later
                                    // destinations are still checked.
                                    if ((securePreferences.containsKey("location_flag")) && (address.equalsIgnoreCase(securePreferences.getString("location_flag")))) {
                                        Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: already chek in done but still come for chek in reset checkout attempts because he/she is inside::" +
                                                        " chek out attempts before reset:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts") + " location where chek in:: " + securePreferences.getString("location_flag")
                                                        + " current address with master:: " + address
                                                , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "668");
                                        securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                    }

                                }

                            } else {

                                // Reached when CheckIn or CheckInCancel has never been stored; it
                                // builds the same check-in notification as the branch above.
                                mBuilder = new NotificationCompat.Builder(this)
                                        .setSmallIcon(R.drawable.notification1)
                                        .setAutoCancel(true)
                                        .setContentTitle(getString(R.string.location_notifiction_checkin))
                                        .setContentText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin))
                                        .setStyle(new NotificationCompat.BigTextStyle()
                                                .bigText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin)));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mBuilder.setSmallIcon(R.drawable.notification1);
                                    mBuilder.setColor(getResources().getColor(R.color.button_color));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int importance = NotificationManager.IMPORTANCE_HIGH;
                                    String id = "id_product";
                                    CharSequence name = "Product";
                                    String description = "Notifications regarding our products";
                                    NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                                    mChannel.setDescription(description);
                                    mChannel.enableLights(true);
                                    notifier.createNotificationChannel(mChannel);
                                    mBuilder.setChannelId(id);
                                } else {
                                    mBuilder.setSmallIcon(R.drawable.notification1);
                                }
                                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                mBuilder.setSound(alarmSound);


                                // Same 0.5 speed gate; a faster fix counts nothing here and falls
                                // through to the gpsLocation broadcast.
                                if ((lastLocSpeed1 <= 0.5)) {
                                    if (wifiLocFlag) {

                                        // Unlike the branch where both keys exist, this path
                                        // refreshes the stored reference on every counted fix, so
                                        // the next speed is measured from this fix rather than
                                        // from the first visit.
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());


                                        // Same counter rule: three qualifying fixes take it from 0
                                        // to 3, and it never moves past 3.
                                        if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals(""))
                                                && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                            int checkinCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundChekinAttempts")) + 1;
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", checkinCount + "");
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: Check in"
                                                            + " radius1:: " + radius + " distance:: " + distance + " lastLocSpeed1:: " + lastLocSpeed1 + " address:: " + address + " chekin attempts:: " +
                                                            securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "756");
                                        }

                                        DratevanLogger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"
                                                + "LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts"));

                                        if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                            Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            resultIntent.putExtra("fromLocationBackServiceCheckin", "true".toString());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                            resultIntent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());

                                            int requestCode = 0;

                                            PendingIntent resultPendingIntent =
                                                    PendingIntent.getActivity(
                                                            getApplicationContext(), requestCode,
                                                            resultIntent,
                                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                    );

                                            mBuilder.setContentIntent(resultPendingIntent);
                                            Notification not = mBuilder.getNotification();
                                            not.flags |= Notification.FLAG_AUTO_CANCEL;
                                            DratevanLogger.info("LocationTrackingBackgroundService inside else fromLocationBackServiceCheckin : " + resultIntent.getExtras().get("fromLocationBackServiceCheckin"));
                                            // Posted under the shared check-in id 2001 before the
                                            // broadcast goes out; the counters are reset only
                                            // after both.
                                            notifier.notify(2001, mBuilder.build());
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: show notifi Check in and broadcast"
                                                            + " radius1:: " + radius + " distance:: " + distance + " lastLocSpeed1:: " + lastLocSpeed1 + " address:: " + address + " chekin attempts:: " +
                                                            securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "787");

                                            Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");

                                            intent.setAction("broadCastForAcutoCheckinCheckout");

                                            intent.putExtra("fromLocationBackServiceCheckin", "true");
                                            intent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                            intent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                            intent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());
                                            intent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                            sendBroadcast(intent);
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                        }
                                        return;
                                    } else {
                                        // Without a Wi-Fi match this path does exactly what the
                                        // matched path does: it stores the reference, counts, and
                                        // checks in on the third slow fix.
                                        DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with wifiLocFlag:: " + wifiLocFlag);
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());

                                        if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals(""))
                                                && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                            int checkinCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundChekinAttempts")) + 1;
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", checkinCount + "");
                                        }

                                        DratevanLogger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"
                                                + "LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts"));

                                        if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                            Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            resultIntent.putExtra("fromLocationBackServiceCheckin", "true".toString());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                            resultIntent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());

                                            int requestCode = 0;
                                            PendingIntent resultPendingIntent =
                                                    PendingIntent.getActivity(
                                                            getApplicationContext(), requestCode,
                                                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                    );
                                            mBuilder.setContentIntent(resultPendingIntent);
                                            Notification not = mBuilder.getNotification();
                                            not.flags |= Notification.FLAG_AUTO_CANCEL;
                                            DratevanLogger.info("LocationTrackingBackgroundService inside else fromLocationBackServiceCheckin : " + resultIntent.getExtras().get("fromLocationBackServiceCheckin"));
                                            notifier.notify(2001, mBuilder.build());
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: show notifi Check in and broadcast"
                                                            + " radius1:: " + radius + " distance:: " + distance + " lastLocSpeed1:: " + lastLocSpeed1 + " address:: " + address + " chekin attempts:: " +
                                                            securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "861");

                                            Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");

                                            intent.setAction("broadCastForAcutoCheckinCheckout");

                                            intent.putExtra("fromLocationBackServiceCheckin", "true");
                                            intent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                            intent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                            intent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());
                                            intent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                            sendBroadcast(intent);
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                        }
                                        // Returns after every counted fix, ending the fix for all
                                        // remaining destinations.
                                        return;
                                    }
                                }

                            }

                    } else if ((securePreferences.containsKey("CheckOut")) && (securePreferences.getString("CheckOut").equalsIgnoreCase("")) && (securePreferences.containsKey("CheckIn"))
                            && (!securePreferences.getString("CheckIn").equalsIgnoreCase("")) && (securePreferences.containsKey("location_flag")) && (securePreferences.getString("location_flag").equalsIgnoreCase(address))) {
                        // Check-out handling runs for a fix at or beyond the radius, a fix exactly
                        // on it included, only while CheckOut is empty, CheckIn is not, and
                        // location_flag names this site ignoring case. Every other outside fix
                        // goes to the Wi-Fi fallback branch instead.
                        DratevanLogger.debug("######################################## bus ata else if first");

                        DratevanLogger.debug("%%%%%%%%%%%%%%%%%%" + "Check");

                        // flag is set as soon as one configured access point is missing from the scan
                        if (macAddrList.size() > 0) {
                            // For configured A and B with only A seen: q=0 finds A and sets false,
                            // q=1 misses B, sets true and breaks. With an empty list the loop is
                            // skipped and the flag keeps false from the check-in test above.
                            for (int q = 0; q < macAddrList.size(); q++) {
                                if (!datalist.contains(macAddrList.get(q))) {
                                    wifiLocFlag = true;
                                    break;
                                } else {
                                    wifiLocFlag = false;
                                }
                            }
                        }


                        Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance > radius:: check out" + " " + radius + " distance:: " + distance
                                , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "909");

                        // Speed defaults to 0.0 as in the check-in path, so a missing reference or
                        // a stored time of 0 passes the slow-movement test.
                        double lastLocSpeed = 0.0;
                        double lastDistance = 0.0;
                        long lastLocTime = 0;
                        // Everything from time parsing to posting sits in this try, so a failure
                        // to parse the fixed time strings or a stored reference value is logged,
                        // and the fix goes on to the gpsLocation broadcast.
                        try {
                            // The window and currTime are times of day on the epoch's first
                            // day, so a fix between midnight and 07:00 falls inside it.
                            String lstDate = "00:00:00";
                            String morningDate = "07:00:00";

                            // Bounds and fix are formatted and parsed in the device's default time
                            // zone at whole-second resolution, so the window test compares local
                            // times of day with milliseconds dropped.
                            SimpleDateFormat sr = new SimpleDateFormat("HH:mm:ss");
                            Date lstDate1 = sr.parse(lstDate);
                            Date morningDate1 = sr.parse(morningDate);
                            Time sqlTime3 = new Time(lstDate1.getTime()); // 00:00:00
                            Time sqlTime4 = new Time(morningDate1.getTime()); // 07:00:00

                            Time currTime = new Time(sr.parse(sr.format(new Date(mylocation.getTime()))).getTime()); // time of day of the location fix

                            // cal is the fix time moved back one calendar day, stored as
                            // millisecond digits like the fix time.
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(mylocation.getTime());
                            cal.add(Calendar.DATE, -1);

                            // Same three-value check as the check-in path; when any value is
                            // missing, this fix becomes the reference, with its stored time
                            // depending on the early-morning window.
                            if ((securePreferences.containsKey("LocationTrackingBackgroundServiceLastLat")) && (!securePreferences.getString("LocationTrackingBackgroundServiceLastLat").equals(""))
                                    && (securePreferences.containsKey("LocationTrackingBackgroundServiceLastLong")) && (!securePreferences.getString("LocationTrackingBackgroundServiceLastLong").equals(""))
                                    && (securePreferences.containsKey("LocationTrackingBackgroundServiceLastTime")) && (!securePreferences.getString("LocationTrackingBackgroundServiceLastTime").equals(""))) {
                                last_location.setLatitude(Double.parseDouble(securePreferences.getString("LocationTrackingBackgroundServiceLastLat")));
                                last_location.setLongitude(Double.parseDouble(securePreferences.getString("LocationTrackingBackgroundServiceLastLong")));
                                lastLocTime = Long.parseLong(securePreferences.getString("LocationTrackingBackgroundServiceLastTime"));
                                lastDistance = mylocation.distanceTo(last_location);

                                if (lastLocTime != 0) {
                                    // Same formula as in the check-in path: distance from the
                                    // stored point divided by the stored time value in seconds.
                                    lastLocSpeed = lastDistance / (lastLocTime / 1000.0);
                                }
                            } else {
                                securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                // Example: a fix at 02:30 local time lies strictly between
                                // 00:00:00 and 07:00:00, so the stored time is that moment moved
                                // back one calendar day. A fix at 07:00:00 or at exactly midnight
                                // fails the strict after and before tests and stores the fix time
                                // unchanged.
                                if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                    securePreferences.put("LocationTrackingBackgroundServiceLastTime", cal.getTimeInMillis() + "");
                                } else {
                                    securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime() + "");
                                }
                            }

                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance:: " + distance + " radius:: " + radius + " address:: "
                                            + address + " lastLocSpeed:: " + lastLocSpeed
                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.. onLocationChanged()", "991");

                            if ((securePreferences.getString("CheckOut").equalsIgnoreCase("")) && (!securePreferences.getString("CheckIn").equalsIgnoreCase(""))
                                    && (securePreferences.getString("location_flag").equalsIgnoreCase(address))) {
                                // Builds the check-out notification from the check-out title and
                                // message resources, naming this site in both the short and the
                                // expanded text.
                                mBuilder = new NotificationCompat.Builder(this)
                                        .setSmallIcon(R.drawable.notification1)
                                        .setAutoCancel(true)
                                        .setContentTitle(getString(R.string.location_notifiction_checkout))
                                        .setContentText("You are going out from " + address + " site." + getString(R.string.location_notifiction_message_checkout))
                                        .setStyle(new NotificationCompat.BigTextStyle()
                                                .bigText("You are going out from " + address + " site." + getString(R.string.location_notifiction_message_checkout)));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mBuilder.setSmallIcon(R.drawable.notification1);
                                    mBuilder.setColor(getResources().getColor(R.color.button_color));
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int importance = NotificationManager.IMPORTANCE_HIGH;
                                    String id_product = "id_product";
                                    CharSequence name = "Product";
                                    String description = "Notifications regarding our products";
                                    NotificationChannel mChannel = new NotificationChannel(id_product, name, importance);
                                    mChannel.setDescription(description);
                                    mChannel.enableLights(true);
                                    notifier.createNotificationChannel(mChannel);
                                    mBuilder.setChannelId(id_product);
                                } else {
                                    mBuilder.setSmallIcon(R.drawable.notification1);
                                }
                                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                mBuilder.setSound(alarmSound);

                                // Counting needs speed at most 0.5; a faster fix is neither
                                // counted nor reported and reaches the gpsLocation broadcast.
                                if ((lastLocSpeed <= 0.5)) {
                                    // Here wifiLocFlag is true when at least one configured access
                                    // point was not seen, which counts as Wi-Fi agreeing that the
                                    // user has left.
                                    if (wifiLocFlag) {
                                        // Refreshes the speed reference with this fix, applying
                                        // the same early-morning time shift used when a first
                                        // reference is stored.
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());

                                        if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                            securePreferences.put("LocationTrackingBackgroundServiceLastTime", cal.getTimeInMillis() + "");
                                        } else {
                                            securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime() + "");
                                        }

                                        DratevanLogger.info("#getTime" + mylocation.getTime());


                                        // Mirrors the check-in counter: 0 to 1 to 2 to 3, never
                                        // past 3, and idle while the stored value is empty.
                                        if ((securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals(""))
                                                && (!securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals("3"))) {
                                            int checkOutCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")) + 1;
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", checkOutCount + "");
                                            DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + checkOutCount);
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance > radius:: check in:: "
                                                            + radius + " distance:: " + distance + " address:: " + address + " lastLocSpeed:: " + lastLocSpeed + " check out attempt:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")
                                                            + " lastLocSpeed:: " + lastLocSpeed
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1072");
                                        }
                                        DratevanLogger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"
                                                + "LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts"));
                                        if ((securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) && (securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals("3"))) {

                                            Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            resultIntent.putExtra("fromLocationBackServiceCheckout", "true");
                                            resultIntent.putExtra("fromLocationBackServiceCheckoutAddr", address);
                                            resultIntent.putExtra("fromLocationBackServiceCheckoutLat", "" + mylocation.getLatitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckoutLong", "" + mylocation.getLongitude());
                                            // The check-out time sent to the activity uses the
                                            // shifted time for early-morning fixes, whereas every
                                            // check-in path sends the raw fix time.
                                            if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutTime", cal.getTimeInMillis() + "");
                                            } else {
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutTime", mylocation.getTime() + "");
                                            }

                                            int requestCode = 0;
                                            // Same shared request code and one-shot update as the
                                            // check-in intents, so the newest posted notification
                                            // defines the extras of that PendingIntent.
                                            PendingIntent resultPendingIntent =
                                                    PendingIntent.getActivity(
                                                            getApplicationContext(), requestCode,
                                                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                    );

                                            mBuilder.setContentIntent(resultPendingIntent);
                                            Notification not = mBuilder.getNotification();
                                            not.flags |= Notification.FLAG_AUTO_CANCEL;
                                            // Id 2002 keeps check-out notifications apart from the
                                            // 2001 check-in ones; a new check-out replaces only an
                                            // earlier check-out notification.
                                            notifier.notify(2002, mBuilder.build());

                                            DratevanLogger.debug("////////////LocationTrackingBackgroundService:: " +
                                                    "onLocationChanged:: Checkin out 12323123:: " + "" + "lastDistance:: " + lastDistance + " lastLocTime in milli seconds:: " + lastLocTime + " lastLocTime in seconds:: " + (lastLocTime / 1000) +
                                                    " lastLocSpeed:: " + lastLocSpeed);
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance > radius:: check out notify and broad cast" + radius
                                                            + " distance:: " + distance + " address:: " + address + " lastLocSpeed:: " + lastLocSpeed + " check out attempt:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")
                                                            + " lastLocSpeed:: " + lastLocSpeed
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1116");

                                            Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");

                                            // Same action as the check-in broadcast; receivers
                                            // tell the two apart by the
                                            // fromLocationBackServiceCheckout extras, and the time
                                            // extra follows the same early-morning shift as the
                                            // content intent.
                                            intent.setAction("broadCastForAcutoCheckinCheckout");
                                            intent.putExtra("fromLocationBackServiceCheckout", "true");
                                            intent.putExtra("fromLocationBackServiceCheckoutLat", "" + mylocation.getLatitude());
                                            intent.putExtra("fromLocationBackServiceCheckoutLong", "" + mylocation.getLongitude());
                                            if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                intent.putExtra("fromLocationBackServiceCheckoutTime", cal.getTimeInMillis() + "");
                                            } else {
                                                intent.putExtra("fromLocationBackServiceCheckoutTime", mylocation.getTime() + "");
                                            }
                                            intent.putExtra("fromLocationBackServiceCheckoutAddr", address);
                                            sendBroadcast(intent);
                                            // Resets both counters, mirroring the reset after a
                                            // check-in, so the next check-in starts counting from
                                            // zero.
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                        }
                                        // Returns whether or not the third attempt was reached,
                                        // ending the fix for every remaining destination.
                                        return;
                                    } else if (!wifiLocFlag && !wifiTobeCheck.equals("true")) {

                                        // Reached for sites with no configured BSSIDs, where
                                        // wifiTobeCheck is "false": GPS alone counts check-out
                                        // attempts, with the same reference update, counter rule,
                                        // notification and broadcast as the Wi-Fi path above.
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());

                                        if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                            securePreferences.put("LocationTrackingBackgroundServiceLastTime", cal.getTimeInMillis() + "");
                                        } else {
                                            securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime() + "");
                                        }


                                        if ((securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals(""))
                                                && (!securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals("3"))) {
                                            int checkOutCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")) + 1;
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", checkOutCount + "");
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance > radius:: check out "
                                                            + radius + " distance:: " + distance + " address:: " + address + " check out attempt:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")
                                                            + " lastLocSpeed:: " + lastLocSpeed
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1184");

                                        }
                                        DratevanLogger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" +
                                                "LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts"));

                                        if ((securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) && (securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals("3"))) {

                                            Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            resultIntent.putExtra("fromLocationBackServiceCheckout", "true");
                                            resultIntent.putExtra("fromLocationBackServiceCheckoutAddr", address);
                                            resultIntent.putExtra("fromLocationBackServiceCheckoutLat", "" + mylocation.getLatitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckoutLong", "" + mylocation.getLongitude());

                                            if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutTime", cal.getTimeInMillis() + "");
                                            } else {
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutTime", mylocation.getTime() + "");
                                            }

                                            int requestCode = 0;
                                            PendingIntent resultPendingIntent =
                                                    PendingIntent.getActivity(
                                                            getApplicationContext(), requestCode,
                                                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                    );

                                            mBuilder.setContentIntent(resultPendingIntent);
                                            Notification not = mBuilder.getNotification();
                                            not.flags |= Notification.FLAG_AUTO_CANCEL;
                                            notifier.notify(2002, mBuilder.build());


                                            DratevanLogger.debug("////////////LocationTrackingBackgroundService:: " +
                                                    "onLocationChanged:: Checkin out 12323123:: " + "" + "lastDistance:: " + lastDistance + " lastLocTime in milli seconds:: " + lastLocTime + " lastLocTime in seconds:: " + (lastLocTime / 1000) +
                                                    " lastLocSpeed:: " + lastLocSpeed);
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: distance > radius:: check out notify and broad cast" + radius
                                                            + " distance:: " + distance + " address:: " + address + " check out attempt:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")
                                                            + " lastLocSpeed:: " + lastLocSpeed
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1230");

                                            Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");

                                            intent.setAction("broadCastForAcutoCheckinCheckout");
                                            intent.putExtra("fromLocationBackServiceCheckout", "true");
                                            intent.putExtra("fromLocationBackServiceCheckoutLat", "" + mylocation.getLatitude());
                                            intent.putExtra("fromLocationBackServiceCheckoutLong", "" + mylocation.getLongitude());
                                            if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                intent.putExtra("fromLocationBackServiceCheckoutTime", cal.getTimeInMillis() + "");
                                            } else {
                                                intent.putExtra("fromLocationBackServiceCheckoutTime", mylocation.getTime() + "");
                                            }
                                            intent.putExtra("fromLocationBackServiceCheckoutAddr", address);
                                            sendBroadcast(intent);
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                        }
                                        return;
                                    } else if (wifiTobeCheck.equals("true")) {
                                        // Every configured access point was seen while GPS places
                                        // the fix outside, so the attempt is only logged. The
                                        // check-out counter keeps its value and handling continues
                                        // with the gpsLocation broadcast and later destinations.
                                        Utility.writeLogs("Wifi fenced area wifi no but gps yes:: " + address + " do not show checkout not accurate"
                                                , "LocationTrackingBackgroundService", "onLocationChanged()", "1027");

                                    }
                                }

                            }


                        } catch (Exception e) {
                            // Logs the exception message; handling continues with the gpsLocation
                            // broadcast for this destination and then the next one.
                            e.printStackTrace();
                            Utility.writeLogs(e.getMessage() + " cause:: " + e.getStackTrace(), "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.. onLocationChanged", "1117");
                        }
                    } else {
                        // Fallback for an outside fix that does not meet the check-out conditions
                        // above. It acts only after the scan receiver has switched
                        // LocationTrackingBackgroundWifiAttempts to 1; before that, such fixes do
                        // nothing beyond the broadcast.
                        if (securePreferences.containsKey("LocationTrackingBackgroundWifiAttempts") && securePreferences.getString("LocationTrackingBackgroundWifiAttempts").equals("1")) {
                            // Wi-Fi check-in needs configured BSSIDs and at least one of them in
                            // datalist. GPS distance plays no part here, so a site can be checked
                            // in while the fix lies outside its radius.
                            if (wifiLocFlag && wifiTobeCheck.equals("true")) {
                                // Same split on the check-in keys as the GPS path: both empty
                                // strings lead to counting, a non-empty one with a matching
                                // location_flag clears check-out attempts, and a missing key leads
                                // to counting without any test of the values.
                                if ((securePreferences.containsKey("CheckIn")) && (securePreferences.containsKey("CheckInCancel"))) {
                                    if ((securePreferences.getString("CheckIn").equalsIgnoreCase("")) && (securePreferences.getString("CheckInCancel").equalsIgnoreCase(""))) {

                                        DratevanLogger.info("LocationTrackingBackgroundService Distance", "dist. b/w < 1km");
                                        DratevanLogger.info("LocationTrackingBackgroundService inside location : ", "" + distance);
                                        DratevanLogger.info("LocationTrackingBackgroundService inside address : ", "" + address);

                                        mBuilder = new NotificationCompat.Builder(this)
                                                .setSmallIcon(R.drawable.notification1)
                                                .setAutoCancel(true)
                                                .setContentTitle(getString(R.string.location_notifiction_checkin))
                                                .setContentText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin))
                                                .setStyle(new NotificationCompat.BigTextStyle()
                                                        .bigText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin)));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            mBuilder.setSmallIcon(R.drawable.notification1);
                                            mBuilder.setColor(getResources().getColor(R.color.button_color));
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            int importance = NotificationManager.IMPORTANCE_HIGH;
                                            String id = "id_product";
                                            CharSequence name = "Product";
                                            String description = "Notifications regarding our products";
                                            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                                            mChannel.setDescription(description);
                                            mChannel.enableLights(true);
                                            notifier.createNotificationChannel(mChannel);
                                            mBuilder.setChannelId(id);
                                        } else {
                                            mBuilder.setSmallIcon(R.drawable.notification1);
                                        }
                                        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                        mBuilder.setSound(alarmSound);

                                        // Always true given the test above. There is no speed gate
                                        // on this path, so every fix with a matching access point
                                        // counts.
                                        if (wifiLocFlag) {
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals(""))
                                                    && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                                int checkinCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundChekinAttempts")) + 1;
                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", checkinCount + "");
                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: Check in"
                                                                + " radius:: " + radius + " distance:: " + distance + " address:: " + address + " chek in attempts:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                                + " with wifi"
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1348");
                                            }

                                            // The third match posts 2001 and broadcasts like the
                                            // GPS check-in; in this branch the stored reference is
                                            // refreshed only at that point.
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                                Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                resultIntent.putExtra("fromLocationBackServiceCheckin", "true");
                                                resultIntent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                                resultIntent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());

                                                int requestCode = 0;

                                                PendingIntent resultPendingIntent =
                                                        PendingIntent.getActivity(
                                                                getApplicationContext(), requestCode,
                                                                resultIntent,
                                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                        );
                                                mBuilder.setContentIntent(resultPendingIntent);
                                                Notification not = mBuilder.getNotification();
                                                not.flags |= Notification.FLAG_AUTO_CANCEL;

                                                securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                                securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                                securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());


                                                notifier.notify(2001, mBuilder.build());

                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: show notifi Check in and broadcast"
                                                                + " radius:: " + radius + " distance:: " + distance + " address:: " + address + " chek in attempts:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                                + " with wifi"
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1379");

                                                Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");
                                                intent.setAction("broadCastForAcutoCheckinCheckout");
                                                intent.putExtra("fromLocationBackServiceCheckin", "true");
                                                intent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                                intent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                                intent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());
                                                intent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                                sendBroadcast(intent);


                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                                securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                            }
                                            // Returns after every counted match, not only the
                                            // third.
                                            return;


                                        }
                                    } else if ((securePreferences.containsKey("location_flag")) && (address.equalsIgnoreCase(securePreferences.getString("location_flag")))) {
                                        Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: already chek in done but still come for chek in withwifi reset checkout attempts because he/she is inside with wifi::"
                                                        + " chek out attempts before reset:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts") + " location where chek in:: " + securePreferences.getString("location_flag")
                                                        + " current address with master:: " + address
                                                , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1411");
                                        // Resets only the check-out counter and does not return,
                                        // so later destinations are still checked and gpsLocation
                                        // is still sent.
                                        securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                    }
                                } else {
                                    // Reached when CheckIn or CheckInCancel has never been stored;
                                    // counting follows without checking their values.
                                    DratevanLogger.info("Distance", "dist. b/w < 1km");
                                    DratevanLogger.info("location", "" + distance);
                                    DratevanLogger.info("LocationTrackingBackgroundService inside else address : ", "" + address);

                                    mBuilder = new NotificationCompat.Builder(this)
                                            .setSmallIcon(R.drawable.notification1)
                                            .setAutoCancel(true)
                                            .setContentTitle(getString(R.string.location_notifiction_checkin))
                                            .setContentText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin))
                                            .setStyle(new NotificationCompat.BigTextStyle()
                                                    .bigText("You are near " + address + " site." + getString(R.string.location_notifiction_message_checkin)));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        mBuilder.setSmallIcon(R.drawable.notification1);
                                        mBuilder.setColor(getResources().getColor(R.color.button_color));
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        int importance = NotificationManager.IMPORTANCE_HIGH;
                                        String id = "id_product";
                                        CharSequence name = "Product";
                                        String description = "Notifications regarding our products";
                                        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                                        mChannel.setDescription(description);
                                        mChannel.enableLights(true);
                                        notifier.createNotificationChannel(mChannel);
                                        mBuilder.setChannelId(id);
                                    } else {
                                        mBuilder.setSmallIcon(R.drawable.notification1);
                                    }
                                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    mBuilder.setSound(alarmSound);

                                    if (wifiLocFlag) {
                                        if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals(""))
                                                && (!securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                            int checkinCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundChekinAttempts")) + 1;
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", checkinCount + "");
                                            DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + checkinCount);
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: check in no gps but wifi"
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged() check in attempts:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                    , "1481");
                                            DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with wifiLocFlag no GPS:: " + wifiLocFlag);
                                        }
                                        DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with wifiLocFlag:: " + wifiLocFlag + " " + address);

                                        // This path refreshes the stored reference, with the raw
                                        // fix time, on every counted match before checking whether
                                        // the count reached 3.
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());
                                        securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime());


                                        if ((securePreferences.containsKey("LocationTrackingBackgroundChekinAttempts")) && (securePreferences.getString("LocationTrackingBackgroundChekinAttempts").equals("3"))) {
                                            Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            resultIntent.putExtra("fromLocationBackServiceCheckin", "true".toString());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                            resultIntent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                            resultIntent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());

                                            int requestCode = 0;
                                            PendingIntent resultPendingIntent =
                                                    PendingIntent.getActivity(
                                                            getApplicationContext(), requestCode,
                                                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                    );

                                            mBuilder.setContentIntent(resultPendingIntent);
                                            Notification not = mBuilder.getNotification();
                                            not.flags |= Notification.FLAG_AUTO_CANCEL;
                                            // Posted under the check-in id 2001, replacing any
                                            // check-in notification already shown.
                                            notifier.notify(2001, mBuilder.build());
                                            DratevanLogger.info("LocationTrackingBackgroundService inside else fromLocationBackServiceCheckin : " + resultIntent.getExtras().get("fromLocationBackServiceCheckin"));
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: check in notifi no gps but wifi"
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1518");
                                            Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: show notifi Check in and broadcast"
                                                            + " radius1 wifi :: " + radius + " distance:: " + distance + "address:: " + address + " chek in attempts with wifi:: " +
                                                            securePreferences.getString("LocationTrackingBackgroundChekinAttempts")
                                                    , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1519");

                                            Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");
                                            intent.setAction("broadCastForAcutoCheckinCheckout");
                                            intent.putExtra("fromLocationBackServiceCheckin", "true");
                                            intent.putExtra("fromLocationBackServiceCheckinLat", "" + mylocation.getLatitude());
                                            intent.putExtra("fromLocationBackServiceCheckinLong", "" + mylocation.getLongitude());
                                            intent.putExtra("fromLocationBackServiceCheckinTime", "" + mylocation.getTime());
                                            intent.putExtra("fromLocationBackServiceCheckinAddr", address);
                                            sendBroadcast(intent);
                                            // Both counters return to 0, as in every other
                                            // check-in path.
                                            securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                            securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                        }
                                        // Returns after every counted match, whatever the count.
                                        return;
                                    }
                                }

                            } else if (!wifiLocFlag && wifiTobeCheck.equals("true")) {

                                // None of this site's configured access points was seen while the
                                // fix is outside, which is the Wi-Fi condition for counting a
                                // check-out here.
                                DratevanLogger.debug("######################################## bus ata else if third address:: " + address);

                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: check out no gps but wifi"
                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1552");

                                // Sets up the same early-morning window as the GPS check-out path,
                                // so fixes between midnight and 07:00 report the time one calendar
                                // day earlier.
                                try {
                                    String lstDate = "00:00:00";
                                    String morningDate = "07:00:00";

                                    SimpleDateFormat sr = new SimpleDateFormat("HH:mm:ss");
                                    Date lstDate1 = sr.parse(lstDate);
                                    Date morningDate1 = sr.parse(morningDate);
                                    Time sqlTime3 = new Time(lstDate1.getTime()); // 00:00:00
                                    Time sqlTime4 = new Time(morningDate1.getTime()); // 07:00:00

                                    Time currTime = new Time(sr.parse(sr.format(new Date(mylocation.getTime()))).getTime()); // time of day of the location fix

                                    Calendar cal = Calendar.getInstance();
                                    cal.setTimeInMillis(mylocation.getTime());
                                    cal.add(Calendar.DATE, -1);

                                    // Counting here requires the stored check-in state for this
                                    // site: CheckOut empty, CheckIn non-empty and location_flag
                                    // equal to address, ignoring case.
                                    if (((securePreferences.containsKey("CheckOut")) && (securePreferences.containsKey("CheckIn")) && (securePreferences.containsKey("location_flag")) && (securePreferences.getString("CheckOut").equalsIgnoreCase(""))) &&
                                            ((!securePreferences.getString("CheckIn").equalsIgnoreCase("")) && (securePreferences.getString("location_flag").equalsIgnoreCase(address)))) {
                                        DratevanLogger.info("LocationTrackingBackgroundService outside address : ", "" + address);
                                        mBuilder = new NotificationCompat.Builder(this)
                                                .setSmallIcon(R.drawable.notification1)
                                                .setAutoCancel(true)
                                                .setContentTitle(getString(R.string.location_notifiction_checkout))
                                                .setContentText("You are going out from " + address + " site." + getString(R.string.location_notifiction_message_checkout))
                                                .setStyle(new NotificationCompat.BigTextStyle()
                                                        .bigText("You are going out from " + address + " site." + getString(R.string.location_notifiction_message_checkout)));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            mBuilder.setSmallIcon(R.drawable.notification1);
                                            mBuilder.setColor(getResources().getColor(R.color.button_color));
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            int importance = NotificationManager.IMPORTANCE_HIGH;
                                            String id_product = "id_product";
                                            CharSequence name = "Product";
                                            String description = "Notifications regarding our products";
                                            NotificationChannel mChannel = new NotificationChannel(id_product, name, importance);
                                            mChannel.setDescription(description);
                                            mChannel.enableLights(true);
                                            notifier.createNotificationChannel(mChannel);
                                            mBuilder.setChannelId(id_product);
                                        } else {
                                            mBuilder.setSmallIcon(R.drawable.notification1);
                                        }
                                        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                        mBuilder.setSound(alarmSound);

                                        // Always true given the branch test; there is no speed
                                        // gate, so each such fix counts.
                                        if (!wifiLocFlag) {

                                            DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged()::check out with wifiLocFlag no GPS:: " + wifiLocFlag);
                                            // Refreshes the reference position and the
                                            // window-shifted time on every counted fix.
                                            securePreferences.put("LocationTrackingBackgroundServiceLastLat", mylocation.getLatitude());
                                            securePreferences.put("LocationTrackingBackgroundServiceLastLong", mylocation.getLongitude());

                                            if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                securePreferences.put("LocationTrackingBackgroundServiceLastTime", cal.getTimeInMillis() + "");
                                            } else {
                                                securePreferences.put("LocationTrackingBackgroundServiceLastTime", mylocation.getTime() + "");
                                            }

                                            DratevanLogger.info("#getTime" + mylocation.getTime());

                                            if ((securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) && (!securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals(""))
                                                    && (!securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals("3"))) {
                                                int checkOutCount = Integer.parseInt(securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")) + 1;
                                                securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", checkOutCount + "");
                                                DratevanLogger.debug("///////////LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + checkOutCount);
                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: check out wifi chek out attempts:: " + securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1650");
                                            }
                                            DratevanLogger.debug("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" +
                                                    "LocationTrackingBackgroundService:: onLocationChanged():: check in with checkinCount:: " + securePreferences.getString("LocationTrackingBackgroundChekinAttempts"));

                                            // The third attempt posts 2002 and broadcasts with the
                                            // window-shifted time, then resets both counters,
                                            // exactly as the GPS check-out does.
                                            if ((securePreferences.containsKey("LocationTrackingBackgroundCheckOutAttempts")) && (securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts").equals("3"))) {
                                                Intent resultIntent = new Intent(getApplicationContext(), MainHomeScreenActivity.class);

                                                resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                resultIntent.putExtra("fromLocationBackServiceCheckout", "true");
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutAddr", address);
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutLat", "" + mylocation.getLatitude());
                                                resultIntent.putExtra("fromLocationBackServiceCheckoutLong", "" + mylocation.getLongitude());
                                                if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                    resultIntent.putExtra("fromLocationBackServiceCheckoutTime", cal.getTimeInMillis() + "");
                                                } else {
                                                    resultIntent.putExtra("fromLocationBackServiceCheckoutTime", mylocation.getTime() + "");
                                                }

                                                int requestCode = 0;
                                                PendingIntent resultPendingIntent =
                                                        PendingIntent.getActivity(
                                                                getApplicationContext(), requestCode,
                                                                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
                                                        );

                                                mBuilder.setContentIntent(resultPendingIntent);
                                                Notification not = mBuilder.getNotification();
                                                not.flags |= Notification.FLAG_AUTO_CANCEL;
                                                notifier.notify(2002, mBuilder.build());
                                                Utility.writeLogs("LocationTrackingBackgroundService:: onLocationChanged():: check out show notify and broad cast no gps but wifi chek out attempts:: " +
                                                        securePreferences.getString("LocationTrackingBackgroundCheckOutAttempts")
                                                        , "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.onLocationChanged()", "1689");

                                                Intent intent = new Intent("com.dratevan.lodha.home.view.MainHomeScreenActivity");

                                                intent.setAction("broadCastForAcutoCheckinCheckout");
                                                intent.putExtra("fromLocationBackServiceCheckout", "true");
                                                intent.putExtra("fromLocationBackServiceCheckoutLat", "" + mylocation.getLatitude());
                                                intent.putExtra("fromLocationBackServiceCheckoutLong", "" + mylocation.getLongitude());
                                                if ((currTime.after(sqlTime3)) && (currTime.before(sqlTime4))) {
                                                    intent.putExtra("fromLocationBackServiceCheckoutTime", cal.getTimeInMillis() + "");
                                                } else {
                                                    intent.putExtra("fromLocationBackServiceCheckoutTime", mylocation.getTime() + "");
                                                }
                                                intent.putExtra("fromLocationBackServiceCheckoutAddr", address);
                                                sendBroadcast(intent);
                                                securePreferences.put("LocationTrackingBackgroundCheckOutAttempts", "0");
                                                securePreferences.put("LocationTrackingBackgroundChekinAttempts", "0");
                                            }
                                            // Returns whether or not the count reached 3.
                                            return;
                                        }
                                    }


                                } catch (Exception e) {
                                    // A parse failure in the time window or elsewhere in this
                                    // block is logged, and handling moves on to the gpsLocation
                                    // broadcast.
                                    e.printStackTrace();
                                    Utility.writeLogs(e.getMessage() + " cause:: " + e.getStackTrace(), "LocationTrackingBackgroundService", "LocationTrackingBackgroundService.. onLocationChanged", "1725");
                                }
                            }

                        }
                    }


                    // Reached only when no branch returned for this destination; it tells
                    // gpsLocation listeners that the destination was processed, so one fix can
                    // send several of these broadcasts.
                    updateMyActivity(context, "locationUpdate");
                }
            }
        }
    }

    /**
     * requestLocationUpdates needs a connected client, so updates are started from this callback
     * rather than right after connect().
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Nothing retries a failed connection here; without onConnected no updates are requested until
     * the next onStartCommand builds and connects a new client.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Builds the request from the two interval constants with high accuracy priority;
     * onStartCommand calls it before connect on every start.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * From this call on, fixes arrive in onLocationChanged until onDestroy removes the updates.
     */
    protected void startLocationUpdates() {
        // The final argument to requestLocationUpdates() is a LocationListener
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        DratevanLogger.info("", "Location update started ..............: ");
    }

    /**
     * method to check gps provider enabled or not
     */
    public void CheckGpsStatus() {
        // Reads both provider switches on every fix, so turning GPS off in settings takes effect
        // at the next fix; only isGPSEnabled takes part in the decision to walk the destinations.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Tears down in reverse of setup: first the scan receiver registered by the latest fix, then
     * the location updates and the client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DratevanLogger.debug("On stop called");
        // Only the receiver from the latest fix can still be registered, since each fix
        // unregisters the one before it.
        if (wifiScanReceiver != null) {
            unregisterReceiver(wifiScanReceiver);
        }
        if (mGoogleApiClient != null) {
            // Updates are removed before disconnecting, while the client can still reach the fused
            // provider.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }

    }

}
