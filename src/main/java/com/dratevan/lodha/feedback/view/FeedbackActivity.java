/*
 * Shows one feedback dimension's received and sent items in tabs, plus an AFD reminder tab when
 * the dimension is AFD, each backed by a fragment in its own frame container. onCreate looks up
 * the views, wires the tab listener, then reads the intent extras, builds the three fragments and
 * calls setFragment. On the first pass setFragment creates the tabs and fragments; later, from
 * onResume, it only refreshes the tab counts. Counts come from DefaultFeedbackPersistanceService,
 * keyed by dimension and by the Received or Sent direction. Selecting a tab changes which
 * container is visible rather than swapping fragments, and the edit icon opens
 * WhomToGiveFeedbackActivity for the same dimension.
 */
package com.dratevan.lodha.feedback.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    /**
     * Holds the most recently created activity. It is set in onCreate and cleared in onDestroy
     * when it still holds that activity.
     */
    public static FeedbackActivity instance;

    /**
     * Direction keys passed as the argument of every count query in setTabData and setCount.
     */
    private static String RECEIVED = "Received";
    private static String SENT = "Sent";
    /**
     * Per-dimension counts, filled only when setTabData builds the tabs; the tab labels are
     * computed from locals instead.
     */
    int strnReceivedCount = 0;
    int afdReceivedCount = 0;
    int congoReceivedCount = 0;
    int endoReceivedCount = 0;

    int strnSentCount = 0;
    int afdSentCount = 0;
    int congoSentCount = 0;
    int endoSentCount = 0;

    /**
     * Returns null before the first onCreate and after the latest activity has been destroyed.
     */
    public static FeedbackActivity getInstance() {

        return instance;

    }

    private FrameLayout flSent, frame_container, flAFDReminder;
    private TabLayout allTabs;
    private ReceivedFragment receivedFragment;
    private AFDReminderFragment afdReminderFragment;
    private SentFragment sentFragment;

    private ImageView ivMenu;

    /**
     * dimension and from default to empty strings, so the equalsIgnoreCase checks and bundle puts
     * still see a value when extras are missing; dimensionId stays null in that case.
     */
    private String dimension = "", from = "", dimensionId, callFor = "";

    DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before any findViewById call below, since the views live in this layout.
        setContentView(R.layout.fragment_container_layout);
        this.instance = this;


        setToolBar();
        setBackArrow(true);
        findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);

        // getAllWidgets must run first because setupTabLayout reaches setTabData, which uses the
        // tabs, containers and persistence service. The listener is bound before tabs exist so
        // that adding the first tab as selected already shows the received container.
        getAllWidgets();
        bindWidgetsWithAnEvent();
        setupTabLayout();

        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon takes the same finish-and-slide path as the hardware back button.
                onBackPressed();
            }
        });

        findViewById(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextScreen = new Intent(FeedbackActivity.this, WhomToGiveFeedbackActivity.class);
                // Passes the current dimension, which is an empty string when the extra was
                // absent.
                nextScreen.putExtra("feedbackType", dimension);
                startActivity(nextScreen);
            }
        });


    }

    private void getAllWidgets() {

        flSent = (FrameLayout) findViewById(R.id.flSent);
        frame_container = (FrameLayout) findViewById(R.id.frame_container);
        flAFDReminder = (FrameLayout) findViewById(R.id.flAFDReminder);
        allTabs = (TabLayout) findViewById(R.id.tabs);
        // setTabData uses this instance; setCount creates its own.
        defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(this);

    }

    private void setupTabLayout() {

        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().get("feedbackType") != null) {
                // toString accepts the extra whatever type it was stored as. Codes match
                // case-insensitively, so an unknown code leaves the title unchanged.
                dimension = getIntent().getExtras().get("feedbackType").toString();
                if (dimension.equalsIgnoreCase("STRN")) {
                    setTitle("Strength");
                }
                if (dimension.equalsIgnoreCase("AFD")) {
                    setTitle("Area For Development");
                }
                if (dimension.equalsIgnoreCase("CONG")) {
                    setTitle("Congratulatory Message");
                }
                if (dimension.equalsIgnoreCase("ENDO")) {
                    setTitle("Endorsements");
                }

            }

            if (getIntent().getExtras().get("from") != null) {
                from = getIntent().getExtras().get("from").toString();
            }

            if (getIntent().getExtras().get("dimensionId") != null) {
                dimensionId = getIntent().getExtras().get("dimensionId").toString();
            }

            if (getIntent().getExtras().get("callFor") != null) {
                callFor = getIntent().getExtras().get("callFor").toString();
            }

        }


        // The received and sent fragments share one bundle. The reminder fragment gets its own
        // bundle with the type fixed to AFD, whatever dimension was opened.
        Bundle bundle = new Bundle();
        bundle.putString("feedbackType", dimension);
        bundle.putString("from", from);
        bundle.putString("dimensionId", dimensionId);
        receivedFragment = new ReceivedFragment();
        receivedFragment.setArguments(bundle);

        sentFragment = new SentFragment();
        sentFragment.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("feedbackType", "AFD");
        bundle1.putString("from", from);
        bundle1.putString("dimensionId", dimensionId);
        afdReminderFragment = new AFDReminderFragment();
        afdReminderFragment.setArguments(bundle1);

        // receivedFragment is freshly created and not yet added here, so setFragment takes the
        // full build path of setTabData.
        setFragment();


    }

    private void bindWidgetsWithAnEvent() {
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Makes exactly one of the three containers visible: position 0 shows received, 1 shows sent,
     * 2 shows the AFD reminder. Position 2 exists only when the AFD tab was added, and any other
     * position changes nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {

        switch (tabPosition) {
            case 0:
                flSent.setVisibility(View.GONE);
                frame_container.setVisibility(View.VISIBLE);
                flAFDReminder.setVisibility(View.GONE);
                break;
            case 1:
                flSent.setVisibility(View.VISIBLE);
                frame_container.setVisibility(View.GONE);
                flAFDReminder.setVisibility(View.GONE);
                break;
            case 2:
                flSent.setVisibility(View.GONE);
                frame_container.setVisibility(View.GONE);
                flAFDReminder.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Adds a fragment to the given container.
     *
     * @param id   : the container layout the fragment is added to
     * @param fObj : the fragment to add
     */

    public void replaceFragment(FrameLayout id, Fragment fObj) {
        // commit only schedules the transaction, so the fragment reports isAdded after the manager
        // has run it.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added rather than replaced, so each container must receive its fragment
        // only once; setTabData ensures this by reusing fragments the manager restored.
        ft.add(id.getId(), fObj);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onResume() {

        super.onResume();
        // Once receivedFragment is added, this call only relabels the tabs with fresh counts, for
        // example after returning from the give-feedback screen.
        setFragment();

    }

    public void setFragment() {

        // isAdded serves as the sign that the tabs and fragments already exist; until then, the
        // full build runs.
        if (receivedFragment.isAdded()) {
            setTabData(true);
        } else if (receivedFragment.isAdded() && sentFragment.isAdded()) {
            setTabData(true);
        } else {
            setTabData(false);
        }

    }

    /**
     * true only refreshes the tab labels. false creates the tabs and adds all three fragments, or
     * takes the ones the manager restored, so it must run once per activity.
     */
    public void setTabData(boolean itemDeleted) {

        if (itemDeleted) {
            setCount();
        } else {


            int receivedCount = 0;
            int sentCount = 0;
            int afdcount = 0;
            // Caches all eight dimension-and-direction counts in fields, while the labels below
            // use only the selected dimension's pair.
            strnReceivedCount = defaultFeedbackPersistenceService.getStrengthCount(RECEIVED);
            afdReceivedCount = defaultFeedbackPersistenceService.getAFDCount(RECEIVED);
            congoReceivedCount = defaultFeedbackPersistenceService.getCongoMsgCount(RECEIVED);
            endoReceivedCount = defaultFeedbackPersistenceService.getEndoCount(RECEIVED);
            strnSentCount = defaultFeedbackPersistenceService.getStrengthCount(SENT);
            afdSentCount = defaultFeedbackPersistenceService.getAFDCount(SENT);
            congoSentCount = defaultFeedbackPersistenceService.getCongoMsgCount(SENT);
            endoSentCount = defaultFeedbackPersistenceService.getEndoCount(SENT);


            // An unknown or empty dimension leaves both labels at zero.
            if (dimension.equalsIgnoreCase("STRN")) {
                receivedCount = defaultFeedbackPersistenceService.getStrengthCount(RECEIVED);
                sentCount = defaultFeedbackPersistenceService.getStrengthCount(SENT);
            } else if (dimension.equalsIgnoreCase("AFD")) {
                receivedCount = defaultFeedbackPersistenceService.getAFDCount(RECEIVED);
                sentCount = defaultFeedbackPersistenceService.getAFDCount(SENT);
            } else if (dimension.equalsIgnoreCase("CONG")) {
                receivedCount = defaultFeedbackPersistenceService.getCongoMsgCount(RECEIVED);
                sentCount = defaultFeedbackPersistenceService.getCongoMsgCount(SENT);
            } else if (dimension.equalsIgnoreCase("ENDO")) {
                receivedCount = defaultFeedbackPersistenceService.getEndoCount(RECEIVED);
                sentCount = defaultFeedbackPersistenceService.getEndoCount(SENT);
            }


            try {
                // The reminder count is the number of sent AFD feedbacks whose age in whole days
                // exceeds 30.
                List<IFeedback> feedbacks = defaultFeedbackPersistenceService.getSentFeedbacks("AFD", null, null, null);
                List<IFeedback> afdFeeds = new ArrayList<>();
                for (IFeedback iFeedback : feedbacks) {
                    try {
                        Date current_date = new Date();
                        // getCreatedOn is subtracted from Date.getTime(), so it is read as epoch
                        // milliseconds. Integer division floors the result: 31.5 days old gives 31
                        // and counts, while 30.9 days gives 30 and does not.
                        long leftTimeInDays = ((current_date.getTime() - iFeedback.getCreatedOn()) / (24 * 60 * 60 * 1000));
                        if (leftTimeInDays > 30L) {
                            afdFeeds.add(iFeedback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                }

                afdcount = afdFeeds.size();


            } catch (Exception e) {

                e.printStackTrace();
            }

            // Adding this tab as selected fires the listener bound earlier, which shows the
            // received container.
            allTabs.addTab(allTabs.newTab().setText("RECEIVED (" + receivedCount + ")"), true);
            allTabs.addTab(allTabs.newTab().setText("SENT(" + sentCount + ")"));
            // Only the AFD dimension gets a third tab, although the reminder fragment is still
            // added to its hidden container below.
            if (dimension.equalsIgnoreCase("AFD")) {
                allTabs.addTab(allTabs.newTab().setText("" + Constants.AFD_Reminder + "(" + afdcount + ")"));
            }


            FragmentManager fm = getSupportFragmentManager();
            // A ReceivedFragment already in frame_container means the manager restored all three
            // after recreation. The new instances built in setupTabLayout are then replaced by the
            // restored ones instead of being added.
            if (fm.findFragmentById(frame_container.getId()) instanceof ReceivedFragment) {
                receivedFragment = (ReceivedFragment) fm.findFragmentById(frame_container.getId());
                afdReminderFragment = (AFDReminderFragment) fm.findFragmentById(flAFDReminder.getId());
                sentFragment = (SentFragment) fm.findFragmentById(flSent.getId());
            } else {
                replaceFragment(frame_container, receivedFragment);
                replaceFragment(flAFDReminder, afdReminderFragment);
                replaceFragment(flSent, sentFragment);
            }


        }


    }

    public void setCount() {

        // Builds a separate service instance rather than using the field.
        DefaultFeedbackPersistanceService defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(this);

        int receivedCount = 0;
        int sentCount = 0;

        if (dimension.equalsIgnoreCase("STRN")) {
            receivedCount = defaultFeedbackPersistenceService.getStrengthCount(RECEIVED);
            sentCount = defaultFeedbackPersistenceService.getStrengthCount(SENT);
        } else if (dimension.equalsIgnoreCase("AFD")) {
            receivedCount = defaultFeedbackPersistenceService.getAFDCount(RECEIVED);
            sentCount = defaultFeedbackPersistenceService.getAFDCount(SENT);
        } else if (dimension.equalsIgnoreCase("CONG")) {
            receivedCount = defaultFeedbackPersistenceService.getCongoMsgCount(RECEIVED);
            sentCount = defaultFeedbackPersistenceService.getCongoMsgCount(SENT);
        } else if (dimension.equalsIgnoreCase("ENDO")) {
            receivedCount = defaultFeedbackPersistenceService.getEndoCount(RECEIVED);
            sentCount = defaultFeedbackPersistenceService.getEndoCount(SENT);
        }


        // The received and sent tabs are relabelled, also beside the AFD reminder tab.
        if (allTabs.getTabCount() >= 2) {
            // The reminder tab's count is not recomputed here and keeps the value set by
            // setTabData.
            allTabs.getTabAt(0).setText("RECEIVED (" + receivedCount + ")");
            allTabs.getTabAt(1).setText("SENT(" + sentCount + ")");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
