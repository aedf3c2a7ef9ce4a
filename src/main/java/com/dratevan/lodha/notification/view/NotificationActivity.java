/*
 * Lists the stored notifications and keeps the list current while the screen is in front. onCreate
 * looks up the notification facade, then initialization loads the list, binds it to a RecyclerView
 * through NotificationAdapter and shows either the list or a no-data text. Between onResume and
 * onPause a broadcast receiver listens for the home-screen message action and reloads the whole
 * list when the message is "received". onResume also clears the app's status-bar notifications.
 * The menu icon and the back key both return to the home screen.
 */
package com.dratevan.lodha.notification.view;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.notification.model.INotificationFacade;
import com.dratevan.lodha.notification.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity {

    Context context;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    List<NotificationModel> notificationList = new ArrayList<>();
    INotificationFacade notificationFacade;
    private TextView txtNotificationNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        context = this;

        // Fetched before initialization, because setData reads the list through this facade.
        notificationFacade = (INotificationFacade) IOCContainer.getInstance().getBean("notificationFacade", getApplicationContext());
        initialization();
        setToolBar();
        setTitle("Notification");
    }

    /**
     * initialization
     */
    public void initialization() {
        mLayoutManager = new LinearLayoutManager(this);

        // Loaded before the adapter is built, because setData replaces notificationList with a new
        // object and the adapter keeps whichever list it is given.
        setData();

        recyclerView = (RecyclerView) findViewById(R.id.reCyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NotificationAdapter(this, notificationList);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationActivity.this, MainHomeScreenActivity.class);
                // CLEAR_TOP reuses a home screen already in the task and removes the activities
                // above it; finish then closes this one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        txtNotificationNodata = (TextView) findViewById(R.id.txtNotificationNodata);

        // Must run after the no-data text view is found, since it changes that view's visibility.
        showListOrNoData();
    }

    /** Shows the list when it holds notifications, else the no-data text; run at creation and on each reload. */
    private void showListOrNoData() {
        if (notificationList != null && notificationList.size() > 0) {
            txtNotificationNodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            txtNotificationNodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // Replaces the list reference instead of filling the old list, so an adapter built earlier
        // still points at the previous data.
        notificationList = notificationFacade.getAllNotification();
        DratevanLogger.info("notificationList : " + notificationList.toString());

        if (notificationList.size() > 0) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same return to the home screen as the menu icon, started after the default back
        // handling.
        Intent intent = new Intent(NotificationActivity.this, MainHomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            // Only the "received" message triggers a reload; any other message is ignored.
            if (message.equalsIgnoreCase("received")) {

                setData();
                // A new adapter is needed because setData swapped in a new list object.
                mAdapter = new NotificationAdapter(getApplicationContext(), notificationList);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                showListOrNoData();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on the application context and paired with the unregister in onPause, so
        // reloads happen only while this screen is resumed.
        getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("homeScreenMessageReceived"));
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notifications this app has posted each time the list comes to the front.
        nMgr.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the registration in onResume, since each pause undoes one resume.
        getApplicationContext().unregisterReceiver(mMessageReceiver);
    }

}
