/*
 * Runs the home screen: builds the tile dashboard from the stored user record, chooses at start-up
 * between a full and an attendance-scoped sync, and turns location into attendance prompts. Each
 * fused location fix, requested every 30 seconds while the client is connected, starts a
 * getLocationTask that compares it with stored office locations and may open a check-in or
 * check-out dialog. Prompt state lives in secure preferences under CheckIn, CheckOut,
 * CheckInCancel, CheckOutCancel and location_flag, and the static count blocks a second prompt.
 * Receivers registered in onResume and removed in onPause bring tracking extras, GPS reminders and
 * unread counts.
 */
package com.dratevan.lodha.home.view;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.AwardsActivity;
import com.dratevan.lodha.common.model.ConnectionDetector;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogForAttendance;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.home.model.LatLongModel;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.notification.implementation.GPSActivationService;
import com.dratevan.lodha.notification.implementation.LocationTrackingBackgroundService;
import com.dratevan.lodha.notification.model.DateTimeModel;
import com.dratevan.lodha.notification.model.DefaultNotificationCommunicationService;
import com.dratevan.lodha.notification.model.DefaultNotificationFacade;
import com.dratevan.lodha.notification.model.DefaultNotificationPersistanceService;
import com.dratevan.lodha.notification.model.INotificationFacade;
import com.dratevan.lodha.notification.view.NotificationActivity;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.AutoCheckInLeaveOdDialog;
import com.dratevan.lodha.odleave.ManagerTeamODLeadveDialog;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;
import com.dratevan.lodha.session.SessionManagement;
import com.dratevan.lodha.survey.model.DefaultSurveyCommunicationService;
import com.dratevan.lodha.survey.model.SurveyPersistenceService;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.QueryParameterMap;
import com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.SubmitSurvey;
import com.dratevan.lodha.survey.pojo.pojo_builder.draft.DraftSurvey;
import com.dratevan.lodha.survey.view.SurveyActivity;
import com.dratevan.lodha.survey.view.SurveyPreviewLiveActivity;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Play services connection callbacks, click listener for every tile and fused
 * LocationListener, so onConnected, onClick and onLocationChanged all run on this instance and
 * share its fields.
 */
public class MainHomeScreenActivity extends BaseActivity implements

        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,

        View.OnClickListener,LocationListener

