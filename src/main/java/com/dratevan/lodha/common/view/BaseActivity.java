/*
 * Gives app screens a shared toolbar, side navigation drawer and sync-completion handling, and
 * subclasses reuse it by extending the activity. onCreate reads the session, the stored check-in
 * status and an optional "SyncReq" extra. A subclass then calls setToolBar, after its layout is
 * set, to find the header views and load the user's name, designation and picture. After that it
 * calls setNavigationDrawer, which fills the drawer with six fixed entries. A tapped entry goes
 * through onItemClick to selectItem, which runs a sync, a diagnostics dialog, a database backup
 * mail, manual check-in or check-out, or logout. When a sync started here finishes,
 * isSyncCompletionCallBack saves a per-user daily completion flag and date in secure preferences.
 */
package com.dratevan.lodha.common.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.EmailBackup.EmailDbBackup;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.lodha.home.Adapter.DrawerItemCustomAdapter;
import com.dratevan.lodha.home.model.DataModel;
import com.dratevan.lodha.ManualCheckInCheckOut.ManualCheckInActivity;
import com.dratevan.lodha.ManualCheckInCheckOut.ManualCheckOutActivity;
import com.dratevan.lodha.home.view.ProfileActivity;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.login.view.LoginActivity;
import com.dratevan.lodha.session.SessionManagement;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.network.communication.Response;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONObject;

/**
 * Base screen class that handles drawer item clicks, sync completion and Google API client
 * callbacks in one place. The header and drawer helpers depend on one another: setToolBar must run
 * before setNavigationDrawer, setTitle, setBackArrow or setIconVisibility, because only setToolBar
 * looks up the views those methods use, and the fields stay null until then.
 */
