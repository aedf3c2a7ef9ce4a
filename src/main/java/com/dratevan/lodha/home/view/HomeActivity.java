/*
 * Runs the feedback home screen. It shows a pie chart of feedback counts per type, four tiles that
 * open received feedback of one type, a slide-down panel that starts new feedback of one type, and
 * toolbar links to profile, reports and leaderboard. onCreate decides whether to start a
 * background sync: on the first sync, when the stored app version differs, or when a stored
 * online-login flag is "true". On the first sync it also submits the stored device token. When a
 * sync finishes, the SyncCompletionCallBack methods rebuild the chart and tile counts from the
 * local feedback store. Picking a chart slice swaps the chart for a ViewPager of dimension
 * fragments, and the menu button swaps back. A broadcast receiver, registered in onResume and
 * removed in onPause, updates the notification badge or redraws the chart.
 */
package com.dratevan.lodha.home.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.EmailBackup.EmailDbBackup;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.View.LeaderBoard_Fragment_Container;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.common.view.AlertDialogForAttendance;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.common.view.PieChartUtility;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.SyncCompletionCallBack;
import com.dratevan.lodha.feedback.view.FeedbackActivity;
import com.dratevan.lodha.feedback.view.WhomToGiveFeedbackActivity;
import com.dratevan.lodha.home.Adapter.MyPagerAdapter;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.notification.model.DefaultNotificationCommunicationService;
import com.dratevan.lodha.notification.model.DefaultNotificationFacade;
import com.dratevan.lodha.notification.model.DefaultNotificationPersistanceService;
import com.dratevan.lodha.notification.model.INotificationFacade;
import com.dratevan.lodha.notification.model.NotificationModel;
import com.dratevan.lodha.reporteeDashboard.View.ReportsActivity;
import com.dratevan.lodha.sync.SyncBackgroundService;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;
import com.dratevan.synccore.sync.configration.ISyncConfig;
import com.dratevan.synccore.sync.configration.SyncConfigurationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, SyncCompletionCallBack {

    public static final int RequestPermissionCode = 1;
    private static String TAG = "Home Activity";

    protected String feedbackType = "";
    public static String alarmSnooze = "";
    private ActionBarDrawerToggle mDrawerToggle;
    private RelativeLayout rlAFD, rlStrength, rlCongMsg, rlEndorsements, rlCreateAFD, rlCreateStrength, rlCreateCongratulatory, rlCreateEndorsement;
    private ImageView ivCreateFeedback, ivProfileImage, ivCloseFeedback;
    private LinearLayout llCreateFeedback, llProfile, llSubCreateLayout, layoutNavigationMenu;
    private View vEmpty;
    View elevationView;
    private TextView ftv_create, tvUserName;
    private ILoginFacade loginFacade;
    private DratevanSecurePreferences securePreferences;
    private TextView tvStrengthCount, tvAFDCount, tvCongMsgCount, tvEndorsementsCount;
    private PieChart chart;
    TextView txtNotificationCount;
    /**
     * Filled once in initialization from the notification facade; when it holds any entries, the
     * facade's notification count is reset.
     */
    List<NotificationModel> notificationList = new ArrayList<NotificationModel>();
    /**
     * Labels and values for the pie chart, filled as parallel arrays by getPercentage: xData[i] is
     * a feedback type and yData[i] its share. A selected slice's entry data is used as an index
     * into xData.
     */
    private String[] xData;
    private float[] yData;
    private ArrayList<String> dimentionTypeArray;
    private DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    RelativeLayout ivReport, ivLeaderBoard;
    private ImageView llMenu;
    private ViewPager vPViewPager;
    MyPagerAdapter adapterViewPager;
    private AlertDialogBox alertDialogBox;
    /**
     * Passed to the received-count queries in displayCount.
     */
    private static String RECEIVED = "Received";
    INotificationFacade notificationFacade;
    /**
     * Replaced in initialization by the launching intent's extras, which is null when the intent
     * carries none.
     */
    Bundle bundle = new Bundle();
    Context context;
    Criteria criteria;
    LocationManager locationManager;
    String holder = "";
    boolean GpsStatus = false;

    /**
     * Total feedback count from the local store, recomputed before each chart build and passed to
     * the chart's centre text.
     */
    private int totalCount = 0;

    /**
     * Stays null unless the secure preferences hold a "DeviceToken" key at first sync; the submit
     * task is started either way.
     */
    private String deviceToken = null;
    AlertDialogForAttendance alertDialogForAttendance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before initialization, which looks up all views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Created before initialization, because initialization reads feedback types and counts
        // from it to build the chart.
        defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(this);

        // Fetched before initialization, which loads all notifications through this facade.
        notificationFacade = (INotificationFacade) IOCContainer.getInstance()
                .getBean("notificationFacade", getApplicationContext());
        initialization();
        // Created only after initialization, so nothing reached from initialization may use
        // securePreferences; startSync and the version checks below depend on it.
        securePreferences = new DratevanSecurePreferences(HomeActivity.this, "lodhaPreference", "PREFERENCE_KEY_PLACEHOLDER", true);
        // On the first sync, start a sync and store the current app version, so later launches
        // with the same version take the else branch without a version-triggered sync.
        if (defaultFeedbackPersistanceService.isInitialSync(HomeActivity.this)) {
            DratevanLogger.info("HomeActivity onCreate() : ");
            startSync();
            securePreferences.put(getResources().getString(R.string.versionCode), DratevanUtilityManager.getApplicationVersion(HomeActivity.this));
            if (securePreferences != null&&securePreferences.containsKey("DeviceToken")){
                deviceToken = securePreferences.getString("DeviceToken");
            }
            DratevanLogger.info("Device Token-------->", deviceToken != null ? "available" : "missing");
            // Runs in the background and shows a processing dialog; the result is reported as a
            // toast by the task itself.
            new SubmitDeviceTokenTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG,deviceToken).execute();

        } else {
            DratevanLogger.info("HomeActivity else part of initial sync : ");
            // A stored version is compared with the current one ignoring case. For example, stored
            // "1.4" against current "1.5" starts a sync and overwrites the stored value with
            // "1.5"; equal values skip the sync.
            if (securePreferences.containsKey(getResources().getString(R.string.versionCode))) {
                DratevanLogger.info("HomeActivity containsKey versionCode : ");
                if (!securePreferences.getString(getResources().getString(R.string.versionCode))
                        .equalsIgnoreCase(DratevanUtilityManager.getApplicationVersion(HomeActivity.this))) {
                    DratevanLogger.info("HomeActivity getString versionCode : " + securePreferences.getString(getResources().getString(R.string.versionCode)));
                    startSync();
                    securePreferences.put(getResources().getString(R.string.versionCode), DratevanUtilityManager.getApplicationVersion(HomeActivity.this));
                }
            } else {
                // No version stored yet: sync once and store the version so the next launch
                // compares against it.
                DratevanLogger.info("HomeActivity getString versionCode : " + securePreferences.getString(getResources().getString(R.string.versionCode)));
                startSync();
                securePreferences.put(getResources().getString(R.string.versionCode), DratevanUtilityManager.getApplicationVersion(HomeActivity.this));
            }
            // startSync writes "false" to onlineLogin. So if the version check above already
            // synced, this reads "false" and no second sync starts; the flag only triggers a sync
            // when no version-driven sync ran.
            if (securePreferences.containsKey("onlineLogin")) {
                DratevanLogger.info("HomeActivity containsKey onlineLogin TRUE : ");
                if (securePreferences.getString("onlineLogin").equalsIgnoreCase("true")) {
                    startSync();
                }
            }
        }
        // Binds the tile and create-panel listeners again after the sync decision; initialization
        // already bound them, and setOnClickListener replaces the earlier listener.
        clickEvent();
    }


    /**
     * Same sequence as startSync, but the service is also given the feedbacks entity name string,
     * and the onlineLogin flag is not touched. Any exception is printed and swallowed rather than
     * reaching the caller.
     */
    public void startSyncForChart() {
        try {
            // Marks a sync in progress; isSyncCompletionCallBack sets it back to "false".
            Constants.FROM_SYNC_FLAG = "true";
            ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
            synConfigurationManager.setSyncLogsEnabled(true);
            SyncBackgroundService isyncService = new SyncBackgroundService(this, this, getString(R.string.entity_feedbacks));
            synConfigurationManager.setIsyncService(isyncService);
            isyncService.doSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the toolbar, binds every view and click handler, builds the first pie chart from the
     * local store, and loads notifications. It must run after the persistence service and
     * notification facade are assigned.
     */
    private void initialization() {
        setToolBar();
        findViewById(R.id.ivleaderBoard).setVisibility(View.VISIBLE);
        findViewById(R.id.ftv_leaderBoard).setVisibility(View.VISIBLE);
        findViewById(R.id.ivReport).setVisibility(View.VISIBLE);
        findViewById(R.id.ftv_dashBoard).setVisibility(View.VISIBLE);
        findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);
        findViewById(R.id.ftv_create).setVisibility(View.VISIBLE);
        findViewById(R.id.ivNotofication).setVisibility(View.VISIBLE);
        setBackArrow(false);
        setNavigationDrawer();
        setIconVisibility(false, true, false);
        context = this;
        View iHomeScreen = findViewById(R.id.iHomeScreen);

        rlStrength = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlStrength));
        rlAFD = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlAFD));
        rlCongMsg = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlCongMsg));
        rlEndorsements = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlEndorsements));
        rlCreateStrength = (RelativeLayout) findViewById(R.id.rlCreateStrength);
        rlCreateAFD = (RelativeLayout) findViewById(R.id.rlCreateAFD);
        rlCreateCongratulatory = (RelativeLayout) findViewById(R.id.rlCreateCongratulatory);
        rlCreateEndorsement = (RelativeLayout) findViewById(R.id.rlCreateEndorsement);
        chart = (PieChart) findViewById(R.id.chart);
        vPViewPager = (ViewPager) findViewById(R.id.vPViewPager);
        ivCreateFeedback = (ImageView) findViewById(R.id.ivEdit);
        llCreateFeedback = (LinearLayout) findViewById(R.id.llCreateFeedback);
        llProfile = (LinearLayout) findViewById(R.id.llProfile);
        vEmpty = (View) findViewById(R.id.vEmpty);
        llSubCreateLayout = (LinearLayout) findViewById(R.id.llCreateFeedbackSubLayout);
        elevationView = (View) findViewById(R.id.elevationView);
        ivCloseFeedback = (ImageView) findViewById(R.id.ivToolClose);
        ivReport = (RelativeLayout) findViewById(R.id.ivReport);
        ftv_create = (TextView) findViewById(R.id.ftv_create);
        ivLeaderBoard = (RelativeLayout) findViewById(R.id.ivleaderBoard);
        llMenu = (ImageView) findViewById(R.id.ivMenu);
        // The menu icon starts as a back arrow. Until a slice is picked, tapping it closes this
        // screen and opens MainHomeScreenActivity; setNavigationHomeDrawer and
        // animationViewPagerToHome later replace this listener.
        llMenu.setImageResource(R.drawable.back);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer cannot be swiped open on this screen.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        bundle = getIntent().getExtras();
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeActivity.this.finish();
                startActivity(new Intent(HomeActivity.this, MainHomeScreenActivity.class));

            }
        });
        txtNotificationCount = (TextView) findViewById(R.id.hotlist_hot);

        llProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeActivity.this, ProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, ReportsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
        ivLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, LeaderBoard_Fragment_Container.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });

        // Acts as a toggle. If the create panel is already open, the tap is routed through the
        // backdrop's click handler so closing behaves the same from both places. Otherwise the
        // panel is shown with a top-to-bottom animation and the other toolbar items are hidden.
        ivCreateFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llCreateFeedback.getVisibility() == View.VISIBLE) {
                    vEmpty.performClick();
                } else {
                    llCreateFeedback.setVisibility(View.VISIBLE);
                    Animation a = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.top_to_bottom);
                    llSubCreateLayout.startAnimation(a);
                    ivCloseFeedback.setVisibility(View.VISIBLE);
                    ivCreateFeedback.setVisibility(View.GONE);
                    ivReport.setVisibility(View.GONE);
                    ivLeaderBoard.setVisibility(View.GONE);
                    ftv_create.setVisibility(View.GONE);
                    elevationView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Restores the toolbar at once but sets the panel to GONE only when its translation
        // animation ends, so the reverse animation on the inner layout stays visible.
        ivCloseFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCloseFeedback.setVisibility(View.GONE);
                ivCreateFeedback.setVisibility(View.VISIBLE);
                ftv_create.setVisibility(View.VISIBLE);
                ivReport.setVisibility(View.VISIBLE);
                ivLeaderBoard.setVisibility(View.VISIBLE);
                elevationView.setVisibility(View.GONE);
                Animation a = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.bottom_top);
                llSubCreateLayout.startAnimation(a);
                // translationY(0) animates back to the resting position; when the panel is already
                // there the animation ends at once and the end callback still hides it.
                llCreateFeedback.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        llCreateFeedback.setVisibility(View.GONE);
                    }
                });
            }
        });
        // A tap on the empty backdrop closes the panel exactly as the close icon does.
        vEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Animation a = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.bottom_top);
                llSubCreateLayout.startAnimation(a);
                ivCloseFeedback.setVisibility(View.GONE);
                ivCreateFeedback.setVisibility(View.VISIBLE);
                ivReport.setVisibility(View.VISIBLE);
                ivLeaderBoard.setVisibility(View.VISIBLE);
                ftv_create.setVisibility(View.VISIBLE);
                elevationView.setVisibility(View.GONE);
                llCreateFeedback.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        llCreateFeedback.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Builds a type-to-count map from the store. For example, types STRN and AFD with counts 3
        // and 1 give {STRN=3, AFD=1}, with totalCount 4 if the store's total agrees.
        dimentionTypeArray = new ArrayList<String>();
        HashMap<String, Integer> typeAndCnt = new HashMap<String, Integer>();
        dimentionTypeArray.addAll(defaultFeedbackPersistanceService.getAllTypeOfFeedback());
        totalCount = defaultFeedbackPersistanceService.getTotalCountOfFeedback();
        for (int i = 0; i < dimentionTypeArray.size(); i++) {
            typeAndCnt.put(dimentionTypeArray.get(i), defaultFeedbackPersistanceService.getCountOfFeedback(dimentionTypeArray.get(i)));
        }

        DratevanLogger.debug("-------typeAndCnt------" + typeAndCnt);
        pieChartView(typeAndCnt, totalCount);
        // Starts the pager on its first page. The pager has no adapter until a slice is picked.
        vPViewPager.setCurrentItem(0);
        clickEvent();
        // Must run after notificationFacade is assigned in onCreate; a non-empty list resets the
        // stored count.
        notificationList = notificationFacade.getAllNotification();
        DratevanLogger.info("notificationList : " + notificationList.toString());
        if (notificationList.size() > 0) {
            notificationFacade.resetCountOfNotification();
        }

    }

    /**
     * Shows the badge only for a count that is neither empty nor "0". This method never hides the
     * badge, so a badge already shown keeps its last text when the count later drops to "0".
     */
    public void setNotificationCount() {
        String notificationCount = defaultFeedbackPersistanceService.getNotificationCount();
        DratevanLogger.info("notificationCount : " + notificationCount);
        if (!notificationCount.equalsIgnoreCase("") && !notificationCount.equalsIgnoreCase("0")) {
            txtNotificationCount.setVisibility(View.VISIBLE);
            txtNotificationCount.setText(notificationCount);
        }
    }

    /**
     * Binds the four received-feedback tiles, the pager's page listener and the four
     * create-feedback tiles.
     */
    public void clickEvent() {
        // One Intent is shared by the four tile listeners. Each click overwrites its
        // "feedbackType" extra just before startActivity, so the value sent is always that of the
        // tile tapped.
        final Intent intent = new Intent(this, FeedbackActivity.class);
        rlStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent.putExtra("feedbackType", "STRN");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlAFD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent.putExtra("feedbackType", "AFD");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlCongMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent.putExtra("feedbackType", "CONG");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlEndorsements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intent.putExtra("feedbackType", "ENDO");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Each selected page is set again as the current item; the scroll callbacks do nothing.
        vPViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                vPViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Each create tile hides the panel at once, without the close animation, then opens
        // WhomToGiveFeedbackActivity with its type code. The toolbar items hidden by the panel are
        // restored in onResume.
        rlCreateStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCreateFeedback.setVisibility(View.GONE);
                Intent intent = new Intent(HomeActivity.this, WhomToGiveFeedbackActivity.class);
                intent.putExtra("feedbackType", "STRN");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlCreateAFD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCreateFeedback.setVisibility(View.GONE);
                Intent intent = new Intent(HomeActivity.this, WhomToGiveFeedbackActivity.class);
                intent.putExtra("feedbackType", "AFD");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlCreateCongratulatory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCreateFeedback.setVisibility(View.GONE);
                Intent intent = new Intent(HomeActivity.this, WhomToGiveFeedbackActivity.class);
                intent.putExtra("feedbackType", "CONG");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlCreateEndorsement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCreateFeedback.setVisibility(View.GONE);
                Intent intent = new Intent(HomeActivity.this, WhomToGiveFeedbackActivity.class);
                intent.putExtra("feedbackType", "ENDO");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Installed when a slice is selected. Later menu taps first close an open create panel;
     * otherwise, if the pager is showing, they slide back to the chart.
     */
    public void setNavigationHomeDrawer() {
        llMenu = (ImageView) findViewById(R.id.ivMenu);
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llCreateFeedback.getVisibility() == View.VISIBLE) {
                    vEmpty.performClick();
                } else if (vPViewPager.getVisibility() == View.VISIBLE) {
                    animationViewPagerToHome();
                }
            }
        });
    }

    /**
     * Fills xData and yData through getPercentage, then styles the chart and sets its data. Any
     * exception while building or styling the chart is printed and swallowed, leaving the chart as
     * it was.
     */
    public void pieChartView(HashMap<String, Integer> typeAndCnt, int totalcount) {
        getPercentage(typeAndCnt, totalcount);
        try {
            PieChart pieChart = (PieChart) findViewById(R.id.chart);
            PieChartUtility utility = new PieChartUtility(HomeActivity.this, pieChart);
            PieData data = utility.addDataset(yData, xData, true, "");
            pieChart.setHoleRadius(50f);
            pieChart.setTransparentCircleRadius(55f);
            pieChart.setTransparentCircleAlpha(30);
            pieChart.setTransparentCircleColor(Color.BLACK);
            pieChart.setData(data);
            pieChart.setDescription(null);
            pieChart.animateXY(2000, 2000);
            // The centre text is set through a static call with the total count, not through the
            // pieChart instance above.
            PieChartUtility.setCenterText("", totalcount);
            // Clears any highlighted slice left from an earlier selection before the listener is
            // attached.
            pieChart.highlightValue(null);
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    try {
                        // Defaults to index 0 when the entry carries no data, so a selection
                        // without data opens the first type in xData.
                        int pos1 = 0;
                        setNavigationHomeDrawer();
                        if (e.getData() != null) {
                            pos1 = (int) e.getData();
                        }
                        DratevanLogger.debug(TAG, "onValueSelected: " + "Position" + pos1);
                        feedbackType = xData[pos1];
                        SkillDimentionFragment skillDimentionFragment = new SkillDimentionFragment();
                        DepartmentDimensionFragment departmentDimensionFragment = new DepartmentDimensionFragment();

                        // Clears the pager's old page views before a new adapter is set for the
                        // newly chosen type.
                        vPViewPager.removeAllViews();

                        // Both fragments get the same arguments, under the key "FeedbackType" with
                        // a capital F, unlike the intent extra "feedbackType".
                        Bundle bundle = new Bundle();
                        bundle.putString("FeedbackType", feedbackType);
                        DratevanLogger.info("FeedbackType:---" + "HomeActivity" + " feedbackType : " + feedbackType);
                        skillDimentionFragment.setArguments(bundle);
                        departmentDimensionFragment.setArguments(bundle);
                        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
                        // Type "CONG" gets only the department fragment, a one-page pager; every
                        // other type gets two pages, skill first.
                        if (!feedbackType.equalsIgnoreCase("CONG")) {
                            adapterViewPager.addFragment(skillDimentionFragment);
                        }
                        adapterViewPager.addFragment(departmentDimensionFragment);

                        vPViewPager.setAdapter(adapterViewPager);
                        animationHomeToViewPager();
                        // Re-highlights the chosen slice after the swap, so it stays marked when
                        // the chart is shown again.
                        pieChart.highlightValue(h);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {
                    DratevanLogger.debug("Nothing selected");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each count to a share through Utility.percentageCal, then copies the map into xData
     * and yData at matching indices. The order follows the HashMap's key order, not the order of
     * the types from the store, so only the pairing between the two arrays can be relied on.
     */
    public void getPercentage(HashMap<String, Integer> typeAndCnt, int toatalCnt) {

        try {
            Map<String, Float> countHashmap = new HashMap<String, Float>();
            Iterator iterator = typeAndCnt.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Unboxes the Integer count for the percentage call.
                countHashmap.put(key, Utility.percentageCal(typeAndCnt.get(key), toatalCnt));
            }
            int y = 0;

            // The arrays are replaced only here. An exception in the first loop leaves the
            // previous arrays in place, and one in the second loop leaves them partly filled.
            xData = new String[countHashmap.size()];
            yData = new float[countHashmap.size()];

            iterator = countHashmap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                float value = countHashmap.get(key);
                xData[y] = key;
                yData[y] = value;
                y++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the in-progress flag and registers a new SyncBackgroundService with this activity as
     * its completion callback before starting it. Unlike startSyncForChart it has no try/catch, so
     * an exception reaches onCreate.
     */
    private void startSync() {
        Constants.FROM_SYNC_FLAG = "true";
        ISyncConfig synConfigurationManager = SyncConfigurationManager.getInstance();
        synConfigurationManager.setSyncLogsEnabled(true);

        SyncBackgroundService isyncService = new SyncBackgroundService(this, this);
        synConfigurationManager.setIsyncService(isyncService);
        isyncService.doSync();
        // Clears the online-login flag, so the check in onCreate sees "false" after any sync
        // started here.
        securePreferences.put("onlineLogin", "false");

    }

    /**
     * Emails a database backup in the background when external storage is writable. Each branch,
     * including the catch, assigns a Response, so onPostExecute always receives one.
     */
    public class SendBackupMailTask extends BaseTask {

        EmailDbBackup backup = new EmailDbBackup();
        String filename = "";

        public SendBackupMailTask(Activity activity, boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType) {
            super(activity, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected Response doInBackground(Void... params) {

            Response response = null;
            try {
                File sd = Environment.getExternalStorageDirectory();
                if (sd.canWrite()) {

                    filename = "Acme";
                    // The result of the send decides between the success response with code 200
                    // and the failure response with code 0.
                    boolean isSent = backup.emailDatabase(HomeActivity.this, filename);
                    DratevanLogger.info("Inside if codition : ");
                    if (isSent) {
                        response = new Response("SUCCESS", "Database BackUp file Sent Successfully.", true, "", 200);
                    } else {
                        response = new Response("FAILURE", "Problem in Sending Database Backup.", false, "", 0);
                    }
                } else {
                    response = new Response("FAILURE", "Problem in Sending Database Backup.", false, "", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = new Response("FAILURE", "Problem in Sending Database Backup.", false, "", 0);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response result) {
            super.onPostExecute(result);
            Toast.makeText(HomeActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            // Runs after the toast whatever the send result was.
            backup.deleteOnExit();
        }
    }

    /**
     * Submits the device token in the background through a notification facade built from the
     * singleton persistence and communication services and the current user.
     */
    public class SubmitDeviceTokenTask extends BaseTask {

        private String deviceToken;
        /**
         * Kept for the toasts in onPostExecute, which run on the main thread.
         */
        private Context context;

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
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            INotificationFacade notificationFacade = new DefaultNotificationFacade(context, DefaultNotificationPersistanceService.getInstance(context)
                    , DefaultNotificationCommunicationService.getInstance(context), User.getInstance(context));
            // The facade's response is returned as is; a null response is passed straight to the
            // base class.
            return notificationFacade.submitToken(deviceToken);
        }

        @Override
        protected void onPostExecute(Response result) {
            // A null result skips the toasts. Otherwise success shows a fixed text and failure
            // shows the response message, prefixed with an empty string so a null message appears
            // as the text "null".
            if (result == null) {
                super.onPostExecute(result);
            } else {

                if (result.isSuccess()) {
                    Toast.makeText(context, "Device registered successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "" + result.getMessage(), Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Rebuilds the type-to-count map from the store and redraws the chart, the same sequence used
     * in initialization and the refresh broadcast. Called after sync, from displayCount, and when
     * returning from the pager.
     */
    public void createChart() {
        dimentionTypeArray = new ArrayList<String>();
        HashMap<String, Integer> typeAndCnt = new HashMap<String, Integer>();
        dimentionTypeArray.addAll(defaultFeedbackPersistanceService.getAllTypeOfFeedback());
        totalCount = defaultFeedbackPersistanceService.getTotalCountOfFeedback();
        for (int i = 0; i < dimentionTypeArray.size(); i++) {
            typeAndCnt.put(dimentionTypeArray.get(i), defaultFeedbackPersistanceService.getCountOfFeedback(dimentionTypeArray.get(i)));
        }

        DratevanLogger.debug("-------typeAndCnt------" + typeAndCnt);
        pieChartView(typeAndCnt, totalCount);
    }

    /**
     * Each storage permission is requested only if missing. The missing ones are requested together
     * in one call, with code 83 when write access is among them and 545 otherwise.
     */
    @Override
    public void decryptDatabase() {
        // If both permissions are missing, the array holds write then read, and the request code
        // is 83. If only read is missing, the code is 545. If neither is missing, nothing is
        // requested.
        List<String> missing = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(HomeActivity.this, missing.toArray(new String[missing.size()]),
                    missing.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? 83 : 545);
        }
    }

    /**
     * Hides the chart and shows the pager at once, then slides the pager in from the right over
     * 500 ms.
     */
    public void animationHomeToViewPager() {
        Animation ViewPagerAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        Animation ChartOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        llMenu.setImageResource(R.drawable.back);
        long duration = 500;
        ViewPagerAnimation.setDuration(duration);
        chart.setVisibility(View.GONE);
        vPViewPager.setVisibility(View.VISIBLE);
        ChartOut.setDuration(duration);
        // setAnimation only attaches the slide-out to the chart; the chart is already GONE at this
        // point.
        chart.setAnimation(ChartOut);
        vPViewPager.startAnimation(ViewPagerAnimation);
    }

    /**
     * Reverses the swap, hiding the pager and showing the chart, then rebuilds the chart from the
     * store so counts changed while the pager was open appear.
     */
    public void animationViewPagerToHome() {
        Animation ViewPagerAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        Animation ChartOut = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        llMenu.setImageResource(R.drawable.back);
        long duration = 500;
        ViewPagerAnimation.setDuration(duration);
        vPViewPager.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        ChartOut.setDuration(duration);
        chart.setAnimation(ChartOut);
        vPViewPager.startAnimation(ViewPagerAnimation);
        createChart();
        // After the first return from the pager, the menu button only closes this screen and no
        // longer opens MainHomeScreenActivity.
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.finish();
            }
        });
    }

    /**
     * Re-finds the four tiles, which returns the same views, so their click listeners stay in
     * place. Each count label is written as total received followed by unread count in brackets,
     * for example 12 received with 3 unread gives "12(3)". It then rebuilds the chart.
     */
    private void displayCount() {
        View iHomeScreen = findViewById(R.id.iHomeScreen);
        rlStrength = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlStrength));
        rlAFD = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlAFD));
        rlCongMsg = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlCongMsg));
        rlEndorsements = ((RelativeLayout) iHomeScreen.findViewById(R.id.rlEndorsements));

        tvStrengthCount = (TextView) iHomeScreen.findViewById(R.id.tvStrengthCount);
        tvAFDCount = (TextView) iHomeScreen.findViewById(R.id.tvAFDCount);
        tvCongMsgCount = (TextView) iHomeScreen.findViewById(R.id.tvCongMsgCount);
        tvEndorsementsCount = (TextView) iHomeScreen.findViewById(R.id.tvEndorsementsCount);
        // A new local service is used here; it shadows the field of the same name.
        DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(this);
        int strenCount = defaultFeedbackPersistanceService.getStrengthCount(RECEIVED);
        int afdCount = defaultFeedbackPersistanceService.getAFDCount(RECEIVED);
        int congoMsgCount = defaultFeedbackPersistanceService.getCongoMsgCount(RECEIVED);
        int endoCount = defaultFeedbackPersistanceService.getEndoCount(RECEIVED);

        int unReadStrenCount = defaultFeedbackPersistanceService.getUnreadStrengthCount();
        int unReadAfdCount = defaultFeedbackPersistanceService.getUnreadAFDCount();
        int unReadCongoMsgCount = defaultFeedbackPersistanceService.getUnreadCongoMsgCount();
        int unReadEndoCount = defaultFeedbackPersistanceService.getUnreadEndoCount();

        tvStrengthCount.setText(strenCount + "(" + unReadStrenCount + ")");
        tvAFDCount.setText(afdCount + "(" + unReadAfdCount + ")");
        tvCongMsgCount.setText(congoMsgCount + "(" + unReadCongoMsgCount + ")");
        tvEndorsementsCount.setText(endoCount + "(" + unReadEndoCount + ")");
        createChart();
    }

    /**
     * Called when a sync finishes. It clears the in-progress flag, then rebuilds the chart and
     * tile counts. displayCount calls createChart itself, so the chart is built twice on each
     * completion.
     */
    @Override
    public void isSyncCompletionCallBack() {
        Constants.FROM_SYNC_FLAG = "false";
        createChart();
        displayCount();
    }


    /**
     * The change flags passed here are not used; only the no-argument callback refreshes the
     * screen.
     */
    @Override
    public void isSyncCompletionCallBack(boolean isFeedbackAdded, boolean isFeedbackModified, boolean isFeedbackDeleted) {

    }


    /**
     * Maps t to |t - 1|, so 0 gives 1, 0.25 gives 0.75 and 1 gives 0. An animation using it runs
     * from its end state back to its start.
     */
    public class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float paramFloat) {
            return Math.abs(paramFloat - 1f);
        }
    }

    /**
     * Starts a circular reveal of the create sub-layout, centred at the right edge and top of the
     * create panel, with the given interpolator. Passing a ReverseInterpolator makes it a hide.
     */
    public void setAnimation(Interpolator interpolator) {
        final View myView = findViewById(R.id.llCreateFeedbackSubLayout);
        View myAnimationView = findViewById(R.id.llCreateFeedback);

        int cx = (myAnimationView.getRight());
        int cy = myAnimationView.getTop();

        // get the final radius for the clipping circle
        int dx = Math.max(cx, myView.getWidth() - cx);
        // The radius must reach the farthest corner. For example, cx 300 on a 400-wide view gives
        // dx max(300, 100) = 300, and cy 0 on a 500-high view gives dy 500, so the radius is
        // hypot(300, 500), about 583.1.
        int dy = Math.max(cy, myView.getHeight() - cy);
        float finalRadius = (float) Math.hypot(dx, dy);

        // Android native animator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
            animator.setInterpolator(interpolator);
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * Handles two independent extras. A "message" extra of "received" refreshes the badge. A
     * "Message" extra, with a capital M, of "refresh" redraws the chart from the store. One intent
     * can trigger both.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");
            if (message != null && message.equalsIgnoreCase("received")) {
                setNotificationCount();
            }
            // The literal is the receiver of equalsIgnoreCase, so a missing "Message" extra yields
            // false instead of throwing.
            if ("refresh".equalsIgnoreCase(intent.getStringExtra("Message"))) {

                dimentionTypeArray = new ArrayList<String>();
                HashMap<String, Integer> typeAndCnt = new HashMap<String, Integer>();
                dimentionTypeArray.addAll(defaultFeedbackPersistanceService.getAllTypeOfFeedback());
                totalCount = defaultFeedbackPersistanceService.getTotalCountOfFeedback();
                for (int i = 0; i < dimentionTypeArray.size(); i++) {
                    typeAndCnt.put(dimentionTypeArray.get(i), defaultFeedbackPersistanceService.getCountOfFeedback(dimentionTypeArray.get(i)));
                }

                DratevanLogger.debug("-------typeAndCnt------" + typeAndCnt);
                pieChartView(typeAndCnt, totalCount);

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the counts and chart on every resume, so feedback read or added in other
        // screens is reflected.
        displayCount();
        // The same receiver is registered on the application context for two actions. onPause
        // removes it with one unregister call on that same context, which drops both filters.
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("homeScreenMessageReceived"));
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("com.dratevan.lodha.home.view.HomeActivity"));
        // Resets the toolbar to its closed-panel state. The create tiles hide the panel before
        // leaving, so on return no toolbar item is left hidden.
        ivCreateFeedback.setVisibility(View.VISIBLE);
        ivReport.setVisibility(View.VISIBLE);
        ivLeaderBoard.setVisibility(View.VISIBLE);
        ftv_create.setVisibility(View.VISIBLE);
        ivCloseFeedback.setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the application context used for registration in onResume; each resume
        // registers again, so registration and removal stay paired.
        getApplicationContext().unregisterReceiver(mMessageReceiver);
    }

}