{

    private ImageView menu;

    private LinearLayout llFeedbackLayout;

    private LinearLayout llTimeMangementLayout;

    private LinearLayout llOlaLayout;

    private LinearLayout llreimbursementLayout;

    private LinearLayout llHelpDeskLayout;

    private Typeface typefaceMedium;

    private Typeface typefaceBook;

    private ImageView ivNotofication;

    private TextView txtFeedback;

    private TextView txtTimeManagement;

    private TextView txtOla;

    private TextView txtReimbursement;

    private TextView txtHelpDesk;

    /**
     * Activity codes from the user record's "activities" array; isToShowOlaIcon decides the
     * llOlaLayout tile from it, and it stays null when the record has no such key, which leaves
     * that tile untouched.
     */
    private JSONArray activityCodeArray;

    private LinearLayout llAwardsLayout;

    private LinearLayout llSurveyLayout;

    private TextView txtSurveyCount;

    private Context context;

    private ILoginFacade loginFacade;

    private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;

    private DratevanSecurePreferences securePreferences;

    private SessionManagement session;

    TextView txtFeedbackCount;

    TextView txtTimeManagementCount;

    TextView txtCheckInTime;

    private TextView txtAwardsCount;

    /**
     * Profiles array from the user record, read by isToShowAwardTile, getUserProfile and
     * isToSurveyPreviewIcon; it must be set before those three run, which is why init and
     * isSyncCompletionCallBack assign it first.
     */
    private JSONArray profileArray;

    /**
     * Both intervals are 30000 ms, so createLocationRequest asks for a fix about every 30 seconds
     * and never faster; since every fix starts a getLocationTask, these values also set how often
     * the office-radius check runs.
     */
    private static final long INTERVAL = 30000;
    private static final long FASTEST_INTERVAL = 30000;

    /**
     * Latest fix from onLocationChanged; getLocationTask reads it on its background thread, and a
     * null value makes that task return "Successful" without checking any office.
     */
    Location mylocation;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; startLocationUpdates
     * only requests updates while it reports connected.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * Written by the submit tasks on their background thread with createUserJSON's output just
     * before the request is sent.
     */
    JSONObject userjson;
    /**
     * Becomes "true" when the bell icon is tapped and is saved under the same preference key;
     * setNotificationCount reads that key to show "0" once and then writes "false" back.
     */
    public String notificationBellIconFlag = "false";
    /**
     * Holds whichever attendance prompt is showing; every yes and no callback dismisses through
     * this field, and a new dialog is only assigned while count is 0, so each callback dismisses
     * the dialog it belongs to.
     */
    AlertDialogForAttendance alertDialogForAttendance;
    /*******************
     * GPS
     **************/
    public static String alarmSnooze = "";
    public static String isCanceled = "";
    boolean GpsStatus = false;
    /**
     * Refreshed by CheckGpsStatus from the platform location manager; onResume starts
     * GPSActivationService when it is false, and getLocationTask skips its office check when it is
     * false.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    boolean isLoggedIn;
    /**
     * One Location object reused for every destination in getLocationTask; each pass overwrites
     * its latitude and longitude, and a blank coordinate string leaves the previous destination's
     * value in place.
     */
    Location dest_location = new Location("");
    /**
     * Metres between the last fix and the current destination, as returned by Location.distanceTo,
     * compared directly with that destination's radius.
     */
    float distance;

    /**
     * User table id; init loads it from local storage, replaces it with the record's "id" when
     * present, and the check-in and check-out payloads send it.
     */
    String userTableId = "";
    /**
     * Payload array built on the submit task's background thread; onPostExecute saves this same
     * array to local storage, so the stored record matches what was sent.
     */
    JSONArray dataArray = null;
    double latitude, longitude;
    private Geocoder geocoder;
    private List<Address> addresses;
    /**
     * Destination list used by mNotificationReceiver; getLocationTask keeps its own copy, so a
     * receiver run never replaces the list a task is scanning.
     */
    ArrayList<LatLongModel> destinationCoodinatesList;
    LocationManager locationManager;
    /**
     * True once the screen was opened from a tracking notification; after a check-in, check-out or
     * mood answer it makes the code strip the tracking extras from getIntent(), because onResume
     * would otherwise find them again and reopen the prompt.
     */
    boolean flagOnNotiFiClick = false;
    TextView txtNotificationCount;
    INotificationFacade notificationFacade;
    /**
     * Explicit sync request: the "SyncReq" extra, or "true" when there are no extras and the
     * ON_UPGRADE_SYNC preference is set; an empty value makes onCreate run the daily sync check.
     */
    private String syncReq = "";
    /**
     * Device token read from secure preferences on first sync; stays null when the key is absent
     * and is passed to SubmitDeviceTokenTask as is.
     */
    private String deviceToken = null;
    /**
     * Static role picked by getUserProfile: "Manager", "Emp", or whatever an earlier instance
     * left; a null or empty value sends submitCheckInDetails straight to the relaunch path instead
     * of the leave and OD checks.
     */
    private static String profileCode;
    /**
     * Latitude, longitude and geocoded address of the last fix or notification; the check-in and
     * check-out payloads send the coordinates and the full address.
     */
    private String gpsLat = "", gpsLong = "", strAddress = "", shortAddress = "";
    /**
     * Fix time in epoch milliseconds, from Location.getTime() or a notification extra; sent as
     * actualDateTime and formatted into myDateStr and myTimeStr.
     */
    private long gpsTime = 0;
    /**
     * Radius of the destination being checked; getLocationTask skips any destination whose radius
     * is 0 or less.
     */
    private int radius = 0;
    /**
     * Date as dd.MM.yyyy and time as HH:mm:ss of the last fix or of the last successful submit;
     * the offline check-out stores them together as its timestamp.
     */
    private String myDateStr = "", myTimeStr = "";

    private String employeeCode = "";
    private String employeeName = "";
    private String userName = "";
    /**
     * Index of the next associate for checkLeaveOrOdForAssociates; incremented on each answer and
     * never reset in this class, so after the last associate a later call in the same activity
     * shows nothing.
     */
    private int dialogCount = 0;
    /**
     * First entry of the record's "profiles" array, sent as "profile" with the leave-count
     * request.
     */
    private String profile = "";
    private IFeedbackFacade feedbackFacade;
    private String name = "";
    /**
     * Static and shared by every instance: count is 0 when no attendance prompt is open, set to 1
     * when one is shown and back to 0 on its yes or no, so every show checks it first.
     */
    public static int count = 0, moodCount = 0;
    private DefaultConfigurationPersistanceService configurationPersistanceService;

    /**
     * Name of the destination currently matched, or the address extra from a tracking
     * notification; sent as shortAddress and saved as location_flag, which a later fix must match
     * before a check-out is offered.
     */
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.main_home_screen_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opened first because init and every later step read these preferences.
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "go4it*1", true);
        if (!isGooglePlayServicesAvailable()) {
        }

        // Must run before the client connects, because onConnected passes mLocationRequest to
        // requestLocationUpdates.
        createLocationRequest();
        // Only built here; onStart connects it, and onConnected then starts location updates.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // init fills syncReq, so the check just below sees the value from the launch intent or the
        // upgrade preference.
        init();
        // With no explicit sync request the daily sync check runs; for example, a launch with
        // SyncReq "true" has already started an attendance sync inside init and skips this.
        if (syncReq.trim().equals("")) {
            showDialySyncDialog();
        }

        setIconVisibility(true, false, false);

        // Both calls need the services that init creates, so they must stay after it.
        checkSurveySubmission();
        getMoodMeterData();
    }

    private void checkSurveySubmission() {
        setDraftSurvey();
    }

    /**
     * Resends each locally stored mood entry while online by starting one moodMeterTask per row;
     * date and mood are declared outside the loop, so a row with a blank field reuses the value
     * from the row before it, and an empty or null list sends nothing.
     */
    private void getMoodMeterData() {
        String date = "";
        String mood = "";
        SimpleDateFormat df = new SimpleDateFormat("dd");
        try {
            if (ConnectionDetector.isConnectedToInternet(this)) {
                // Each row is a map holding "date" and "mood" values; a missing key makes
                // toString() throw and the outer catch stops the loop.
                ArrayList<HashMap<String, Object>> moodData = defaultFeedbackPersistenceService.getMoodMeterdata();
                DratevanLogger.info("MainHomeScreenActivity : moodData " + moodData);
                if (moodData != null && moodData.size() > 0) {
                    for (int i = 0; i < moodData.size(); i++) {

                        if (!moodData.get(i).get("date").toString().equalsIgnoreCase("")) {
                            date = moodData.get(i).get("date").toString();
                        }
                        if (!moodData.get(i).get("mood").toString().equalsIgnoreCase("")) {
                            mood = moodData.get(i).get("mood").toString();
                        }

                        // No progress dialog is shown for these resends.
                        new moodMeterTask(this, false, BaseTask.SyncDialogType.PROCESSING_DIALOG, date, mood).execute();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one mood entry when online or stores it locally when offline; onPostExecute also
     * strips tracking extras and marks that a mood task has finished.
     */
    class moodMeterTask extends BaseTask {

        String date = "";
        String mood = "";

        /**
         * date and mood are both empty when the user has just picked a mood, and carry stored
         * values when getMoodMeterData resends an older entry.
         */
        public moodMeterTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String date, String mood) {
            super(context, shouldShowProgressDialog, dialogType);
            this.date = date;
            this.mood = mood;
        }

        @Override
        protected Response doInBackground(Void... params) {
            Boolean isInserted = false;
            Response response = null;
            try {

                // The request header carries the app version with checkVersion "true", plus the
                // saved login name and the saved password run through the AES helper.
                String versionAp = DratevanUtilityManager.getApplicationVersion(MainHomeScreenActivity.this);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                String currentDate = sdf.format(now);

                if (ConnectionDetector.isConnectedToInternet(MainHomeScreenActivity.this)) {

                    JSONObject userJson = new JSONObject();
                    userJson.put("client", "android");
                    userJson.put("checkVersion", "true");
                    userJson.put("version", versionAp);
                    userJson.put("login", securePreferences.getString(getResources().getString(R.string.user_name)));
                    userJson.put("password",AES.encrypt( securePreferences.getString(getResources().getString(R.string.password))));

                    JSONArray dataArray = new JSONArray();
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("userTableId", userTableId);

                    // Stored values are used only when both date and mood are non-empty; otherwise
                    // the entry is stamped with the current time as yyyy-MM-dd HH:mm:ss and takes
                    // Constants.SELECTED_MOOD_TYPE, which is the path showMoodMeterDialog takes by
                    // passing two empty strings.
                    if (!date.equalsIgnoreCase("") && date!=null && !mood.equalsIgnoreCase("") && mood!=null) {
                        dataObj.put("recordDateTime", date);
                        dataObj.put("smileyType", mood);
                    } else {
                        dataObj.put("recordDateTime", currentDate);
                        dataObj.put("smileyType", Constants.SELECTED_MOOD_TYPE);
                    }
                    dataArray.put(dataObj);
                    // One-item array holding userTableId, recordDateTime and smileyType.
                    response = feedbackFacade.submitMoodMeterResp(userJson, dataArray);
                } else {
                    // Offline, the mood is kept locally with the current time and the response
                    // stays null, so onPostExecute deletes nothing.
                    isInserted = defaultFeedbackPersistenceService.addMoodMeter(currentDate, Constants.SELECTED_MOOD_TYPE);
                    DratevanLogger.info("MainHomeScreenActivity : isInserted " + isInserted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // A null response comes from the offline branch or from an exception in
            // doInBackground; both skip the delete and the extra cleanup.
            if (response != null) {

                if (response.isSuccess()) {
                    // Stored entries are deleted through deleteMoodMeter only after the server
                    // reports success.
                    defaultFeedbackPersistenceService.deleteMoodMeter();
                }
                // When the screen came from a tracking notification, the tracking extras are
                // removed from the current intent so that onResume, which checks getIntent() for
                // them, does not open the prompt again.
                if (flagOnNotiFiClick) {
                    Intent intent = getIntent();
                    if (intent.getExtras() != null) {
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckin") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckin");
                            DratevanLogger.debug("intent.getExtras().remove(\"fromLocationBackServiceCheckin\")::" +
                                    " jordan:: " + intent.getExtras().getString("fromLocationBackServiceCheckin"));
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLat") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinLat");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLong") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinLong");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinTime") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinTime");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinAddr") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinAddr");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckout") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckout");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLat") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutLat");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLong") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutLong");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutTime") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutTime");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutAddr") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutAddr");
                        }

                    }
                }
            }
            // Set after every finished task, whatever the result; isSyncCompletionCallBack starts
            // leaveTask only when this is "true".
            securePreferences.put("checkForMood", "true");
        }

    }

    /**
     * Auto-submits an expired live survey draft while online; offline nothing happens, so the
     * draft waits for a later launch.
     */
    private void setDraftSurvey() {
        if (ConnectionDetector.isConnectedToInternet(this)) {
            Gson gson = new Gson();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Each draft row is a map of column name to value from the survey store.
            List<HashMap<String, Object>> draft = SurveyPersistenceService.getSurveyPersistenceService(this).getDraft();
            // Gson needs this TypeToken to turn a row's draft JSON back into a DraftSurvey.
            Type type = new TypeToken<DraftSurvey>() {
            }.getType();
            for (HashMap<String, Object> stringObjectHashMap : draft) {
                // Drafts are kept under the survey code and the screen's status; a preview's answers are never sent.
                if (!String.valueOf(stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_SURVEY_ID)).endsWith(SurveyPreviewLiveActivity.surveyLiveFlag)) {
                    continue;
                }
                // Rows with a null or blank expiry value are skipped and the loop moves on.
                if (stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE) != null && !String.valueOf(stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE)).trim().equalsIgnoreCase("")) {
                    try {
                        // The text after the first "." is dropped before parsing as yyyy-MM-dd
                        // HH:mm:ss, so a value with a fractional-seconds part still parses; an
                        // unparsable value is logged and the loop still stops at the break below.
                        Date event_date = simpleDateFormat.parse(String.valueOf(stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_IS_EXPIRY_DATE)).split("\\.")[0]);
                        Date current_date = new Date();
                        // Only a draft whose expiry is strictly before the current time is sent; a
                        // future expiry leaves it untouched.
                        if (current_date.after(event_date)) {
                            //draft expired
                            DraftSurvey draftSurvey = gson.fromJson(String.valueOf(stringObjectHashMap.get(Constants.TABLE_DRAFT_COLUMN_DRAFT_JSON)), type);
                            if (draftSurvey != null){
                                // Submitted without a progress dialog; BackgroundTask removes the
                                // draft row only when the server answers "SUCCESS".
                                new BackgroundTask(this,false, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.SUBMIT_SURVEY,draftSurvey).execute();
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // only the first draft that has an expiry date is checked
                    break;
                }
            }
        }
    }

    /**
     * Starts an attendance-scoped sync only when the key made of the saved login name plus
     * "_DailySyncCompletionFlag" holds exactly "false"; a missing key or "true" does nothing, and
     * without a network only a toast is shown.
     */
    public void showDialySyncDialog() {
        if (Utility.checkNetworkConnection(this)) {
            if (securePreferences.getString(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionFlag") != null && securePreferences.getString(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionFlag").equals("false")) {
                // Marks a sync in progress; both isSyncCompletionCallBack overloads set it back to
                // "false".
                Constants.FROM_SYNC_FLAG = "true";
                ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
                synConfigurationManager.setSyncLogsEnabled(true);
                // The four-argument form with "Attendance" is the same one init uses for an
                // explicit sync request; init's first-launch and version-change syncs use the
                // two-argument form.
                SyncBackgroundService isyncService = new SyncBackgroundService(this, this, "Attendance", true);
                synConfigurationManager.setIsyncService(isyncService);
                isyncService.doSync();
                // AlarmReceiver stays disabled until isSyncCompletionCallBack calls
                // enableBroadcastReceiver, and the daily-sync notification is cleared since the
                // sync is now running.
                disableBroadcastReceiver();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(AlarmReceiver.NOTIFICATION_ID_DAILY_SYNC);
            }
        } else {
            Toast.makeText(this, "Please turn on network to sync application.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Schedules AlarmReceiver daily at 05:00 local time; onResume calls this each time, and
     * because the PendingIntent matches with FLAG_UPDATE_CURRENT the alarm is replaced rather than
     * added, while a 05:00 already past today makes AlarmManager fire it at once.
     */
    private void setRepeatingAlaram() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 5);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intent1 = new Intent(this, AlarmReceiver.class);
        // Request code 0 is also used by setAlaramForDeleteData, but the two intents name
        // different receiver classes, so they give separate PendingIntents and separate alarms.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same pattern as setRepeatingAlaram, at 06:30 local time and aimed at
     * AlaramReceiverForDataDelete.
     */
    public void setAlaramForDeleteData() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        Intent intent1 = new Intent(this, AlaramReceiverForDataDelete.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Creates the services, picks the sync to run, wires the toolbar and tiles, loads the user
     * record and refreshes counts; the order matters because later steps read fields set by
     * earlier ones.
     */
    private void init() {
        context = this;
        // Created before anything else here, since the sync checks, the user id and the count
        // methods all read it.
        defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(context);

        configurationPersistanceService = new DefaultConfigurationPersistanceService(context);
        notificationFacade = (INotificationFacade) IOCContainer.getInstance().getBean("notificationFacade", context);
        // Local value first; the record's "id" further down replaces it when present.
        userTableId = defaultFeedbackPersistenceService.getUserTableId();
        destinationCoodinatesList = new ArrayList<>();

        feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", this);

        // Any extras at all turn off the upgrade check: with extras only "SyncReq" counts, and
        // without extras ON_UPGRADE_SYNC true sets syncReq to "true".
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("SyncReq") != null) {
                syncReq = getIntent().getExtras().get("SyncReq").toString();
            }
        } else {
            if (securePreferences.getBoolean(Constants.ON_UPGRADE_SYNC)) {
                syncReq = "true";
            }
        }

        // First launch: a full sync runs, and the check-in/out delete flag and today's date as
        // yyyy-MM-dd are saved under keys that start with the login name.
        if (defaultFeedbackPersistenceService.isInitialSync(context)) {
            DratevanLogger.info("HomeActivity onCreate() : isInitialSync ");
            Constants.FROM_SYNC_FLAG = "true";

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            String strtodayDate1 = simpleDateFormat1.format(new Date());

            securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name)) + "_DailyChekInOutDeleteFlag", "true");
            securePreferences.put(securePreferences.getString(context.getResources().getString(R.string.user_name)) + "_DailyChekInOutDeleteDateFlag", strtodayDate1);
            ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
            synConfigurationManager.setSyncLogsEnabled(true);
            // Two-argument form, as for a version change.
            SyncBackgroundService isyncService = new SyncBackgroundService(this, this);
            synConfigurationManager.setIsyncService(isyncService);
            isyncService.doSync();
            disableBroadcastReceiver();
            // Saving the installed version here stops the version check in later launches from
            // starting another full sync.
            securePreferences.put(getResources().getString(R.string.versionCode), DratevanUtilityManager.getApplicationVersion(context));
            // Marks today's daily sync as done, so showDialySyncDialog, which acts only on
            // "false", does nothing on this launch.
            securePreferences.put(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionFlag", "true");

            //device token
            if (securePreferences != null && securePreferences.containsKey("DeviceToken")) {
                deviceToken = securePreferences.getString("DeviceToken");
                Log.d("Device Token--->", deviceToken);
            }
            // The token is submitted even when its key was missing, in which case deviceToken is
            // still null.
            new SubmitDeviceTokenTask(MainHomeScreenActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, deviceToken).execute();

        } else {
            // Explicit request: an attendance-scoped sync if there is a network, otherwise only a
            // toast.
            if (syncReq != null && syncReq.equals("true")) {
                Constants.FROM_SYNC_FLAG = "true";
                if (Utility.checkNetworkConnection(this)) {

                    ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
                    synConfigurationManager.setSyncLogsEnabled(true);
                    SyncBackgroundService syncService = new SyncBackgroundService(this, this, "Attendance", true);
                    synConfigurationManager.setIsyncService(syncService);
                    syncService.doSync();
                    disableBroadcastReceiver();
                } else {
                    Toast.makeText(MainHomeScreenActivity.this, "Please turn on network to sync application.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A stored version differing from the installed one, compared ignoring case,
                // starts a full sync and then records the new version; a matching version starts
                // nothing.
                if (securePreferences.containsKey(getResources().getString(R.string.versionCode))) {
                    DratevanLogger.info("HomeActivity containsKey versionCode : ");
                    if (!securePreferences.getString(getResources().getString(R.string.versionCode)).equalsIgnoreCase(DratevanUtilityManager.getApplicationVersion(context))) {
                        Constants.FROM_SYNC_FLAG = "true";
                        DratevanLogger.info("HomeActivity getString versionCode : " + securePreferences.getString(getResources().getString(R.string.versionCode)));
                        ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
                        synConfigurationManager.setSyncLogsEnabled(true);
                        SyncBackgroundService isyncService = new SyncBackgroundService(this, this);
                        synConfigurationManager.setIsyncService(isyncService);
                        isyncService.doSync();
                        securePreferences.put(getResources().getString(R.string.versionCode), DratevanUtilityManager.getApplicationVersion(context));
                    }
                } else {
                    // No stored version at all also means a full sync, after which the version is
                    // saved so the next launch compares instead.
                    Constants.FROM_SYNC_FLAG = "true";
                    ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
                    synConfigurationManager.setSyncLogsEnabled(true);
                    SyncBackgroundService isyncService = new SyncBackgroundService(this, this);
                    synConfigurationManager.setIsyncService(isyncService);
                    isyncService.doSync();
                    securePreferences.put(getResources().getString(R.string.versionCode), DratevanUtilityManager.getApplicationVersion(context));
                }
            }
            DratevanLogger.debug("MainHomeScreenActivity:: init():: App is not installed for first time register reciever for Background Sync");
        }
        setToolBar();
        setTitle("Home");
        findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);
        findViewById(R.id.ivNotofication).setVisibility(View.VISIBLE);
        setBackArrow(false);
        // Tapping the bell saves "true" under notificationBellIconFlag before opening the list, so
        // the next setNotificationCount shows "0" once.
        findViewById(R.id.ivNotofication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationBellIconFlag = "true";
                securePreferences.put("notificationBellIconFlag", notificationBellIconFlag);
                Intent notificationListActivity = new Intent(MainHomeScreenActivity.this, NotificationActivity.class);
                startActivity(notificationListActivity);
            }
        });

        txtFeedback = (TextView) findViewById(R.id.txtfeedback);
        txtTimeManagement = (TextView) findViewById(R.id.txtTimeMangement);
        txtOla = (TextView) findViewById(R.id.txtOla);
        txtReimbursement = (TextView) findViewById(R.id.txtReimburesement);
        txtHelpDesk = (TextView) findViewById(R.id.txtHelpDesk);
        typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Gotham-Medium.otf");
        typefaceBook = Typeface.createFromAsset(getAssets(), "fonts/Gotham-Book.otf");

        // Every tile routes its click to onClick in this class.
        llFeedbackLayout = (LinearLayout) findViewById(R.id.llFeedbackLayout);
        llFeedbackLayout.setOnClickListener(this);

        llTimeMangementLayout = (LinearLayout) findViewById(R.id.llTimeMangementLayout);
        llTimeMangementLayout.setOnClickListener(this);


        llOlaLayout = (LinearLayout) findViewById(R.id.llOlaLayout);
        llOlaLayout.setOnClickListener(this);

        llreimbursementLayout = (LinearLayout) findViewById(R.id.llreimbursementLayout);
        llreimbursementLayout.setOnClickListener(this);

        llHelpDeskLayout = (LinearLayout) findViewById(R.id.llHelpDeskLayout);
        llHelpDeskLayout.setOnClickListener(this);

        llAwardsLayout = (LinearLayout) findViewById(R.id.llAwardsLayout);
        llAwardsLayout.setOnClickListener(this);

        llSurveyLayout = (LinearLayout) findViewById(R.id.llSurveyLayout);
        llSurveyLayout.setOnClickListener(this);
        txtSurveyCount = (TextView) findViewById(R.id.txtSurveyCount);

        // hotlist_hot is the bell badge that setNotificationCount fills.
        txtNotificationCount = (TextView) findViewById(R.id.hotlist_hot);
        txtFeedbackCount = (TextView) findViewById(R.id.txtFeedBackCount);
        txtTimeManagementCount = (TextView) findViewById(R.id.txtTimeMangementCount);
        txtCheckInTime = (TextView) findViewById(R.id.txtCheckInTime);
        txtRunningHrDeficit = (TextView) findViewById(R.id.txtRunningHrDeficit);

        txtAwardsCount = (TextView) findViewById(R.id.txtAwardsCount);

        // The login facade and its user record are the source for the names, roles, activities and
        // department read below.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this);
        JSONObject userJson = new JSONObject();
        try {
            userJson = loginFacade.getUserData();
            DratevanLogger.debug("MainHomeScreenActivity:: init():: userJson:: "+userJson);
            if (userJson != null) {
                if (userJson.has("employeeCode")) {

                    employeeCode = userJson.getString("employeeCode");
                    DratevanLogger.verbose("employeeCode -> " + employeeCode);
                }
                // employeeName is the first name, and with a last name both are joined with no
                // separator, so "A" and "B" give "AB"; the leave, OD and associate dialogs greet
                // with this value.
                if (userJson.has("firstName")) {
                    employeeName = userJson.getString("firstName");
                    String firstName = employeeName;
                    securePreferences.put("firstName", firstName);

                }
                if (userJson.has("lastName")) {
                    employeeName = employeeName + userJson.getString("lastName");
                    String lastName = userJson.getString("lastName");
                    securePreferences.put("lastName", lastName);
                }

                // Skipped when the value is an empty string; a non-empty value that is not an
                // array makes getJSONArray throw, and the catch then skips every later field and
                // the three tile refreshes.
                if (userJson.has("profiles") && !userJson.getString("profiles").equals("")) {
                    profileArray = userJson.getJSONArray("profiles");
                    isToShowAwardTile(profileArray);
                }
                if (userJson.has("userName")) {
                    userName = userJson.getString("userName");
                }

                if (userJson.has("activities") && !userJson.getString("activities").equals("")) {
                    activityCodeArray = userJson.getJSONArray("activities");
                    DratevanLogger.debug("MainHomeScreenActivity:: init():: activityCodeArray:: "+activityCodeArray);
                }

                // The first profile name; an empty array makes getString(0) throw and ends this
                // block through the same catch.
                if (userJson.has("profiles") && !userJson.getString("profiles").equals("")) {
                    profile = userJson.getJSONArray("profiles").getString(0);
                }
                // Replaces the locally read id and saves it for other screens.
                if (userJson.has("id") && !userJson.getString("id").equalsIgnoreCase("")) {
                    userTableId = userJson.getString("id");
                    securePreferences.put("userTableId", userTableId);
                }
                // The department name and the id the login facade looks up for it are both saved
                // in preferences.
                if (userJson.has("deptName") && !userJson.getString("deptName").equalsIgnoreCase("")) {
                    String deptName = userJson.getString("deptName");
                    securePreferences.put("deptName", deptName);
                    if (deptName != null && !deptName.equalsIgnoreCase("")) {
                        String loggedInUserDeptId = loginFacade.getLoggedInUserDeptId(deptName);
                        securePreferences.put("deptId", loggedInUserDeptId);
                    }
                }
            }
            // These three read profileArray and activityCodeArray, so they must follow the parsing
            // above.
            getUserProfile();
            isToShowOlaIcon();
            isToSurveyPreviewIcon();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // GPS state is read now so onResume and the first getLocationTask start with current
        // values; the badges, leave count and check-in time then fill the tiles.
        CheckGpsStatus();
        setNotificationCount();
        getCountForTile();
        setCheckInTime();
    }

    /**
     * Shows llAwardsLayout if any entry equals "Award", hiding it on each earlier non-matching
     * entry; for ["Emp", "Award"] it is hidden, then shown. An empty array leaves the layout's own
     * visibility.
     */
    private void isToShowAwardTile(JSONArray profileArray) {
        for (int i = 0; i < profileArray.length(); i++) {
            try {
                if (profileArray.get(i).equals("Award")) {
                    llAwardsLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    llAwardsLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first entry equal to "Manager" or "Emp" decides profileCode, so ["Emp", "Manager"] gives
     * "Emp"; with neither, or a null array, the static keeps its earlier value.
     */
    private void getUserProfile() {
        try {

            if (profileArray != null) {

                for (int i = 0; i < profileArray.length(); i++) {
                    DratevanLogger.verbose("profileArray.get(i) -> " + profileArray.get(i).toString());
                    if (profileArray.get(i) != null && profileArray.get(i).toString().equals("Manager")) {
                        profileCode = "Manager";
                        DratevanLogger.verbose("profileCode -> " + profileCode);
                        break;
                    } else if (profileArray.get(i) != null && profileArray.get(i).toString().equals("Emp")) {
                        profileCode = "Emp";
                        break;
                    }


                    DratevanLogger.verbose("profileCode -> " + profileCode);
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same rule as isToShowAwardTile for the activity code tested below: shown on the first match,
     * hidden for each entry before it, unchanged for a null or empty array.
     */
    public void isToShowOlaIcon() {
        try {
            if

                    (activityCodeArray != null) {

                for (int i = 0; i < activityCodeArray.length(); i++) {

                    if (activityCodeArray.get(i) != null && activityCodeArray.get(i).toString().equals("OLA")) {
                        DratevanLogger.debug("MainHomeScreenActivity:: init():: Inside Ola Visible");
                        llOlaLayout.setVisibility(View.VISIBLE);

                        break;
                    } else {
                        DratevanLogger.debug("MainHomeScreenActivity:: init():: Inside Ola Invisible");
                        llOlaLayout.setVisibility(View.GONE);
                    }

                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The survey tile is shown when any profile equals "SurveyPreview" or "SurveyLive", ignoring
     * case, and hidden otherwise, including when profileArray is null.
     */
    public void isToSurveyPreviewIcon() {
        String surveyPreview = "";
        String surveyLive = "";
        try {

            if (profileArray != null) {
                DratevanLogger.debug("MainHomeScreenActivity::isToSurveyPreviewAndLiveIcon()::profileArray::"+profileArray);
                for (int i = 0; i < profileArray.length(); i++) {

                    if (profileArray.get(i) != null && profileArray.get(i).toString().equalsIgnoreCase("SurveyPreview")) {

                        DratevanLogger.debug("MainHomeScreenActivity::isToSurveyPreviewAndLiveIcon()::SurveyPreview Visible");
                        surveyPreview = "true";

                    }
                    if (profileArray.get(i) != null && profileArray.get(i).toString().equalsIgnoreCase("SurveyLive")) {

                        DratevanLogger.debug("MainHomeScreenActivity::isToSurveyPreviewAndLiveIcon()::SurveyLive Visible");
                        surveyLive = "true";

                    }

                }


            }
            if ((surveyPreview != null && surveyPreview.equalsIgnoreCase("true")) || (surveyLive != null && surveyLive.equalsIgnoreCase("true"))) {
                llSurveyLayout.setVisibility(View.VISIBLE);
                DratevanLogger.debug("SurveyActivity::isToSurveyPreviewAndLiveIcon()::Survey Tile Visible");
            } else {
                llSurveyLayout.setVisibility(View.GONE);
                DratevanLogger.debug("SurveyActivity::isToSurveyPreviewAndLiveIcon()::Survey Tile InVisible");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {

        // Feedback and the external-app tile keep this screen on the stack; time management,
        // awards and survey finish it, so back from those screens does not return here.
        switch (view.getId()) {
            case R.id.llFeedbackLayout:

                // The feedback count is reset before HomeActivity opens.
                notificationFacade.resetCountOfNotificationForFeedback();
                startActivity(new Intent(this, HomeActivity.class));
                break;

            case R.id.llTimeMangementLayout:

                Intent intent = new Intent(this, TimeManagementActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.llAwardsLayout:
                // Resets the "Awards" count before leaving.
                notificationFacade.resetCountOfNotificationForTiles("Awards");
                Intent intent1 = new Intent(this, AwardsActivity.class);
                startActivity(intent1);
                finish();

                break;

            case R.id.llSurveyLayout:
                intent1 = new Intent(this, SurveyActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.llOlaLayout:
                // Opens the installed app for the package named here when the package manager has
                // a launch intent for it.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.olacabs.customer");
                if (launchIntent != null){
                    startActivity(launchIntent);//null pointer check in case package name was not found
                }else {


                    // Without the app, its store listing is opened through the market: scheme,
                    // with flags that keep the listing out of history and in its own task.
                    Uri uri = Uri.parse("market://details?id=" + "com.olacabs.customer") ;
                   Intent goToOla = new Intent(Intent.ACTION_VIEW, uri);
                    goToOla.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToOla);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.olacabs.customer")));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Connecting here leads to onConnected, which starts location updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        DratevanLogger.info("MainHomeScreenActivity : ", "onStart fired ..............");
        mGoogleApiClient.connect();
    }

    /**
     * Disconnects after onPause has already removed the updates, because onPause runs before
     * onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        DratevanLogger.info("MainHomeScreenActivity : ", "onStop fired ..............");
        mGoogleApiClient.disconnect();
        DratevanLogger.info("MainHomeScreenActivity : ", "isConnected ...............: " + mGoogleApiClient.isConnected());
    }

    /**
     * Wrapped in a catch so that a client that never connected only logs the error.
     */
    protected void stopLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
            DratevanLogger.info("MainHomeScreenActivity : ", "Location update stopped .......................");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without setIntent, onResume's getIntent() would still return the first launch intent and
     * miss new tracking extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * Refreshes alarms, registers receivers, starts background services, reloads the greeting name
     * and then handles tracking or leave-screen extras on the current intent.
     */
    @Override
    protected void onResume() {
        // Called on each resume; each call replaces the earlier alarm instead of adding another.
        setRepeatingAlaram();
        setAlaramForDeleteData();
        super.onResume();
        // Pushes, the snooze alarm and the GPS reminder tell this screen under their own actions.
        IntentFilter messages = new IntentFilter("homeScreenMessageReceived");
        messages.addAction("snooze");
        messages.addAction("gpsLocation");
        // Each registration here has an unregister in onPause; unregisterReceiver throws for a
        // receiver that is not registered, so the two sides must stay paired.
        registerReceiver(mMessageReceiver, messages);
        registerReceiver(mNotificationReceiver, new IntentFilter("broadCastForAcutoCheckinCheckout"));
        // The background tracker checks in and out while the app is away; the GPS reminder runs while GPS is off.
        if (!isServiceRunning(LocationTrackingBackgroundService.class)) {
            startService(new Intent(this, LocationTrackingBackgroundService.class));
        }
        // GPS state is refreshed first so the check below sees the current setting.
        CheckGpsStatus();
        if (!isGPSEnabled) {
            startService(new Intent(this, GPSActivationService.class));
        }
        setNavigationDrawer();

        // The greeting name is the "firstName" of the last profile entry that has one.
        ArrayList<String> profileData = loginFacade.getProfileData();
        for (int i = 0; i < profileData.size(); i++) {

            try {
                JSONObject dataJson = new JSONObject(profileData.get(i));

                if (dataJson.has("firstName")) {
                    name = dataJson.getString("firstName");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude 10 : " + (getIntent() != null));
        DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude 11 : " + getIntent().getStringExtra("fromLocationBackServiceCheckin"));
        DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude 13 : " + getIntent().hasExtra("fromLocationBackServiceCheckin"));
        DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude 16 : " + getIntent().getExtras());
        if (getIntent().getExtras() != null) {
            DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude 14 : " + getIntent().getExtras().get("fromLocationBackServiceCheckin"));
            // A tapped tracking notification brings its check-in or check-out prompt.
            if (getIntent().hasExtra("fromLocationBackServiceCheckin") || getIntent().hasExtra("fromLocationBackServiceCheckout")) {
                flagOnNotiFiClick = true;
                // The receiver is called directly with the launch intent so the prompt appears on
                // resume, and flagOnNotiFiClick makes the later answer strip these extras.
                mNotificationReceiver.onReceive(this, getIntent());
            }
            // Returning from the leave screen with the HOME_SCREEN_LEAVE flag shows the mood
            // meter, but only when "showMoodMeterDialog" exists and is not "true".
            if (getIntent().getExtras().getString("EDIT_FLAG") != null && getIntent().getExtras().getString("EDIT_FLAG").equalsIgnoreCase(ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.HOME_SCREEN_LEAVE))) {
                if (securePreferences.containsKey("showMoodMeterDialog") && !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
                    showMoodMeterDialog();
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters both receivers that onResume registered and stops updates while the client
        // is still connected.
        unregisterReceiver(mMessageReceiver);
        unregisterReceiver(mNotificationReceiver);
        // stop location updates when Activity is no longer active
        stopLocationUpdates();
    }

    @Override
    public void onBackPressed() {
        // Closes the drawer if open, then always finishes the screen; the base back behaviour is
        // not called.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawers();
        }
        finish();
    }


    /**
     * Runs when a GPS reminder or snooze message arrives; it shows the snooze dialog only when
     * isAssignedWorkOrSubsitution reports that the shift start or end is close and GPS is off.
     */
    public void alertForGPSActivation() {

        ArrayList<String> profileData = loginFacade.getProfileData();
        String userTableId = defaultFeedbackPersistenceService.getUserTableId();

        String firstCheckInData = defaultFeedbackPersistenceService.getFirstCheckInData(userTableId);
        // This loop only logs the profile name next to employeeName and changes no state.
        for (int i = 0; i < profileData.size(); i++) {

            try {
                JSONObject dataJson = new JSONObject(profileData.get(i));

                if (dataJson.has("firstName")) {
                    String name = dataJson.getString("firstName");
                    DratevanLogger.info("name 1 " + name);
                    DratevanLogger.info("name 2 " + employeeName);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (isAssignedWorkOrSubsitution()) {
            setSnooze();
        }
    }


    /**
     * Reports whether a GPS reminder is due for today's shift: true with GPS off and alarmSnooze
     * empty when the start is about an hour away or less, or the end is within a minute;
     * everything else, including a parse error, gives false.
     */
    public boolean isAssignedWorkOrSubsitution() {
        String strTime = "";
        String strEndTime = "";
        DefaultFeedbackPersistanceService defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(context);

        // A fresh preference instance with the same name replaces the field before ShiftEndTime
        // may be written.
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "go4it*1", true);
        Calendar calender = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        String formattedDate = format.format(calender.getTime());
        ArrayList<String> arrLocationIdList = new ArrayList<>();
        ArrayList<String> arrDeptIdList = new ArrayList<>();
        // Today's substitution shifts, keyed by dd.MM.yyyy, take priority; the work schedule is
        // read only when that list is empty, not when it is null.
        ArrayList<DateTimeModel> dateTimeForShiftFromSustitution = defaultFeedbackPersistenceService.getDateTimeForShiftFromSustitution(formattedDate);
        try {

            if (dateTimeForShiftFromSustitution != null && dateTimeForShiftFromSustitution.size() > 0) {
                for (int i = 0; i < dateTimeForShiftFromSustitution.size(); i++) {
                    dateTimeForShiftFromSustitution.get(i).getDate();
                    // With several rows, the last row's start and end times are used.
                    strTime = dateTimeForShiftFromSustitution.get(i).getTime();
                    strEndTime = dateTimeForShiftFromSustitution.get(i).getEndTime();
                }
            } else if (dateTimeForShiftFromSustitution != null && dateTimeForShiftFromSustitution.size() == 0) {

                ArrayList<DateTimeModel> dateTimeForShiftFromWorkSchedule = defaultFeedbackPersistenceService.getDateTimeForShiftFromWorkSchedule(formattedDate);
                if (dateTimeForShiftFromWorkSchedule != null && dateTimeForShiftFromWorkSchedule.size() > 0) {
                    for (int i = 0; i < dateTimeForShiftFromWorkSchedule.size(); i++) {
                        dateTimeForShiftFromWorkSchedule.get(i).getDate();
                        strTime = dateTimeForShiftFromWorkSchedule.get(i).getTime();
                        strEndTime = dateTimeForShiftFromWorkSchedule.get(i).getEndTime();
                    }
                }
            }

            DratevanLogger.info("MainHomeScreenActivity: start time  : " + strTime + "  end time : " + strEndTime);
            // A day without both times gives false.
            if (!strTime.equalsIgnoreCase("") && !strEndTime.equalsIgnoreCase("")) {
                // Parsing HH:mm:ss alone puts the time on the epoch day, so all comparisons are of
                // time of day only.
                Date time = timeFormat.parse(strTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(time);
                // One hour before the shift start, the earliest point counted.
                cal.add(Calendar.HOUR, -1);
                Date oneHourBack = cal.getTime();

                Calendar calendar = Calendar.getInstance();
                Date currentDate = calendar.getTime();

                Date endTime = timeFormat.parse(strEndTime);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(endTime);
                Date endshiftDate = calendar1.getTime();


                DratevanLogger.info("MainHomeScreenActivity: endshiftDate : " + endshiftDate.toString());
                DratevanLogger.info("MainHomeScreenActivity: oneHourBack : " + oneHourBack.toString());
                DratevanLogger.info("MainHomeScreenActivity: currentDate : " + currentDate.toString());

                // The current time is formatted and parsed back so that it lands on the same epoch
                // day as the shift times before subtracting.
                String strCurrentDate = timeFormat.format(currentDate);
                String strOneHourDate = timeFormat.format(oneHourBack);
                String strEndShiftDate = timeFormat.format(endshiftDate);

                DratevanLogger.info("MainHomeScreenActivity: after format endshiftDate : " + strCurrentDate.toString());
                DratevanLogger.info("MainHomeScreenActivity: after format oneHourBack : " + strOneHourDate.toString());
                DratevanLogger.info("MainHomeScreenActivity: after format currentDate : " + strEndShiftDate.toString());

                Date d1 = timeFormat.parse(strCurrentDate);
                Date d2 = timeFormat.parse(strOneHourDate);
                Date d3 = timeFormat.parse(strEndShiftDate);

                long elapsed = d1.getTime() - d2.getTime();
                long shiftDiff = d3.getTime() - d1.getTime();
                DratevanLogger.info("GPSActivationService elapsed : " + elapsed);
                DratevanLogger.info("GPSActivationService shiftDiff : " + shiftDiff);
                // toMinutes truncates toward zero; for a 09:00:00 start, 08:00:30 gives 0 and
                // fails, 08:01:00 gives 1 and 09:00:59 gives 60 and pass, and 09:01:00 gives 61
                // and fails.
                long startShift = TimeUnit.MILLISECONDS.toMinutes(elapsed);
                // For an 18:00:00 end, 17:59:30 gives 30000 ms and 18:00:40 gives -40000 ms; both
                // truncate to 0 minutes and match the end-of-shift test, while 17:58:59 gives 1
                // and does not.
                long endshift = TimeUnit.MILLISECONDS.toMinutes(shiftDiff);
                DratevanLogger.info("GPSActivationService startShift : " + startShift);
                DratevanLogger.info("GPSActivationService endshift : " + endshift);

                // GPS and network states are re-read here because this may run long after the last
                // CheckGpsStatus.
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (alarmSnooze != null) {
                    if (startShift > 0 && startShift <= 60 && !isGPSEnabled && alarmSnooze.equalsIgnoreCase("")) {
                        DratevanLogger.info("GPSActivationService onStartCommand isGPSEnabled : " + isGPSEnabled);
                        return true;
                    } else if (endshift == 0 && !isGPSEnabled && (alarmSnooze.equalsIgnoreCase(""))) {
                        DratevanLogger.info("GPSActivationService onStartCommand isGPSEnabled : " + isGPSEnabled);
                        // Only the end-of-shift case saves ShiftEndTime as "true"; the start case
                        // saves nothing.
                        securePreferences.put("ShiftEndTime", "true");
                        return true;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Re-reads whether the GPS and network providers are enabled into isGPSEnabled and
     * isNetworkEnabled; it uses context, so it must run after init sets that field.
     */
    public void CheckGpsStatus() {

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    }

    /**
     * Builds its own client and asks the settings API whether a high-accuracy request at 30 s,
     * fastest 5 s, can be met, then acts on the status code.
     */
    private void enableGPSAutoMatically() {

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        com.google.android.gms.common.api.PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final com.google.android.gms.common.api.Status status = result.getStatus();
                result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        isGPSEnabled = true;
                        // Settings already satisfied: GPS is treated as on and the "isSzoozed" key
                        // is cleared.
                        securePreferences.put("isSzoozed", "");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but the user can be asked to fix them.
                        try {
                            // Shows the system dialog to change the settings; its result comes
                            // back to the activity with request code 1000.
                            status.startResolutionForResult(MainHomeScreenActivity.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings cannot be fixed, so no dialog is shown.
                        break;
                }
            }

        });
    }

    public void setSnooze() {
        Calendar dt = Calendar.getInstance();
        SetSnoozeDialog dialog = new SetSnoozeDialog(this);

        dialog.show();


    }

    /**
     * Updates start only here, because location requests need a connected client.
     */
    @Override
    public void onConnected(Bundle bundle) {
        DratevanLogger.info("", "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
        startLocationUpdates();
    }

    /**
     * The guard makes a call without a connected client do nothing.
     */
    protected void startLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Stores the fix first, since the task reads mylocation on its background thread.
     */
    @Override
    public void onLocationChanged(Location location) {
        mylocation = location;
        // Each fix is checked against the office locations, to offer a check-in or check-out.
        new getLocationTask(this, false, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    /**
     * Builds the one-item check-in payload from the fields that getLocationTask or
     * mNotificationReceiver last filled.
     */
    private JSONArray getDataArrayForCheckIn() {
        JSONArray dataArray = new JSONArray();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("userTableId", userTableId);
            dataObject.put("employeeCode", employeeCode);
            dataObject.put("checkinType", "in");
            Date date = new Date();
            // The date is today's date when the payload is built, not the fix date, while
            // actualDateTime carries the fix time.
            myDateStr = new SimpleDateFormat("dd.MM.yyyy").format(date.getTime());
            DratevanLogger.debug("myDateStrfsehfdgoidg:: "+myDateStr);
            dataObject.put("date", myDateStr);
            dataObject.put("actualDateTime", gpsTime);
            dataObject.put("checkinMode", "auto");
            dataObject.put("latitude", gpsLat);
            dataObject.put("longitude", gpsLong);
            dataObject.put("address", strAddress);
            dataObject.put("remarks", "");
            dataObject.put("nonLodhaLocation", "N");
            // shortAddress carries the destination name held in address, not the geocoded
            // shortAddress field.
            dataObject.put("shortAddress", address);
            dataObject.put("overtime", "N");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataArray.put(dataObject);
        return dataArray;
    }

    /**
     * This overload only clears the sync-in-progress flag; the no-argument overload does the rest
     * of the completion work.
     */
    @Override
    public void isSyncCompletionCallBack(boolean isFeedbackAdded, boolean isFeedbackModified, boolean isFeedbackDeleted) {
        Constants.FROM_SYNC_FLAG = "false";
        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: Sync Completed");

    }

    /**
     * Same fields as the check-in payload with checkinType "out", plus an overtime flag chosen
     * from the stored first check-in data.
     */
    private JSONArray getDataArrayForCheckOut() {
        JSONArray dataArray = new JSONArray();
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("userTableId", userTableId);
            dataObject.put("employeeCode", employeeCode);
            dataObject.put("checkinType", "out");
            Date date = new Date();
            myDateStr = new SimpleDateFormat("dd.MM.yyyy").format(date.getTime());
            DratevanLogger.debug("myDateStrfsehfdgoidg:: "+myDateStr);
            dataObject.put("date", myDateStr);
            dataObject.put("actualDateTime", gpsTime);
            dataObject.put("checkinMode", "auto");
            dataObject.put("latitude", gpsLat);
            dataObject.put("longitude", gpsLong);
            dataObject.put("address", strAddress);
            dataObject.put("remarks", "");
            dataObject.put("nonLodhaLocation", "N");
            dataObject.put("shortAddress", address);

            String lastCheckDetails = defaultFeedbackPersistenceService.getFirstCheckInData(userTableId);
            String strDate = "";
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            Date currentdate = new Date();
            // With stored data, the "date" of the last entry that has one is kept; an empty string
            // leaves strDate empty.
            if (!lastCheckDetails.equalsIgnoreCase("")) {
                JSONArray lastDetailsArray = new JSONArray(lastCheckDetails);
                for (int j = 0; j < lastDetailsArray.length(); j++) {
                    JSONObject lastDetailsObject = lastDetailsArray.getJSONObject(j);
                    if (lastDetailsObject != null && lastDetailsObject.has("date")) {
                        strDate = lastDetailsObject.getString("date");
                    }
                }

            }
            String strCurrentDate = "";
            if (!strDate.equalsIgnoreCase("")) {
                strCurrentDate = format.format(currentdate);
                DratevanLogger.info("strCurrentDate : " + strCurrentDate);
                // "Y" means the stored check-in date differs from today's dd.MM.yyyy date, for
                // example a check-in dated the day before; the same date, or no stored date, gives
                // "N".
                if (strDate.equalsIgnoreCase(strCurrentDate)) {
                    dataObject.put("overtime", "N");

                } else {
                    dataObject.put("overtime", "Y");

                }
            } else {
                dataObject.put("overtime", "N");

            }
            DratevanLogger.info("MainHomeScreenActivity strCurrentDate : " + strCurrentDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataArray.put(dataObject);
        return dataArray;
    }

    /**
     * Header for the check-in and check-out requests: client, checkVersion "true" and the app
     * version, without the login fields moodMeterTask adds.
     */
    private JSONObject createUserJSON() {
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("client", "android");
            userdata.put("checkVersion", "true");
            userdata.put("version", DratevanUtilityManager.getApplicationVersion(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userdata;


    }

    /**
     * Posts the check-in on a background thread with a progress dialog, then on success records it
     * locally and moves to the leave and OD checks or relaunches this screen.
     */
    private void submitCheckInDetails() {
        new BaseTask(MainHomeScreenActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {
            @Override
            public void setProcessingMessage(String processingMessage) {
                super.setProcessingMessage(processingMessage);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... params) {
                Response response = null;
                // The header and payload are kept in fields so onPostExecute can save the same
                // array after the response.
                userjson = createUserJSON();
                dataArray = getDataArrayForCheckIn();
                response = feedbackFacade.checkInOutRequest("checkin", userjson, dataArray);
                return response;
            }

            @Override
            protected void onPostExecute(Response response) {
                // A null response only runs the base handling; no state changes.
                if (response == null) {
                    super.onPostExecute(response);
                } else {
                    if (response.isSuccess()) {
                        // Success marks the user checked in at this address and clears the cancel
                        // and check-out keys, which makes the next getLocationTask look for
                        // leaving this place.
                        securePreferences.put("CheckIn", "true");
                        securePreferences.put("CheckOut", "");
                        securePreferences.put("CheckOutCancel", "");
                        securePreferences.put("CheckInCancel", "");
                        securePreferences.put("location_flag", address);
                        DratevanLogger.debug("_________________@##@" + "MainHomeScreenActivity:: submitCheckInDetails:: " + address);
                        Date date = new Date();
                        myDateStr = new SimpleDateFormat("dd.MM.yyyy").format(date.getTime());
                        myTimeStr = new SimpleDateFormat("HH:mm:ss").format(date.getTime());
                        DratevanLogger.debug("myDateStrfsehfdgoidg:: "+myDateStr);
                        DratevanLogger.debug("myTimeStrfsehfdgoidg:: "+myTimeStr);
                        // Saved locally with type "in" and the submit time, not the fix time.
                        defaultFeedbackPersistenceService.addManualCheckInOutDetails(dataArray.toString(), userTableId, "in", myDateStr + " " + myTimeStr);
                        Toast.makeText(MainHomeScreenActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();

                        // Refreshes the check-in time and the remaining-hours figure.
                        setCheckInTime();
                        // letsTodaysCheck runs first, writes today's date on its first call of the
                        // day and returns false, so the role-based leave and OD checks run only
                        // after the first successful check-in each day; later ones, or a missing
                        // role, relaunch the screen.
                        if (letsTodaysCheck() || profileCode == null || profileCode.equalsIgnoreCase("")) {
                            DratevanLogger.info("MainHomeScreenActivity inside profile code empty : ");
                            if (flagOnNotiFiClick) {
                                Intent intent = getIntent();
                                if (intent.getExtras() != null) {
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckin") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckin");
                                        DratevanLogger.debug("intent.getExtras().remove(\"fromLocationBackServiceCheckin\")::" +
                                                " jordan:: " + intent.getExtras().getString("fromLocationBackServiceCheckin"));
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLat") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckinLat");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLong") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckinLong");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinTime") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckinTime");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinAddr") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckinAddr");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckout") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckout");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLat") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckoutLat");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLong") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckoutLong");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutTime") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckoutTime");
                                    }
                                    if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutAddr") != null) {
                                        intent.removeExtra("fromLocationBackServiceCheckoutAddr");
                                    }

                                    // Relaunching with CLEAR_TASK and NEW_TASK rebuilds this
                                    // screen from the now-stripped intent, so its onResume finds
                                    // no tracking extras and shows no prompt.
                                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK));

                                }
                            } else {

                                startActivity(getIntent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        } else {
                            DratevanLogger.info("MainHomeScreenActivity inside profile code not empty : ");
                            DratevanLogger.info("MainHomeScreenActivity inside profile code : " + profileCode);

                            // Managers first review associates, employees check their own leave or
                            // OD, and other roles go straight to the mood meter when the
                            // "showMoodMeterDialog" key exists and is not "true".
                            if (profileCode.equals("Manager")) {

                                checkLeaveOrOdForAssociates();
                            } else if (profileCode.equals("Emp")) {

                                checkForLeaveOrOD();
                            } else {
                                if (securePreferences.containsKey("showMoodMeterDialog") && !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
                                    showMoodMeterDialog();
                                }
                            }
                        }
                    } else {
                        // A failed response only shows the server message; any keys the prompt set
                        // before submitting stay as they were.
                        Toast.makeText(MainHomeScreenActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    super.onPostExecute(response);
                }
            }
        }.execute();
    }

    /**
     * Posts the check-out like submitCheckInDetails, then on success records it, finishes and
     * relaunches this screen.
     */
    private void submitCheckOutDetails() {
        new BaseTask(MainHomeScreenActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {
            @Override
            public void setProcessingMessage(String processingMessage) {
                super.setProcessingMessage(processingMessage);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... params) {
                Response response = null;
                userjson = createUserJSON();
                dataArray = getDataArrayForCheckOut();
                // Check-out is sent under the same "checkin" request name; the payload's
                // checkinType "out" tells the two apart.
                response = feedbackFacade.checkInOutRequest("checkin", userjson, dataArray);
                return response;
            }

            @Override
            protected void onPostExecute(Response response) {
                if (response == null) {
                    super.onPostExecute(response);
                } else {
                    if (response.isSuccess()) {
                        // Success marks the user checked out, keeping location_flag as this
                        // address.
                        securePreferences.put("CheckOut", "true");
                        securePreferences.put("CheckIn", "");
                        securePreferences.put("CheckInCancel", "");
                        securePreferences.put("CheckOutCancel", "");
                        securePreferences.put("location_flag", address);

                        DratevanLogger.debug("_________________@##@" + "MainHomeScreenActivity:: submitCheckOutDetails:: " + address);
                        Date date = new Date();
                        myDateStr = new SimpleDateFormat("dd.MM.yyyy").format(date.getTime());
                        myTimeStr = new SimpleDateFormat("HH:mm:ss").format(date.getTime());
                        DratevanLogger.debug("myDateStrfsehfdgoidg:: "+myDateStr);
                        DratevanLogger.debug("myTimeStrfsehfdgoidg:: "+myTimeStr);
                        defaultFeedbackPersistenceService.addManualCheckInOutDetails(dataArray.toString(), userTableId, "out", myDateStr + " " + myTimeStr);

                        Toast.makeText(MainHomeScreenActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        // The screen finishes before the relaunch so the new one replaces it.
                        finish();

                        if (flagOnNotiFiClick) {
                            Intent intent = getIntent();
                            if (intent.getExtras() != null) {
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckin") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckin");
                                    DratevanLogger.debug("intent.getExtras().remove(\"fromLocationBackServiceCheckin\")::" +
                                            " jordan:: " + intent.getExtras().getString("fromLocationBackServiceCheckin"));
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLat") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckinLat");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLong") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckinLong");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinTime") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckinTime");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinAddr") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckinAddr");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckout") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckout");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLat") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckoutLat");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLong") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckoutLong");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutTime") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckoutTime");
                                }
                                if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutAddr") != null) {
                                    intent.removeExtra("fromLocationBackServiceCheckoutAddr");
                                }
                                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK));

                            }
                        } else {
                            startActivity(getIntent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    } else {
                        Toast.makeText(MainHomeScreenActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    super.onPostExecute(response);
                }
            }
        }.execute();
    }

    /**
     * Records a check-out without a network call: the payload is built in the background and
     * onPostExecute saves it locally with the same preference changes and relaunch as the online
     * version.
     */
    private void submitCheckOutDetailsOffline() {
        new BaseTask(MainHomeScreenActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {
            @Override
            public void setProcessingMessage(String processingMessage) {
                super.setProcessingMessage(processingMessage);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... params) {
                Response response = null;
                userjson = createUserJSON();
                dataArray = getDataArrayForCheckOut();
                return response;
            }

            @Override
            protected void onPostExecute(Response response) {
                securePreferences.put("CheckOut", "true");
                securePreferences.put("CheckIn", "");
                securePreferences.put("CheckInCancel", "");
                securePreferences.put("CheckOutCancel", "");
                securePreferences.put("location_flag", address);

                // Timestamped with myDateStr and myTimeStr, which come from the last fix or
                // notification rather than from a submit.
                defaultFeedbackPersistenceService.addManualCheckInOutDetails(dataArray.toString(), userTableId, "out", myDateStr + " " + myTimeStr);
                Toast.makeText(MainHomeScreenActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
                if (flagOnNotiFiClick) {
                    Intent intent = getIntent();
                    if (intent.getExtras() != null) {
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckin") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckin");
                            DratevanLogger.debug("intent.getExtras().remove(\"fromLocationBackServiceCheckin\")::" +
                                    " jordan:: " + intent.getExtras().getString("fromLocationBackServiceCheckin"));
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLat") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinLat");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLong") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinLong");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinTime") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinTime");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinAddr") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinAddr");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckout") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckout");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLat") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutLat");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLong") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutLong");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutTime") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutTime");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutAddr") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutAddr");
                        }
                        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    }
                } else {
                    startActivity(getIntent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                super.onPostExecute(response);
            }
        }.execute();
    }

    /**
     * Remaining-hours field, found in init and set by setCheckInTime.
     */
    TextView txtRunningHrDeficit;

    /**
     * Returns whether Play services are usable and, if not, shows the library's error dialog with
     * request code 0.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            return true;
        } else {
            try {
                GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * High-accuracy request at INTERVAL and FASTEST_INTERVAL; this object is reused by every
     * startLocationUpdates call.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Finishes a sync: clears the sync flag, may show the mood meter, records today's sync, clears
     * its notification, reloads the user record and tiles, may fetch leave data and re-enables
     * both alarm receivers.
     */
    @Override
    public void isSyncCompletionCallBack() {
        Constants.FROM_SYNC_FLAG = "false";
        // A missing key or any value other than "true" becomes "false", so the next check shows
        // the mood meter until an answer writes "true".
        if (!securePreferences.containsKey("showMoodMeterDialog") || !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
            securePreferences.put("showMoodMeterDialog", "false");
        }
        if (securePreferences.containsKey("showMoodMeterDialog") && !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
            showMoodMeterDialog();
        }
        DratevanLogger.debug("##### MainHomeScreenActivity:: isSyncCompletionCallBack():: Sync Completed");
        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: syncReq:: "+syncReq);
        DratevanLogger.debug("MainHomeScreenActivity:: "+securePreferences.getString(getResources().getString(R.string.user_name)));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strtodayDate = simpleDateFormat.format(new Date());
        // The completion flag and today's date as yyyy-MM-dd are saved under keys starting with
        // the login name; showDialySyncDialog reads the flag.
        securePreferences.put(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionFlag", "true");
        securePreferences.put(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionDate", strtodayDate);

        // The daily-sync notification is cleared now that the sync has finished.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(AlarmReceiver.NOTIFICATION_ID_DAILY_SYNC);

        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: Sync Completed1 " + securePreferences.getString(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionFlag"));
        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: Sync Completed1 " + securePreferences.getString(securePreferences.getString(getResources().getString(R.string.user_name)) + "_DailySyncCompletionDate"));

        // Reloads the user record as init does; employeeName keeps only the first name here, since
        // the last name is saved but not appended.
        JSONObject userJson = new JSONObject();
        try {
            userJson = loginFacade.getUserData();
            DratevanLogger.debug("MainHomeScreenActivity:: init():: userJson:: "+userJson);
            if (userJson != null) {
            if (userJson.has("employeeCode")) {

                employeeCode = userJson.getString("employeeCode");
                DratevanLogger.verbose("employeeCode -> " + employeeCode);
            }
            if (userJson.has("firstName")) {
                employeeName = userJson.getString("firstName");
                String firstName = employeeName;
                securePreferences.put("firstName", firstName);

            }
            if (userJson.has("lastName")) {
                String lastName = userJson.getString("lastName");
                securePreferences.put("lastName", lastName);
            }

            if (userJson.has("profiles") && !userJson.getString("profiles").equals("")) {
                profileArray = userJson.getJSONArray("profiles");
                isToShowAwardTile(profileArray);
            }


            if (userJson.has("activities") && !userJson.getString("activities").equals("")) {
                activityCodeArray = userJson.getJSONArray("activities");
                DratevanLogger.debug("MainHomeScreenActivity:: init():: activityCodeArray:: "+activityCodeArray);
            }
            if (userJson.has("id") && !userJson.getString("id").equalsIgnoreCase("")) {
                userTableId = userJson.getString("id");
                securePreferences.put("userTableId", userTableId);
            }
            if (userJson.has("deptName") && !userJson.getString("deptName").equalsIgnoreCase("")) {
                String deptName = userJson.getString("deptName");
                securePreferences.put("deptName", deptName);
                if (deptName != null && !deptName.equalsIgnoreCase("")) {
                    String loggedInUserDeptId = loginFacade.getLoggedInUserDeptId(deptName);
                    securePreferences.put("deptId", loggedInUserDeptId);
                }
            }

            // The login name is saved only when the preference is missing or empty; the record
            // must have a key equal to the user_name resource string and a non-empty "userName".
            if (!securePreferences.containsKey(context.getString(R.string.user_name)) || securePreferences.getString(context.getString(R.string.user_name)).equalsIgnoreCase("")) {
                if (userJson.has((context.getString(R.string.user_name))) && !userJson.getString("userName").equalsIgnoreCase("")) {
                    securePreferences.put(getResources().getString(R.string.user_name), userJson.getString("userName"));
                }
            }
            }

            // Same tile refresh as in init, after the arrays above are set.
            getUserProfile();
            isToShowOlaIcon();
            isToSurveyPreviewIcon();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Leave and OD data are fetched only after a mood task has finished at least once.
        if (securePreferences.containsKey("checkForMood") && securePreferences.getString("checkForMood").equalsIgnoreCase("true")) {
            new leaveTask().execute();
        }


        // Re-enables AlarmReceiver, which the sync start disabled, and
        // AlaramReceiverForDataDelete.
        enableBroadcastReceiver();
    }

    /**
     * Looks at the first of yesterday's leave or OD records for employeeCode: type "leave" opens
     * leaveDialog, "OD" opens odDialog, any other type shows nothing, and no record shows the mood
     * meter if it is still unanswered.
     */
    private void checkForLeaveOrOD() {
        try {
            ArrayList<String> yesterdayLeaveNOd = defaultFeedbackPersistenceService.getYesterdayLeaveNOd(employeeCode);
            if (yesterdayLeaveNOd != null && yesterdayLeaveNOd.size() > 0) {
                JSONObject dataJson = new JSONObject(yesterdayLeaveNOd.get(0).toString());
                if (dataJson.get("type").equals("leave")) {
                    //show leave dialog
                    leaveDialog();

                } else if (dataJson.get("type").equals("OD")) {
                    //show od
                    odDialog();
                }
            } else if (securePreferences.containsKey("showMoodMeterDialog") && !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
                showMoodMeterDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Non-cancelable prompt offering to mark a non-office check-in or check-out as OD; yes opens
     * the leave screen with the HOME_SCREEN_LEAVE flag, no goes on to the mood meter.
     */
    private void odDialog() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        AutoCheckInLeaveOdDialog autoCheckInLeaveOdDialog = new AutoCheckInLeaveOdDialog(MainHomeScreenActivity.this,
                new OnCustomAlertDialogClickListener() {


                    @Override
                    public void positiveButtonOnClick(Context context) {
                        Intent leaveIntent = new Intent(MainHomeScreenActivity.this, ApplyLeaveOdDetailsActivity.class);
                        leaveIntent.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.HOME_SCREEN_LEAVE));
                        startActivity(leaveIntent);

                    }

                    @Override
                    public void negativeButtonOnClick(Context context) {
                        if (securePreferences.containsKey("showMoodMeterDialog") && !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
                            showMoodMeterDialog();
                        }
                    }
                }, "Hello " + employeeName + "!", " Your first check-in/last check-out is from a non-office location. Would you like to mark it as OD?"
        );
        // The window's own attributes are copied and only the width forced to match parent; this
        // needs the dialog's window, so it comes after construction.
        lp.copyFrom(autoCheckInLeaveOdDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        autoCheckInLeaveOdDialog.getWindow().setAttributes(lp);
        autoCheckInLeaveOdDialog.setCancelable(false);
        autoCheckInLeaveOdDialog.setCanceledOnTouchOutside(false);

        autoCheckInLeaveOdDialog.displayDialog();
    }

    /**
     * Same layout and buttons as odDialog, asking whether to apply leave for a day with no
     * attendance.
     */
    private void leaveDialog() {

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        AutoCheckInLeaveOdDialog autoCheckInLeaveOdDialog = new AutoCheckInLeaveOdDialog(MainHomeScreenActivity.this,
                new OnCustomAlertDialogClickListener() {


                    @Override
                    public void positiveButtonOnClick(Context context) {
                        Intent leaveIntent = new Intent(MainHomeScreenActivity.this, ApplyLeaveOdDetailsActivity.class);
                        leaveIntent.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.HOME_SCREEN_LEAVE));
                        startActivity(leaveIntent);
                    }

                    @Override
                    public void negativeButtonOnClick(Context context) {
                        if (securePreferences.containsKey("showMoodMeterDialog") && !securePreferences.getString("showMoodMeterDialog").equalsIgnoreCase("true")) {
                            showMoodMeterDialog();
                        }
                        DratevanLogger.debug("flagOnNotiFiClick:: "+flagOnNotiFiClick);
                    }
                }, "Hello " + employeeName + "!", " Your attendance is missing for yesterday.\n Would you like to apply for leave?"
        );
        lp.copyFrom(autoCheckInLeaveOdDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        autoCheckInLeaveOdDialog.getWindow().setAttributes(lp);
        autoCheckInLeaveOdDialog.setCancelable(false);
        autoCheckInLeaveOdDialog.setCanceledOnTouchOutside(false);

        autoCheckInLeaveOdDialog.displayDialog();


    }

    /**
     * Shows one dialog per associate without check-ins, using dialogCount as the cursor; the last
     * one is flagged so its answer moves to the manager's own leave check. With three associates,
     * indexes 0 and 1 pass false and index 2 passes true; an empty or null list goes straight to
     * checkForLeaveOrOD.
     */
    private void checkLeaveOrOdForAssociates() {
        try {
            ArrayList<String> result = defaultFeedbackPersistenceService.getLeaveNOdForAssociates(employeeCode);
            if (result != null && result.size() > 0) {
                // A cursor at or past the end shows nothing and does not fall through to the own
                // check.
                if (dialogCount < result.size()) {
                    JSONObject dataJson = new JSONObject(result.get(dialogCount).toString());
                    if (dialogCount == result.size() - 1) {
                        // The associate's name is first and last name joined with no separator.
                        leaveNOdDialogForManager(dataJson.getString("firstName") + dataJson.getString("lastName"), dataJson.getString("userTableId"), dataJson.getString("date"), true, dialogCount);
                    } else {
                        leaveNOdDialogForManager(dataJson.getString("firstName") + dataJson.getString("lastName"), dataJson.getString("userTableId"), dataJson.getString("date"), false, dialogCount);

                    }
                }


            } else {
                checkForLeaveOrOD();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the manager about one associate; both buttons advance dialogCount, and
     * showLeaveOdDialog picks whether the chain continues with the next associate or with the
     * manager's own check.
     */
    private void leaveNOdDialogForManager(final String empName, final String associateEmpCode, final String date, final boolean showLeaveOdDialog, final int count) {

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        ManagerTeamODLeadveDialog managerTeamODLeadveDialog = new ManagerTeamODLeadveDialog(MainHomeScreenActivity.this, "There are no check ins by " + empName + " for last 3 working days. \n Please choose one of the below options to intimate your inputs to your respective Site HR", new OnCustomAlertDialogClickListener() {


            @Override
            public void positiveButtonOnClick(Context context) {
                // The answer is read from the static awareUnawareStatus when the button is
                // pressed; dialogCount is increased before the task can finish, so its
                // onPostExecute fetches the next associate.
                new SubmitAwareUnawareRespTask(MainHomeScreenActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, awareUnawareStatus, associateEmpCode, date, showLeaveOdDialog).execute();
                dialogCount++;

            }

            @Override
            public void negativeButtonOnClick(Context context) {
                // Skipping still advances to the next associate or to the own check.
                dialogCount++;
                if (showLeaveOdDialog) {
                    checkForLeaveOrOD();
                } else {
                    checkLeaveOrOdForAssociates();
                }
            }
        });
        lp.copyFrom(managerTeamODLeadveDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        managerTeamODLeadveDialog.getWindow().setAttributes(lp);
        managerTeamODLeadveDialog.setCancelable(false);
        managerTeamODLeadveDialog.setCanceledOnTouchOutside(false);

        managerTeamODLeadveDialog.displayDialog();
    }

    /**
     * Static answer read by the positive button when it submits the associate response.
     */
    public static String awareUnawareStatus;

    /**
     * Posts the manager's answer about one associate, then continues the dialog chain only on
     * success; failure shows the message and ends the chain.
     */
    public class SubmitAwareUnawareRespTask extends BaseTask {

        private Context context;
        private String awareUnawareFlag;
        private String associateEmpId;
        private String date;
        private boolean isShowDialog;

        public SubmitAwareUnawareRespTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String awareUnawareFlag, String associateEmpId, String date, boolean isShowDialog) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.awareUnawareFlag = awareUnawareFlag;
            this.associateEmpId = associateEmpId;
            this.date = date;
            this.isShowDialog = isShowDialog;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {
            // The base task's doInBackground runs first and its result is not used.
            super.doInBackground(voids);
            Response response1 = null;
            try {
                String versionAp = DratevanUtilityManager.getApplicationVersion(MainHomeScreenActivity.this);
                JSONObject userJson = new JSONObject();
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", versionAp);
                JSONObject dataJson = new JSONObject();
                // date and userTableId identify the associate's day, managerCode is this user's
                // employeeCode, and status is the answer.
                dataJson.put("date", date);
                dataJson.put("userTableId", associateEmpId);
                dataJson.put("managerCode", employeeCode);
                dataJson.put("status", awareUnawareFlag);
                JSONArray dataArray = new JSONArray();
                dataArray.put(dataJson);
                response1 = feedbackFacade.submitAwareUnawareResp(userJson, dataArray);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return response1;
        }

        @Override
        protected void onPostExecute(Response response) {
            if (response == null) {
                super.onPostExecute(response);
            } else {
                if (response.isSuccess()) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                    // isShowDialog true means this was the last associate, so the manager's own
                    // leave check follows.
                    if (isShowDialog) {
                        checkForLeaveOrOD();
                    } else {
                        checkLeaveOrOdForAssociates();
                    }
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(response);
            }
        }
    }

    /**
     * Turns both alarm receivers on; DONT_KILL_APP keeps the app process running through the
     * change.
     */
    public void enableBroadcastReceiver() {
        ComponentName receiver = new ComponentName(this, AlarmReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        ComponentName receiver1 = new ComponentName(this, AlaramReceiverForDataDelete.class);
        PackageManager pm1 = getPackageManager();
        pm1.setComponentEnabledSetting(receiver1, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Turns off only AlarmReceiver; the data-delete receiver stays as it is.
     */
    public void disableBroadcastReceiver() {
        ComponentName receiver = new ComponentName(this, AlarmReceiver.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Fills the bell, feedback, awards and survey badges from local counts; a count that is empty
     * or "0" leaves its badge text as it was.
     */
    public void setNotificationCount() {
        String notificationCount = defaultFeedbackPersistenceService.getNotificationCount();
        String awardsCount = defaultFeedbackPersistenceService.getCountForAwards();
        String surveyCount = defaultFeedbackPersistenceService.getCountForSurvey();
        String feebBackCount = defaultFeedbackPersistenceService.getFeedBackCount();
        DratevanLogger.info("notificationCount : " + notificationCount);
        if (!notificationCount.equalsIgnoreCase("") && !notificationCount.equalsIgnoreCase("0")) {
            // Right after the bell was tapped the badge shows "0" once and the flag goes back to
            // "false"; later calls show the stored count.
            if (securePreferences.containsKey("notificationBellIconFlag") && securePreferences.getString("notificationBellIconFlag").equalsIgnoreCase("true")) {
                txtNotificationCount.setVisibility(View.VISIBLE);
                txtNotificationCount.setText("0");
                securePreferences.put("notificationBellIconFlag", "false");
            } else {
                txtNotificationCount.setVisibility(View.VISIBLE);
                txtNotificationCount.setText(notificationCount);
            }
            // The feedback badge is set only when the notification count is non-empty and
            // non-zero.
            txtFeedbackCount.setText("" + feebBackCount);

        }
        if (!awardsCount.equalsIgnoreCase("") && !awardsCount.equalsIgnoreCase("0")) {
            txtAwardsCount.setText("" + awardsCount);
        }
        if (!surveyCount.equalsIgnoreCase("") && !surveyCount.equalsIgnoreCase("0")) {
            txtSurveyCount.setText("" + surveyCount);
        }
    }

    /**
     * Requests the leave count for the current leave window without a progress dialog and writes
     * it to the time management badge.
     */
    private void getCountForTile() {
        new BaseTask(this, false, BaseTask.SyncDialogType.PROCESSING_DIALOG) {
            JSONObject queryParameterObject;
            String startDate = "";
            String endDate = "";

            @Override
            public void setProcessingMessage(String processingMessage) {
                super.setProcessingMessage(processingMessage);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Dates are built in onPreExecute on the main thread, so doInBackground only sends
                // the finished query.
                queryParameterObject = new JSONObject();
                // The window sent for the leave count depends on the configured history length. A
                // value of "6" means half-year windows; anything else means a whole April-to-March
                // year. monthNumber is the current month counted from 1, so monthNumber <= 3
                // holds from January through March.
                if (configurationPersistanceService.getLeaveHistoryViewCount().equalsIgnoreCase("6")) {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNext = Calendar.getInstance();
                    int monthNumber = calendar.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("TimeManagementActivity getCountForTile monthNumber : " + monthNumber);

                    // Half-year case. In February of year Y, prevYear is Y-1, and the window is 01.10.(Y-1) to 31.03.Y. From April to
                    // September of year Y the window is 01.04.Y to 30.09.Y. From October to December
                    // of year Y it is 01.10.Y to 31.03.(Y+1).
                    if (monthNumber <= 3) {
                        calendar.add(Calendar.YEAR, -1);
                        int prevYear = calendar.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile prevYear : " + prevYear);
                        startDate = "01.10." + prevYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile startDate : " + startDate);
                        int nextYear = calendarNext.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile nextYear : " + nextYear);
                        endDate = "31.03." + nextYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile endDate : " + endDate);
                    } else if (monthNumber >= 10) {
                        // October to December spans into next year, so the end year is the current
                        // year plus one.
                        int currentYear = calendarNext.get(Calendar.YEAR);
                        startDate = "01.10." + currentYear;
                        endDate = "31.03." + (currentYear + 1);
                    } else {
                        int currentYear = calendarNext.get(Calendar.YEAR);
                        startDate = "01.04." + currentYear;
                        endDate = "30.09." + currentYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile else startDate : " + startDate);
                        DratevanLogger.info("TimeManagementActivity getCountForTile else endDate : " + endDate);
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNext = Calendar.getInstance();
                    Calendar currentCalendar = Calendar.getInstance();
                    int monthNumber = calendar.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("TimeManagementActivity getCountForTile yearly monthNumber : " + monthNumber);

                    // Yearly window: before April it runs from 01.04 of last year to 31.03 of this
                    // year.
                    if (monthNumber <= 3) {
                        calendar.add(Calendar.YEAR, -1);
                        int prevYear = calendar.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly prevYear : " + prevYear);
                        startDate = "01.04." + prevYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly startDate : " + startDate);
                        int currentYear = currentCalendar.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly currentYear : " + currentYear);
                        endDate = "31.03." + currentYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly endDate : " + endDate);
                    } else {

                        // From April the window starts 01.04 of this year and ends 31.03 of next
                        // year, so in any month from April to December of year Y it is 01.04.Y to
                        // 31.03.(Y+1).
                        int currentYear = currentCalendar.get(Calendar.YEAR);
                        calendarNext.add(Calendar.YEAR, 1);
                        int nextYear = calendarNext.get(Calendar.YEAR);
                        startDate = "01.04." + currentYear;
                        endDate = "31.03." + nextYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly startDate : " + startDate);
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly endDate : " + endDate);
                    }
                }

                try {
                    // The id is re-read from local storage since a sync may have changed it.
                    userTableId = defaultFeedbackPersistenceService.getUserTableId();
                    queryParameterObject.put("userTableId", userTableId);
                    queryParameterObject.put("startDate", startDate);
                    queryParameterObject.put("endDate", endDate);
                    queryParameterObject.put("profile", profile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Response doInBackground(Void... params) {
                return feedbackFacade.GetCountForTileRequest(queryParameterObject);
            }

            @Override
            protected void onPostExecute(Response response) {
                if (response == null) {
                    super.onPostExecute(response);
                } else {
                    String leaveCount = "";
                    if (response.isSuccess()) {
                        // The response data is a JSON array; the last object with "selfLeaveCount"
                        // sets the badge, and with none the badge becomes empty.
                        String data = response.getData().toString();
                        try {
                            JSONArray responseDataArray = new JSONArray(data);
                            if (responseDataArray != null) {
                                for (int i = 0; i < responseDataArray.length(); i++) {
                                    JSONObject dataObject = responseDataArray.getJSONObject(i);
                                    if (dataObject.has("selfLeaveCount")) {
                                        leaveCount = dataObject.getString("selfLeaveCount");
                                    }
                                }
                                txtTimeManagementCount.setText("" + leaveCount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A failed request clears the badge; a null response leaves it unchanged.
                        txtTimeManagementCount.setText("");
                    }
                    super.onPostExecute(response);
                }
            }
        }.execute();
    }

    /**
     * Shows today's first check-in time and the time left of a nine-hour day as HH:mm; with no
     * check-in today both fields are cleared.
     */
    private void setCheckInTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String strCurrentdate = format.format(date);
        // Looked up by today's date as yyyy.MM.dd; a found value must be a date and time separated
        // by a space, as yyyy.MM.dd HH:mm:ss.
        String checkInTime = defaultFeedbackPersistenceService.getFirstCheckInTimeOfCurrentDay(strCurrentdate);
        if (checkInTime.equalsIgnoreCase("")) {
            txtCheckInTime.setText("");
            txtRunningHrDeficit.setText("");
        } else {
            // The part after the space is the time shown.
            String finalDate = checkInTime.split(" ")[1].toString();
            txtCheckInTime.setText(" " + finalDate);
            try {
                Date timeDate = timeFormat.parse(checkInTime);
                Date time = cal.getTime();
                String strTime = timeFormat.format(time);
                // The current time is formatted and parsed back, dropping milliseconds, so diff is
                // in whole seconds.
                Date currentTime = timeFormat.parse(strTime);
                long diff = currentTime.getTime() - timeDate.getTime();

                DratevanLogger.info("MainHomeScreenActivity checkInTime currentTime : " + currentTime);
                DratevanLogger.info("MainHomeScreenActivity checkInTime timeDate : " + timeDate);
                DratevanLogger.info("MainHomeScreenActivity checkInTime diff : " + diff);
                // time left of a 9 hour working day
                long totalSecs =  (32400000 - diff) / 1000;
                // For a 09:15:00 check-in and 11:45:30 now, diff is 9030000 ms, totalSecs is
                // 23370, hours 6 and minutes 29, shown as " 06:29"; the leftover seconds in
                // sfinalhrs do not appear in the text.
                long hours  = totalSecs  / 3600;
                long mins = totalSecs  / 60 % 60;
                long sfinalhrs = totalSecs % 60;
                DratevanLogger.info("MainHomeScreenActivity checkInTime hours : " + hours);
                DratevanLogger.info("MainHomeScreenActivity checkInTime mins : " + mins);

                String strHrs;
                if (hours < 10) {
                    strHrs = "0" + hours;

                } else {
                    strHrs = hours + "";
                }

                String strMins;
                if (mins < 10) {
                    strMins = "0" + mins;

                } else {
                    strMins = mins + "";
                }

                // Past nine hours the figure goes negative and the field clears, except in the
                // first minute: at 9 h 0 min 30 s totalSecs is -30, integer division gives 0 hours
                // and 0 minutes and "00:00" shows; at 9 h 30 min minutes are -30 and it clears.
                if (hours < 0 || mins < 0) {
                    txtRunningHrDeficit.setText("");

                } else {
                    txtRunningHrDeficit.setText(" " + strHrs + ":" + strMins);
                }


            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns false on the first call of each day and records the day under "leaveCheck"; later
     * calls the same day return true.
     */
    public boolean letsTodaysCheck() {
        Calendar _calendar = Calendar.getInstance(Locale.getDefault());
        int day = _calendar.get(Calendar.DAY_OF_MONTH);
        int month = _calendar.get(Calendar.MONTH) + 1;
        int year = _calendar.get(Calendar.YEAR);

        // The date is year-month-day without zero padding, such as Y-3-7; it only has to match its
        // own earlier value.
        String getTodaysDate = String.format(year + "-" + month + "-" + String.valueOf(day));

        DratevanLogger.info("MainHomeScreenActivity letsTodaysCheck :" + securePreferences.getString("leaveCheck"));
        if (securePreferences.getString("leaveCheck") == null || securePreferences.getString("leaveCheck").equals("") || !securePreferences.getString("leaveCheck").equalsIgnoreCase(getTodaysDate)) {
            securePreferences.put("leaveCheck", getTodaysDate);
            return false;
        }

        return true;
    }

    /**
     * Non-cancelable mood meter; either button writes "true" to showMoodMeterDialog, which stops
     * every later check from showing it again.
     */
    private void showMoodMeterDialog() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        MoodMeterDialog moodMeterDialog = new MoodMeterDialog(MainHomeScreenActivity.this, new OnCustomAlertDialogClickListener() {

            @Override
            public void positiveButtonOnClick(Context context) {
                securePreferences.put("showMoodMeterDialog", "true");
                // Empty date and mood make moodMeterTask use the current time and
                // Constants.SELECTED_MOOD_TYPE.
                new moodMeterTask(MainHomeScreenActivity.this, false, BaseTask.SyncDialogType.PROCESSING_DIALOG, "", "").execute();

            }

            @Override
            public void negativeButtonOnClick(Context context) {
                securePreferences.put("showMoodMeterDialog", "true");
                // Skipping also strips tracking extras so a resume does not reopen the attendance
                // prompt.
                if (flagOnNotiFiClick) {
                    Intent intent = getIntent();
                    if (intent.getExtras() != null) {
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckin") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckin");
                            DratevanLogger.debug("intent.getExtras().remove(\"fromLocationBackServiceCheckin\")::" +
                                    " jordan:: " + intent.getExtras().getString("fromLocationBackServiceCheckin"));
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLat") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinLat");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinLong") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinLong");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinTime") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinTime");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckinAddr") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckinAddr");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckout") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckout");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLat") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutLat");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutLong") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutLong");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutTime") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutTime");
                        }
                        if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckoutAddr") != null) {
                            intent.removeExtra("fromLocationBackServiceCheckoutAddr");
                        }

                    }
                }

            }
        }
        );

        lp.copyFrom(moodMeterDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        moodMeterDialog.getWindow().setAttributes(lp);
        moodMeterDialog.setCancelable(false);
        moodMeterDialog.setCanceledOnTouchOutside(false);

        moodMeterDialog.displayDialog();
    }

    /**
     * Fetches leave and OD data for employeeCode without a progress dialog and stores it locally
     * on success; failures are only logged.
     */
    class leaveTask extends AsyncTask<Void, Void, Response> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Response doInBackground(Void... params) {
            Response feedbackResponse = null;
            try {
                JSONObject queryParameterMap = new JSONObject();

                queryParameterMap.put("employeeCode", employeeCode);
                // The profile is sent empty.
                queryParameterMap.put("profile", "");
                String versionAp = DratevanUtilityManager.getApplicationVersion(MainHomeScreenActivity.this);
                JSONObject userJson = new JSONObject();
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", versionAp);

                feedbackResponse = feedbackFacade.validateLeave(userJson, queryParameterMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return feedbackResponse;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // A null or failed response leaves the stored leave data as it was.
            if (response != null && response.isSuccess()) {
                try {
                    DratevanLogger.verbose("Leave OD response -> " + response.toString());
                    JSONArray responseData = new JSONArray(response.getData().toString());
                    // The response data must be a JSON array; anything else is caught and logged.
                    defaultFeedbackPersistenceService.addLeaveOdData(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the device token, from init's first-launch branch, and shows the result in a toast.
     */
    public class SubmitDeviceTokenTask extends BaseTask {

        private Context context;
        private String deviceToken;

        public SubmitDeviceTokenTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String deviceToken) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.deviceToken = deviceToken;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {
            super.doInBackground(voids);
            // Builds its own notification facade from the singleton services rather than using the
            // container's bean.
            INotificationFacade notificationFacade = new DefaultNotificationFacade(context, DefaultNotificationPersistanceService.getInstance(context), DefaultNotificationCommunicationService.getInstance(context), com.dratevan.lodha.user.User.getInstance(context));
            Response response = notificationFacade.submitToken(deviceToken);
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            if (response == null) {
                super.onPostExecute(response);
            } else {
                // Success shows a fixed message, failure the server's message, and a null response
                // only the base handling.
                if (response.isSuccess()) {
                    Toast.makeText(context, "Device registered successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(response);
            }
        }
    }

    /*------------------------------------------------location Notifiction-------------------------------------------*/
    public class getLocationTask extends BaseTask {

        /**
         * First name for the greeting, taken in onPreExecute from the last stored profile entry
         * that has one.
         */
        String name = "";
        // Each task keeps its own destination list, so a newer task never changes the list an
        // older task is still scanning.
        ArrayList<LatLongModel> destinationCoodinatesList = new ArrayList<>();

        /**
         * Each instance classifies one fix: doInBackground returns "Inside" for a destination it
         * may check in at, "Outside" for the checked-in place it has left, or "Successful"
         * otherwise, and onPostExecute shows the matching prompt.
         */
        public getLocationTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The fresh list from local storage replaces the empty one, so a task sees the
            // destinations stored when it starts.
            destinationCoodinatesList.clear();
            destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();
            // userTableId and GPS state are refreshed on the main thread before the background
            // scan.
            userTableId = defaultFeedbackPersistenceService.getUserTableId();
            CheckGpsStatus();

            ArrayList<String> profileData = loginFacade.getProfileData();
            for (int i = 0; i < profileData.size(); i++) {
                try {
                    JSONObject dataJson = new JSONObject(profileData.get(i));

                    if (dataJson.has("firstName")) {
                        name = dataJson.getString("firstName");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        protected Response doInBackground(Void... voids) {
            try {
                // Nothing is checked without a fix, with GPS off, or with no stored destinations;
                // the result is then "Successful".
                if (mylocation != null && isGPSEnabled && destinationCoodinatesList != null && destinationCoodinatesList.size() > 0) {
                    for (int i = 0; i < destinationCoodinatesList.size(); i++) {
                        if (destinationCoodinatesList.get(i).getLatitude() != null && !destinationCoodinatesList.get(i).getLatitude().equalsIgnoreCase("")) {
                            dest_location.setLatitude(Double.parseDouble(destinationCoodinatesList.get(i).getLatitude()));
                        }
                        if (destinationCoodinatesList.get(i).getLongitude() != null && !destinationCoodinatesList.get(i).getLongitude().equalsIgnoreCase("")) {
                            dest_location.setLongitude(Double.parseDouble(destinationCoodinatesList.get(i).getLongitude()));
                        }

                        DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude : ", String.valueOf(mylocation.getLatitude()));
                        DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation longitude : ", String.valueOf(mylocation.getLongitude()));

                        DratevanLogger.info("MainHomeScreenActivity getLocationTask dest_location latitude : ", String.valueOf(dest_location.getLatitude()));
                        DratevanLogger.info("MainHomeScreenActivity getLocationTask dest_location longitude : ", String.valueOf(dest_location.getLongitude()));
                        // distanceTo gives metres between the fix and this destination.
                        distance = mylocation.distanceTo(dest_location);
                        gpsLat = "" + mylocation.getLatitude();
                        gpsLong = "" + mylocation.getLongitude();
                        // These fields are written for every destination scanned, so after a match
                        // they describe the fix and the matched destination used by the submit
                        // methods.
                        gpsTime = mylocation.getTime();
                        radius = destinationCoodinatesList.get(i).getRadius();
                        address = destinationCoodinatesList.get(i).getLocationName();
                        // The reverse geocoder runs on this background thread; an exception or an
                        // empty result makes the lookup or get(0) throw, the catch ends the scan,
                        // and the result is "Successful".
                        Geocoder geocoder = new Geocoder(MainHomeScreenActivity.this, Locale.getDefault());

                        List<Address> addresses = geocoder.getFromLocation(mylocation.getLatitude(), mylocation.getLongitude(), 1);
                        strAddress = addresses.get(0).getAddressLine(0);
                        shortAddress = addresses.get(0).getSubLocality();
                        DratevanLogger.info("MainHomeScreenActivity getLocationTask shortAddress : " + shortAddress);
                        // Date and time strings come from the fix time, for the offline check-out.
                        myDateStr = new SimpleDateFormat("dd.MM.yyyy").format(gpsTime);
                        myTimeStr = new SimpleDateFormat("HH:mm:ss").format(gpsTime);

                        DratevanLogger.info("MainHomeScreenActivity myDateStr : " + myDateStr);
                        DratevanLogger.info("MainHomeScreenActivity myTimeStr : " + myTimeStr);
                        DratevanLogger.info("MainHomeScreenActivity myFlag : ", String.valueOf(distance));

                        DratevanLogger.info("MainHomeScreenActivity myLocation distance float : " + distance);
                        // A destination with radius 0 or less is never matched.
                        if (radius > 0) {
                            // When either key exists, prompts depend on them: with CheckIn and
                            // CheckInCancel both empty, being within the radius means "Inside".
                            if (securePreferences.containsKey("CheckInCancel") || securePreferences.containsKey("CheckIn")) {
                                if (securePreferences.getString("CheckInCancel").equalsIgnoreCase("") && securePreferences.getString("CheckIn").equalsIgnoreCase("")) {
                                    DratevanLogger.info("MainHomeScreenActivity getLocationTask distance else if inside radius : ");
                                    if (distance < radius) {
                                        DratevanLogger.info("MainHomeScreenActivity getLocationTask distance inside radius : ");
                                        return new Response("SUCCESS", "Inside", true, null, 200);
                                    }
                                } else if (!securePreferences.getString("CheckIn").equalsIgnoreCase("") && securePreferences.getString("location_flag").equalsIgnoreCase(address)) {
                                    DratevanLogger.info("MainHomeScreenActivity getLocationTask distance outside else if radius : ");
                                    DratevanLogger.info("MainHomeScreenActivity getLocationTask distance outside radius address : " + address);
                                    DratevanLogger.info("MainHomeScreenActivity getLocationTask distance outside radius securePreferences address : " + securePreferences.getString("location_flag"));
                                    if (distance > radius) {
                                        DratevanLogger.info("MainHomeScreenActivity getLocationTask distance outside radius : ");
                                        return new Response("SUCCESS", "Outside", true, null, 200);
                                    }
                                }
                            } else {
                                // On first use neither key exists, so being within the radius
                                // means "Inside"; for a radius of 200 and a distance of 150.3 this
                                // returns "Inside".
                                if (distance < radius) {
                                    DratevanLogger.info("MainHomeScreenActivity getLocationTask distance inside radius : ");
                                    return new Response("SUCCESS", "Inside", true, null, 200);
                                }
                            }
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when no destination matched or the scan failed; onPostExecute does nothing
            // for this message.
            return new Response("SUCCESS", "Successful", true, null, 200);


        }

        /**
         * Shows at most one prompt, and only while count is 0; the preference tests mirror those
         * in doInBackground.
         */
        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            if (response != null && response.isSuccess()) {
                DratevanLogger.info("MainHomeScreenActivity getLocationTask response.isSuccess() : ");
                if (response.getMessage().equalsIgnoreCase("Inside")) {
                    DratevanLogger.info("MainHomeScreenActivity getLocationTask response.isSuccess() Inside : ");
                    // First use with neither key: the check-in prompt is offered.
                    if (!securePreferences.containsKey("CheckInCancel") && !securePreferences.containsKey("CheckIn")) {
                        if (count == 0) {
                            alertDialogForAttendance = new AlertDialogForAttendance(MainHomeScreenActivity.this.context, new AlertCallBack() {
                                @Override
                                public void yes() {
                                    // Accepting records the check-in at this address in
                                    // preferences before the post, so a fix arriving meanwhile
                                    // looks for leaving rather than arriving.
                                    securePreferences.put("CheckIn", "true");
                                    securePreferences.put("CheckOut", "");
                                    securePreferences.put("CheckOutCancel", "");
                                    securePreferences.put("CheckInCancel", "");
                                    // location_flag ties a later check-out to this destination
                                    // name.
                                    securePreferences.put("location_flag", address);
                                    DratevanLogger.info("MainHomeScreenActivity CheckInCancel CheckIn : ");
                                    submitCheckInDetails();
                                    count = 0;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    notificationManager.cancelAll();
                                    alertDialogForAttendance.dismiss();
                                }

                                @Override
                                public void no() {

                                    // Declining sets CheckInCancel to "true" and CheckIn to empty,
                                    // which matches neither test in doInBackground, so no prompt
                                    // appears until a later check-in or check-out rewrites these
                                    // keys; managers and employees then go on to the leave and OD
                                    // checks.
                                    securePreferences.put("CheckInCancel", "true");
                                    securePreferences.put("CheckOut", "");
                                    securePreferences.put("CheckIn", "");
                                    securePreferences.put("CheckOutCancel", "");
                                    securePreferences.put("location_flag", "");
                                    count = 0;
                                    DratevanLogger.info("MainHomeScreenActivity CheckInCancel CheckInCancel : ");
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    notificationManager.cancelAll();
                                    alertDialogForAttendance.dismiss();

                                    if (profileCode != null) {
                                        if (profileCode.equals("Manager")) {

                                            checkLeaveOrOdForAssociates();
                                        } else if (profileCode.equals("Emp")) {

                                            checkForLeaveOrOD();
                                        }
                                    }
                                }
                            });
                            alertDialogForAttendance.show();
                            alertDialogForAttendance.setCancelable(false);

                            alertDialogForAttendance.setTitle(getString(R.string.auto_check_in));
                            // The title, text and button labels are set after show().
                            alertDialogForAttendance.setMsg("Hello " + name + "," + "\nYou are near " + address + ". " + getString(R.string.location_notifiction_message_checkin), true, true, "Check In", "Cancel");
                            // count goes to 1 while the dialog is open; yes and no set it back to
                            // 0.
                            count = count + 1;
                        }
                    } else if (securePreferences.containsKey("CheckInCancel") && securePreferences.containsKey("CheckIn")) {
                        // Both keys present and empty, as after a check-out, also offers a
                        // check-in.
                        if (securePreferences.getString("CheckInCancel").equalsIgnoreCase("") && securePreferences.getString("CheckIn").equalsIgnoreCase("") && (count == 0)) {
                            alertDialogForAttendance = new AlertDialogForAttendance(MainHomeScreenActivity.this.context, new AlertCallBack() {
                                @Override
                                public void yes() {
                                    securePreferences.put("CheckIn", "true");
                                    securePreferences.put("CheckOut", "");
                                    securePreferences.put("CheckOutCancel", "");
                                    securePreferences.put("CheckInCancel", "");
                                    securePreferences.put("location_flag", address);
                                    submitCheckInDetails();
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    notificationManager.cancelAll();
                                    count = 0;
                                    DratevanLogger.info("MainHomeScreenActivity CheckInCancel CheckIn2 : ");
                                    alertDialogForAttendance.dismiss();
                                }

                                @Override
                                public void no() {

                                    securePreferences.put("CheckInCancel", "true");
                                    securePreferences.put("CheckOut", "");
                                    securePreferences.put("CheckIn", "");
                                    securePreferences.put("CheckOutCancel", "");
                                    securePreferences.put("location_flag", "");
                                    count = 0;
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                    notificationManager.cancelAll();
                                    DratevanLogger.info("MainHomeScreenActivity CheckInCancel CheckInCancel2 : ");
                                    alertDialogForAttendance.dismiss();

                                    if (profileCode != null) {
                                        if (profileCode.equals("Manager")) {

                                            checkLeaveOrOdForAssociates();
                                        } else if (profileCode.equals("Emp")) {

                                            checkForLeaveOrOD();
                                        }
                                    }
                                }
                            });
                            alertDialogForAttendance.show();
                            alertDialogForAttendance.setCancelable(false);

                            alertDialogForAttendance.setTitle(getString(R.string.auto_check_in));
                            alertDialogForAttendance.setMsg("Hello " + name + "," + "\nYou are near " + address + ". " + getString(R.string.location_notifiction_message_checkin), true, true, "Check In", "Cancel");
                            count = count + 1;
                        }
                    }
                } else if (response.getMessage().equalsIgnoreCase("Outside")) {
                    // A check-out prompt needs all four keys, a recorded check-in, and a
                    // location_flag equal to the destination just left.
                    if (securePreferences.containsKey("CheckOutCancel") && securePreferences.containsKey("CheckOut")
                            && securePreferences.containsKey("CheckIn") && securePreferences.containsKey("location_flag")) {

                        DratevanLogger.info("MainHomeScreenActivity distance outside radius : ");
                        DratevanLogger.info("MainHomeScreenActivity distance outside radius address : " + address);
                        DratevanLogger.info("MainHomeScreenActivity distance outside radius securePreferences address : " + securePreferences.getString("location_flag"));

                        if (!securePreferences.getString("CheckIn").equalsIgnoreCase("") && securePreferences.getString("location_flag").equalsIgnoreCase(address)) {
                            DratevanLogger.info("MainHomeScreenActivity CheckInCancel CheckIn not empty : ");
                            if (count == 0) {
                                alertDialogForAttendance = new AlertDialogForAttendance(MainHomeScreenActivity.this.context, new AlertCallBack() {
                                    @Override
                                    public void yes() {
                                        // Accepting records the check-out before the post; CheckIn
                                        // and CheckInCancel become empty, so coming back within
                                        // the radius later offers a check-in again.
                                        securePreferences.put("CheckOut", "true");
                                        securePreferences.put("CheckIn", "");
                                        securePreferences.put("CheckInCancel", "");
                                        securePreferences.put("CheckOutCancel", "");
                                        securePreferences.put("location_flag", address);
                                        submitCheckOutDetails();
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                        notificationManager.cancelAll();
                                        count = 0;
                                        alertDialogForAttendance.dismiss();

                                    }

                                    @Override
                                    public void no() {
                                        // Declining keeps location_flag but empties CheckIn and
                                        // CheckInCancel, so the next fix within any radius offers
                                        // a check-in, not another check-out.
                                        securePreferences.put("CheckOutCancel", "true");
                                        securePreferences.put("CheckOut", "");
                                        securePreferences.put("CheckIn", "");
                                        securePreferences.put("CheckInCancel", "");
                                        count = 0;
                                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                        notificationManager.cancelAll();
                                        alertDialogForAttendance.dismiss();

                                    }
                                });
                                alertDialogForAttendance.show();
                                alertDialogForAttendance.setCancelable(false);

                                alertDialogForAttendance.setTitle(getString(R.string.auto_check_out));
                                alertDialogForAttendance.setMsg("Hello " + name + "," + "\nYou have moved out of  " + address + ". " + getString(R.string.location_notifiction_message_checkout), true, true, "Check Out", "Cancel");
                                count = count + 1;
                            }

                        }
                    }


                }
            }

        }
    }


    /*------------------------------------------------------------------------------------------------------*/
    BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        // Handles the automatic check-in or check-out broadcast and tracking-notification launches
        // from onResume: it takes coordinates, time and address from the extras and shows the
        // matching prompt when count is 0.
        @Override
        public void onReceive(Context context, final Intent intent) {
            DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver");
            try {
                DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver try");
                // onReceive and onResume already run on the main thread, so runOnUiThread runs
                // this at once, inside the surrounding try.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread():: run()");
                        // Uses the activity-level destination list, not a getLocationTask copy.
                        destinationCoodinatesList.clear();
                        destinationCoodinatesList = defaultFeedbackPersistenceService.getLatLongOfDestination();
                        userTableId = defaultFeedbackPersistenceService.getUserTableId();

                        ArrayList<String> profileData = loginFacade.getProfileData();
                        for (int i = 0; i < profileData.size(); i++) {

                            try {
                                JSONObject dataJson = new JSONObject(profileData.get(i));

                                if (dataJson.has("firstName")) {
                                    name = dataJson.getString("firstName");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // The extras are read again for each destination, so coordinates and time
                        // are the same on every pass, and radius and address end with the last
                        // destination's values before the address extra below may replace them.
                        if (destinationCoodinatesList != null && destinationCoodinatesList.size() > 0) {
                            for (int i = 0; i < destinationCoodinatesList.size(); i++) {
                                // Missing coordinate extras leave 0.0 for the reverse lookup.
                                Double latForLoc = 0.0;
                                Double longForLoc = 0.0;
                                if (intent != null && intent.getStringExtra("fromLocationBackServiceCheckinLat") != null && !intent.getStringExtra("fromLocationBackServiceCheckinLat").equals("")) {
                                    gpsLat = intent.getStringExtra("fromLocationBackServiceCheckinLat");
                                    latForLoc = Double.parseDouble(intent.getStringExtra("fromLocationBackServiceCheckinLat"));
                                }
                                if (intent != null && intent.getStringExtra("fromLocationBackServiceCheckinLong") != null && !intent.getStringExtra("fromLocationBackServiceCheckinLong").equals("")) {
                                    gpsLong = intent.getStringExtra("fromLocationBackServiceCheckinLong");
                                    longForLoc = Double.parseDouble(intent.getStringExtra("fromLocationBackServiceCheckinLong"));
                                }
                                if (intent != null && intent.getStringExtra("fromLocationBackServiceCheckinTime") != null && !intent.getStringExtra("fromLocationBackServiceCheckinTime").equals("")) {
                                    // The time extra is a string of epoch milliseconds; a
                                    // non-numeric value throws and ends the whole run through the
                                    // outer catch.
                                    gpsTime = Long.parseLong(intent.getStringExtra("fromLocationBackServiceCheckinTime"));
                                }
                                // Check-out extras are read after the check-in ones, so when both
                                // are present the check-out values win.
                                if (intent != null && intent.getStringExtra("fromLocationBackServiceCheckoutLat") != null && !intent.getStringExtra("fromLocationBackServiceCheckoutLat").equals("")) {
                                    gpsLat = intent.getStringExtra("fromLocationBackServiceCheckoutLat");
                                    latForLoc = Double.parseDouble(intent.getStringExtra("fromLocationBackServiceCheckoutLat"));
                                }
                                if (intent != null && intent.getStringExtra("fromLocationBackServiceCheckoutLong") != null && !intent.getStringExtra("fromLocationBackServiceCheckoutLong").equals("")) {
                                    gpsLong = intent.getStringExtra("fromLocationBackServiceCheckoutLong");
                                    longForLoc = Double.parseDouble(intent.getStringExtra("fromLocationBackServiceCheckoutLong"));
                                }
                                if (intent != null && intent.getStringExtra("fromLocationBackServiceCheckoutTime") != null && !intent.getStringExtra("fromLocationBackServiceCheckoutTime").equals("")) {
                                    gpsTime = Long.parseLong(intent.getStringExtra("fromLocationBackServiceCheckoutTime"));
                                }

                                DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation latitude : " + gpsLat);
                                DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation longitude : " + gpsLong);
                                DratevanLogger.info("MainHomeScreenActivity getLocationTask myLocation gpsTime : " + gpsTime);

                                radius = destinationCoodinatesList.get(i).getRadius();
                                address = destinationCoodinatesList.get(i).getLocationName();
                                Geocoder geocoder = new Geocoder(MainHomeScreenActivity.this, Locale.getDefault());

                                List<Address> addresses = new ArrayList<>();
                                try {
                                    // A failed lookup is logged and leaves the list empty, so
                                    // strAddress and shortAddress keep their earlier values.
                                    addresses = geocoder.getFromLocation(latForLoc, longForLoc, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (addresses.size() > 0) {
                                    strAddress = addresses.get(0).getAddressLine(0);
                                    shortAddress = addresses.get(0).getSubLocality();
                                }
                                DratevanLogger.info("MainHomeScreenActivity getLocationTask shortAddress : " + shortAddress);
                                // These strings take the time from the extra, or the previous
                                // gpsTime when it is missing.
                                myDateStr = new SimpleDateFormat("dd.MM.yyyy").format(gpsTime);
                                myTimeStr = new SimpleDateFormat("HH:mm:ss").format(gpsTime);
                            }
                        }

                        CheckGpsStatus();
                        // An address extra replaces the destination name, check-in first; address
                        // is what the prompt shows and what the submit sends and stores.
                        if (intent.getExtras() != null) {
                            if (intent.getExtras().get("fromLocationBackServiceCheckinAddr") != null) {
                                address = intent.getExtras().get("fromLocationBackServiceCheckinAddr").toString();
                                DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread():: run()::" +
                                        " intent.getExtras().get(\"fromLocationBackServiceCheckinAddr\"):: " + intent.getExtras().get("fromLocationBackServiceCheckinAddr"));
                            } else if (intent.getExtras().get("fromLocationBackServiceCheckoutAddr") != null) {
                                address = intent.getExtras().get("fromLocationBackServiceCheckoutAddr").toString();
                                DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread():: run()::" +
                                        " intent.getExtras().get(\"fromLocationBackServiceCheckoutAddr\"):: " + intent.getExtras().get("fromLocationBackServiceCheckoutAddr"));
                            }
                            // The check-in extra must be the string "true"; any other value falls
                            // through to the check-out test.
                            if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckin") != null && intent.getExtras().get("fromLocationBackServiceCheckin").toString().equals("true")) {
                                DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread():: run()::" +
                                        " intent().getExtras().get(\"fromLocationBackServiceCheckin\"):: " + intent.getExtras().get("fromLocationBackServiceCheckin"));

                                DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread()::" +
                                        " run():: fromLocationBackServiceCheckin:: count:: " + count);
                                if (count == 0) {

                                    DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread()::" +
                                            " run():: fromLocationBackServiceCheckin:: inside if count:: " + count);
                                    alertDialogForAttendance = new AlertDialogForAttendance(MainHomeScreenActivity.this, new AlertCallBack() {
                                        @Override
                                        public void yes() {
                                            // Unlike getLocationTask's prompt, the preference keys
                                            // are not set before the post; submitCheckInDetails
                                            // sets them on success.
                                            submitCheckInDetails();
                                            count = 0;
                                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                            notificationManager.cancelAll();
                                            alertDialogForAttendance.dismiss();
                                        }

                                        @Override
                                        public void no() {
                                            // Declining writes the same keys as the location
                                            // prompt and goes on to the role-based leave checks.
                                            securePreferences.put("CheckInCancel", "true");
                                            securePreferences.put("CheckOut", "");
                                            securePreferences.put("CheckIn", "");
                                            securePreferences.put("CheckOutCancel", "");
                                            securePreferences.put("location_flag", "");
                                            count = 0;
                                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                            notificationManager.cancelAll();
                                            alertDialogForAttendance.dismiss();
                                            if (profileCode != null) {
                                                if (profileCode.equals("Manager")) {

                                                    checkLeaveOrOdForAssociates();
                                                } else if (profileCode.equals("Emp")) {

                                                    checkForLeaveOrOD();
                                                }
                                            }

                                        }
                                    });
                                    alertDialogForAttendance.show();
                                    alertDialogForAttendance.setCancelable(false);

                                    alertDialogForAttendance.setTitle(getString(R.string.auto_check_in));
                                    alertDialogForAttendance.setMsg("Hello " + name + "," + "\nYou are near " + address + ". " + getString(R.string.location_notifiction_message_checkin), true, true, "Check In", "Cancel");

                                    count = count + 1;
                                }
                            } else if (intent.getExtras() != null && intent.getExtras().get("fromLocationBackServiceCheckout") != null && intent.getExtras().get("fromLocationBackServiceCheckout").toString().equals("true")) {

                                // Same single-prompt guard for check-out.
                                if (count == 0) {

                                    DratevanLogger.debug("MainHomeScreenActivity:: mNotificationReceiver runOnUiThread()::" +
                                            " run():: fromLocationBackServiceCheckout:: inside if count:: " + count);
                                    alertDialogForAttendance = new AlertDialogForAttendance(MainHomeScreenActivity.this, new AlertCallBack() {
                                        @Override
                                        public void yes() {
                                            // As with check-in, the keys are written only when
                                            // submitCheckOutDetails succeeds.
                                            submitCheckOutDetails();
                                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                            notificationManager.cancelAll();
                                            count = 0;
                                            alertDialogForAttendance.dismiss();

                                        }

                                        @Override
                                        public void no() {
                                            // Declining empties CheckIn and CheckInCancel, so a
                                            // later fix within a radius offers a check-in.
                                            securePreferences.put("CheckOutCancel", "true");
                                            securePreferences.put("CheckOut", "");
                                            securePreferences.put("CheckIn", "");
                                            securePreferences.put("CheckInCancel", "");
                                            count = 0;
                                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                                            notificationManager.cancelAll();
                                            alertDialogForAttendance.dismiss();
                                        }
                                    });
                                    alertDialogForAttendance.show();
                                    alertDialogForAttendance.setCancelable(false);

                                    alertDialogForAttendance.setTitle(getString(R.string.auto_check_out));
                                    alertDialogForAttendance.setMsg("Hello " + name + "," + "\nYou have moved out of  " + address + ". " + getString(R.string.location_notifiction_message_checkout), true, true, "Check Out", "Cancel");
                                    count = count + 1;
                                }
                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Reads the "message" extra: "snooze" and "ActivateGPS" both re-read GPS state and run the GPS
     * reminder check, and "received" refreshes the badges; other messages do nothing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            if (message.equalsIgnoreCase("snooze")) {
                CheckGpsStatus();
                alertForGPSActivation();
            }
            if (message.equalsIgnoreCase("ActivateGPS")) {
                CheckGpsStatus();
                alertForGPSActivation();
            }
            if (message.equalsIgnoreCase("received")) {
                setNotificationCount();
            }

        }
    };
    /**
     * Looks for a running service with this class name; newer platform releases limit
     * getRunningServices to the caller's own services, which covers the services started here.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets margins only when the view's layout params support margins; other views are left
     * unchanged.
     */
    private void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Runs one of the Tasks on a background thread; SUBMIT_SURVEY sends a draft's answered items
     * and removes the live draft row on success, and other values fall back to the base task.
     */
    private class BackgroundTask extends BaseTask{
        private Gson gson = new Gson();
        private Tasks tasks;
        private Object data;
        private Context context;

        public BackgroundTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, Tasks tasks, Object data) {
            super(context, shouldShowProgressDialog, dialogType);
            this.tasks = tasks;
            this.data = data;
            this.context = context;
        }

        @Override
        protected Response doInBackground(Void... voids) {
            // As in SubmitAwareUnawareRespTask, the base doInBackground runs first.
            super.doInBackground(voids);
            Response response = null;
            switch (tasks) {
                case SUBMIT_SURVEY: {
                    // The request is a transaction that adds survey details, built from constants.
                    SubmitSurvey submitSurvey = new SubmitSurvey();
                    submitSurvey.setType(Constants.transaction);
                    submitSurvey.setEntity(Constants.surveyDetailsSubmission);
                    submitSurvey.setAction(Constants.add);
                    User user = User.getInstance(context);
                    Type type1 = new TypeToken<com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.User>() {
                    }.getType();
                    // The user header is copied by turning the user JSON into the survey request's
                    // User type through Gson, after which its version field is set to the fixed
                    // string here.
                    com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.User userPojo = gson.fromJson(user.createUserJSON().toString(), type1);
                    userPojo.setVersion("4.0.0");

                    List<com.dratevan.lodha.survey.pojo.pojo_builder.draft.Data> draftData = ((DraftSurvey) data).getData();
                    List<com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data> datum = new ArrayList<>();
                    for (com.dratevan.lodha.survey.pojo.pojo_builder.draft.Data data1 : draftData) {
                        com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data data2 = new com.dratevan.lodha.survey.pojo.network_pojo.survey.set.request.Data();
                        // Items with a null or empty answer are left out; a draft with five items,
                        // two of them unanswered, sends three.
                        if (data1.getAnswer() == null || data1.getAnswer().isEmpty()) {
                            continue;
                        }
                        data2.setAssociateId(data1.getAssociateId());
                        data2.setSurveyCode(data1.getSurveyCode());
                        data2.setSurveyTemplateId(data1.getSurveyTemplateId());
                        data2.setAnswer(data1.getAnswer());
                        datum.add(data2);
                    }
                    submitSurvey.setUser(userPojo);
                    submitSurvey.setQueryParameterMap(new QueryParameterMap());
                    submitSurvey.setData(datum);
                    // Sent as JSON with the user's auth value.
                    response = DefaultSurveyCommunicationService.getInstance(context).getData(gson.toJson(submitSurvey), user.getAuthValue());
                }
                break;


                default:
                    // Any other task, such as MOOD, returns the base task's result.
                    response = super.doInBackground(voids);
                    break;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            // The base handling runs first; a null response then shows a generic toast.
            super.onPostExecute(response);
            if (response != null) {
                switch (tasks) {
                    case SUBMIT_SURVEY: {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("message", response.getMessage());
                            jsonObject.put("status", response.getStatus());
                            if (response.getStatus().equalsIgnoreCase("SUCCESS")) {
                                // The live draft row is removed by the survey code of the first
                                // data item, and only when the status is "SUCCESS". An empty data
                                // list makes get(0) throw, and the catch then shows the server
                                // message in a toast.
                                SurveyPersistenceService.getSurveyPersistenceService(context).deleteDraftRow(((DraftSurvey) data).getData().get(0).getSurveyCode() + SurveyPreviewLiveActivity.surveyLiveFlag);
                            }
                        } catch (Exception e) {
                            // The server message is shown only when building the result or
                            // deleting the row threw.
                            try {
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Kinds of work for BackgroundTask; only SUBMIT_SURVEY has its own branch.
     */
    private enum Tasks
    {
        SUBMIT_SURVEY,
        MOOD
    }

}