public class BaseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, SyncCompletionCallBack, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    private Typeface typeface;
    private TextView textView;
    private ILoginFacade loginFacade;
    private ImageView ivMenu;
    private ImageView ivEdit;
    private LinearLayout llProfile;
    private ImageView ivNotofication;
    private TextView tvUserName;
    private TextView tvDesignation;
    private ImageView ivProfileImage;
    private LinearLayout layoutNavigationMenu;
    private ImageView ivAdd;
    /**
     * Drawer Layout
     */
    public DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;


    private String userName;
    private String designation;
    private SessionManagement session;
    private DratevanSecurePreferences securePreferences;
    /**
     * Holds "in" or "out" as read in onCreate; setNavigationDrawer compares against exactly these
     * values, and any other value, including this empty default, falls back to the CheckIn and
     * CheckOut preference flags.
     */
    String checkInOutStatus = "";
    String userTableId = "";
    /**
     * Filled from the optional "SyncReq" intent extra; the shown code only writes it to the log
     * when a sync completes.
     */
    private String syncReq = "";

    /**
     * Prefix of the last drawer entry, which joins it with a space and the version string in
     * setNavigationDrawer.
     */
    private String name = "Version ";

    DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManagement(getApplicationContext());

        // Check-in status is read once per activity creation, so the drawer label reflects the
        // status at that time plus whatever the secure preferences hold when the drawer is built.
        defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(this);
        userTableId = defaultFeedbackPersistenceService.getUserTableId();
        checkInOutStatus = defaultFeedbackPersistenceService.checkInOutStatus(userTableId);

        if (getIntent().getExtras() != null) {

            // The extra is turned into text with toString, so it is stored as a string whatever
            // type the caller put in the bundle.
            if (getIntent().getExtras().get("SyncReq") != null) {
                syncReq = getIntent().getExtras().get("SyncReq").toString();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        DratevanLogger.verbose("BaseActivity::onResume::-->");

    }

    /**
     * Must be called after the subclass sets a layout that contains these view ids, since each
     * lookup returns null otherwise. Failures while reading user data are caught and only printed,
     * which leaves userName and designation unset and shows empty header text later.
     */
    public void setToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        textView = (TextView) findViewById(R.id.tvTitle);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // get reference to all logo images
        ivMenu = (ImageView) findViewById(R.id.ivMenu);// To open and close.means side navigation basically
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivNotofication = (ImageView) findViewById(R.id.ivNotofication);
        llProfile = (LinearLayout) findViewById(R.id.llProfile);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        ivProfileImage = (ImageView) findViewById(R.id.ivProfileImage);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        // The login facade comes from the IOC container by bean name and supplies the stored user
        // JSON read below.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade",
                this);
        JSONObject userJson = new JSONObject();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/gotham-light_new.otf");
        textView.setTypeface(typeface);

        try {
            userJson = loginFacade.getUserData();
            DratevanLogger.debug("MainHomeScreenActivity:: init():: userJson:: "
                    + userJson);

            if (userJson != null) {


                // The name is built in two steps: firstName alone, then a space and lastName
                // appended, so firstName "First" and lastName "Last" give "First Last".
                if (userJson.has("firstName"))
                    userName = userJson.getString("firstName");

                if (userJson.has("lastName"))
                    userName = userName + " " + (userJson.getString("lastName"));

                if (userJson.has("designation"))
                    designation = userJson.getString("designation");

                // The profile image is a Base64 string; it goes through setSelectedValue, which
                // works here because ivProfileImage was already looked up above.
                if (userJson.has("profileImage")) {

                    String profileImage = userJson.getString("profileImage");
                    setSelectedValue(profileImage);

                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The title is concatenated onto an empty string, so any value, including null, becomes text
     * before it is shown.
     */
    public void setTitle(String title) {
        textView.setText("" + title);
    }

    /**
     * Swaps only the icon; the click handler set in setNavigationDrawer still opens or closes the
     * drawer whichever icon is shown.
     */
    public void setBackArrow(boolean isSetBack) {
        if (isSetBack)
            ivMenu.setImageResource(R.drawable.back);
        else
            ivMenu.setImageResource(R.drawable.menu);
    }

    /**
     * Does nothing for null or an empty string or before the image view exists. Any other value is
     * cast to String and decoded from Base64, so a non-String argument throws ClassCastException.
     */
    public void setSelectedValue(Object selectedData) {

        if (selectedData != null && !selectedData.equals("")) {
            if (ivProfileImage != null) {
                ivProfileImage.setImageBitmap(Utility.decodeBase64((String) selectedData));
            }
        }
    }


    /**
     * Relies on setToolBar having run, because it uses llProfile, tvUserName, tvDesignation and
     * ivMenu, which only that method assigns. It builds the six drawer entries, wires the list and
     * the menu button, and attaches the drawer toggle.
     */
    public void setNavigationDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        layoutNavigationMenu = (LinearLayout) findViewById(R.id.layoutNavigationMenu);
        mDrawerList = (ListView) findViewById(R.id.left_drawer_main);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/gotham-light_new.otf");

        // Tapping the profile header opens the profile screen with a slide transition and then
        // closes the drawer if it is open.
        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, ProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawers();
                }
            }
        });

        tvUserName.setText(userName);
        tvDesignation.setText(designation);


        tvUserName.setTypeface(typeface);
        tvDesignation.setTypeface(typeface);

        // The menu icon toggles the left drawer: it closes it when open and opens it otherwise.
        ivMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawers();

                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The array positions are fixed and must match the cases in selectItem: 0 Sync, 1
        // Diagnostics, 2 Take Backup, 3 manual check-in or check-out, 4 Logout, 5 the version
        // line, which has no action.
        DataModel[] drawerItem = new DataModel[6];
        drawerItem[0] = new DataModel(R.drawable.sync, "Sync");
        drawerItem[1] = new DataModel(R.drawable.diagnostic, "Diagnostics");
        drawerItem[2] = new DataModel(R.drawable.backup, "Take Backup");

        // Kept in a field so isSyncCompletionCallBack can reuse the same preferences object, and
        // it creates its own when this method never ran.
        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "<SECURE_PREFS_KEY>", true);

        DratevanLogger.debug("BaseActivity:: setNavigationDrawer():: securePreferences.containsKey(\"CheckIn\"):: " + ((securePreferences.containsKey("CheckIn")) ? securePreferences.getString("CheckIn") : "No val"));
        DratevanLogger.debug("BaseActivity:: setNavigationDrawer():: securePreferences.containsKey(\"CheckOut\"):: " + ((securePreferences.containsKey("CheckOut")) ? securePreferences.getString("CheckOut") : "No val"));
        DratevanLogger.debug("BaseActivity:: setNavigationDrawer():: checkInOutStatus:: " + ((checkInOutStatus)));


        /* OUT marking */
        if (checkInOutStatus.equals("out") || (securePreferences.containsKey("CheckOut") && securePreferences.getString("CheckOut") != null && securePreferences.getString("CheckOut").equalsIgnoreCase("true"))) {
            DratevanLogger.debug("BaseActivity:: setNavigationDrawer():: securePreferences.containsKey(\"CheckOut\") 22:: ");
            drawerItem[3] = new DataModel(R.drawable.manual_check_in, "Manual checkin");
        } else {
            /* IN marking */
            if (checkInOutStatus.equals("in") || (securePreferences.containsKey("CheckIn") && securePreferences.getString("CheckIn") != null && securePreferences.getString("CheckIn").equalsIgnoreCase("true"))) {
                DratevanLogger.debug("BaseActivity:: setNavigationDrawer():: securePreferences.containsKey(\"CheckIn\") 11:: " + ((securePreferences.containsKey("CheckIn")) ? securePreferences.getString("CheckIn") : "No val"));
                // This exact label is also what selectItem compares against to pick the check-out
                // screen, so the two strings must stay identical.
                drawerItem[3] = new DataModel(R.drawable.manual_check_out, "Manual checkout");
            } else {
                drawerItem[3] = new DataModel(R.drawable.manual_check_in, "Manual checkin");
            }
        }
        // ver is only logged, while appV is the text shown in the version drawer entry.
        int ver = 9;
        String appV = "4.0.0";
        DratevanLogger.info("####appV " + ver);
        DratevanLogger.info("####appV " + appV);
        drawerItem[4] = new DataModel(R.drawable.logout, "Logout");
        drawerItem[5] = new DataModel(R.drawable.info, "" + name + " " + appV);


        // The adapter and the click listener are attached before the toggle is created, so taps on
        // the list reach onItemClick as soon as the drawer is shown.
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
        setupDrawerToggle();
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(BaseActivity.this, mDrawerLayout, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        //This is necessary to change the icon of the Drawer Toggle upon state change.
        mDrawerToggle.syncState();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }


    /**
     * Position is the row index in the array built by setNavigationDrawer; position 5, the version
     * row, and any unknown index fall to default and do nothing.
     */
    private void selectItem(int position) {

        switch (position) {
            case 0:
                //Called When user click on Sync Menu
                mDrawerLayout.closeDrawers();
                // The global flag marks that a user-started sync is running; both
                // isSyncCompletionCallBack overloads set it back to "false".
                Constants.FROM_SYNC_FLAG = "true";
                ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
                synConfigurationManager.setSyncLogsEnabled(true);
                // This activity is passed as the completion callback, so a finished sync comes
                // back to isSyncCompletionCallBack here.
                SyncBackgroundService syncMessengerService = new SyncBackgroundService(this, this, "Attendance", true);
                synConfigurationManager.setIsyncService(syncMessengerService);
                syncMessengerService.doSync();

                break;

            case 1:

                //Called When user click on Diagnostics
                AlertDialogForAttendance alertDialogBox = new AlertDialogForAttendance(BaseActivity.this, null);
                alertDialogBox.show();
                alertDialogBox.setMsg(getResources().getString(R.string.Diagnostic), true, false, "Ok", "");
                mDrawerLayout.closeDrawers();
                break;

            case 2:
                //Called When user click on Take Back UP Menu
                decryptDatabase();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    new SendBackupMailTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
                mDrawerLayout.closeDrawers();
                break;

            case 3:
                // The item reads "Manual checkout" while the user is checked in.
                mDrawerLayout.closeDrawers();
                // The current state is read back from the row's label instead of being recomputed,
                // so the chosen screen always matches what the user saw in the drawer.
                boolean checkedIn = "Manual checkout".equals(((DataModel) mDrawerList.getAdapter().getItem(position)).name);
                startActivity(new Intent(this, checkedIn ? ManualCheckOutActivity.class : ManualCheckInActivity.class));
                break;

            case 4:
                //Called When user click on Logout Menu
                DratevanLogger.verbose("Logout clicked");
                mDrawerLayout.closeDrawers();

                // Logout ends the session, stores false under the isLoggedIn key in secure
                // preferences and finishes this screen. It does not start any other screen itself.
                session.logoutUser();

                DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "<SECURE_PREFS_KEY>", true);
                securePreferences.put(getResources().getString(R.string.isLoggedIn), false);

                finish();
                break;

            default:
                break;

        }
    }

    /**
     * Background task that mails the database backup and reports the outcome as a toast. Progress
     * dialog handling comes from the BaseTask constructor arguments.
     */
    public class SendBackupMailTask extends BaseTask {


        EmailDbBackup backup = new EmailDbBackup();
        String filename = "";

        public SendBackupMailTask(Activity activity, boolean shouldShowProgressDialog,
                                  SyncDialogType syncDialogType) {
            super(activity, shouldShowProgressDialog, syncDialogType);

        }

        @Override
        protected Response doInBackground(Void... params) {

            Response response = null;
            try {

                File sd = Environment
                        .getExternalStorageDirectory();

                // Every path assigns a response: SUCCESS with code 200 when the mail is sent, and
                // FAILURE with code 0 when sending fails, the storage is not writable or an
                // exception is thrown. This gives onPostExecute a non-null result to read.
                if (sd.canWrite()) {

                    filename = "Lodha";
                    // The boolean returned by the backup helper alone decides between the success
                    // and the failure response.
                    boolean flag = backup.emailDatabase(BaseActivity.this, filename);
                    DratevanLogger.info("Inside if codition : ");

                    if (flag)
                        response = new Response("SUCCESS",
                                "Database BackUp file Sent Successfully.", true, "",
                                200);
                    else
                        response = new Response("FAILURE",
                                "Problem in Sending Database Backup.", false, "",
                                0);

                } else {
                    response = new Response("FAILURE",
                            "Problem in Sending Database Backup.", false, "",
                            0);

                }

            } catch (Exception e) {
                e.printStackTrace();
                response = new Response("FAILURE",
                        "Problem in Sending Database Backup.", false, "",
                        0);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response result) {
            super.onPostExecute(result);

            // Shows whichever message doInBackground chose, then calls deleteOnExit on the backup
            // helper.
            Toast.makeText(BaseActivity.this, result.getMessage(),Toast.LENGTH_SHORT).show();
            backup.deleteOnExit();
        }
    }


    private void EnableGPSAutoMatically() {

        boolean isGPSEnableFlag = false;
        if (!isGPSEnableFlag) {
            GoogleApiClient googleApiClient = null;
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                googleApiClient.connect();

                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);


                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback((ResultCallback<LocationSettingsResult>) result1 -> {
                    Status status = result1.getStatus();
                    result1.getLocationSettingsStates();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(BaseActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                });
            }
        }
    }

    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Clears the global sync flag and records that today's sync completed for the stored user. The
     * keys are that user's stored name plus a suffix, so user name "u1" gives
     * "u1_DailySyncCompletionFlag" set to "true" and "u1_DailySyncCompletionDate".
     */
    @Override
    public void isSyncCompletionCallBack() {
        Constants.FROM_SYNC_FLAG = "false";
        // Screens that sync without the drawer have not opened the preferences yet.
        if (securePreferences == null) {
            securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "<SECURE_PREFS_KEY>", true);
        }
        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: Sync Completed");
        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: syncReq:: " + syncReq);
        DratevanLogger.debug("Test:: " + securePreferences.getString(getResources().getString(R.string.user_name)));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date is formatted as yyyy-MM-dd in the device's default time zone and stored next to
        // the flag, so the two keys describe the same day.
        String strtodayDate = simpleDateFormat.format(new Date());
        securePreferences.put(securePreferences.getString(
                getResources().getString(R.string.user_name))+"_DailySyncCompletionFlag", "true");
        securePreferences.put(securePreferences.getString(
                getResources().getString(R.string.user_name))+"_DailySyncCompletionDate",strtodayDate);

    }

    /**
     * Overload for feedback syncs: it only clears the global flag and ignores the three change
     * flags.
     */
    @Override
    public void isSyncCompletionCallBack(boolean isFeedbackAdded, boolean isFeedbackModified, boolean isFeedbackDeleted) {
        Constants.FROM_SYNC_FLAG = "false";
        DratevanLogger.debug("MainHomeScreenActivity:: isSyncCompletionCallBack():: Sync Completed");

    }


    /**
     * Each icon is shown or set to GONE, which frees its space in the toolbar layout. setToolBar
     * must have run first so the views exist.
     */
    public void setIconVisibility(boolean isNotification, boolean isEdit, boolean isAdd) {

        if (isEdit)
            ivEdit.setVisibility(View.VISIBLE);
        else
            ivEdit.setVisibility(View.GONE);


        if (isNotification)
            ivNotofication.setVisibility(View.VISIBLE);
        else
            ivNotofication.setVisibility(View.GONE);


        if (isAdd)
            ivAdd.setVisibility(View.VISIBLE);
        else
            ivAdd.setVisibility(View.GONE);
    }



    /**
     * Called from the Take Backup drawer item before the mail task starts. It leaves at once,
     * after asking for permission, when write access is missing.
     */
    public void decryptDatabase(){


        // Request code 83 is used for the write permission. The request is asynchronous, so this
        // method returns instead of waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    83);
            return;
        }


        // Read access is requested without returning, so the steps below still run while that
        // request is pending.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    545);



        DratevanDBManager dbManager = new DratevanDBManager(this);

        String databasepath = dbManager.getEncryptedDbPath("app.db");
        String password = "<DB_PASSWORD>";
        String dbPathForDecryprion = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lodha.db";

        Boolean isDycrypted = dbManager.decryptDatabase(databasepath, password, dbPathForDecryprion);
        DratevanLogger.debug( "Lodha" , "-isDycrypted" + isDycrypted);

    }
}
