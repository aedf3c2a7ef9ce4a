/*
 * Tests of push notifications. The @Before method logs in, checks that the login screen started
 * GCMRegistrationIntentService, runs that service by hand, and opens the home screen inside
 * syncAndWait. One test checks that the token stored in preferences reaches the user's record on
 * the stub server. The other delivers a push straight to GCMPushReceiverService and checks the
 * home badge, the posted notification, and the row that NotificationActivity lists.
 */
package com.dratevan.lodha.notification.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.notification.view.NotificationActivity;

import dratevan.device.security.DratevanSecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MainHomeScreenActivity home;

    /** Logs in (the login screen starts the device registration), then opens home, whose first sync uploads the token. */
    @Before
    public void logInAndOpenHome() throws Exception {
        server = AppTestSupport.startServer();
        Intent homeIntent = AppTestSupport.logIn("asha.rao", "Asha@123");
        // The registration service must be the first service started after login.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GCMRegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // handleIntent runs the registration on the test thread, so the token is stored before
        // home opens.
        Robolectric.buildIntentService(GCMRegistrationIntentService.class, registration).handleIntent();
        // The lambda stores the built activity in the home field so the tests can read its views.
        AppTestSupport.syncAndWait(() -> home = Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup().get());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRegisteredTokenIsUploadedForTheUser() throws Exception {
        // The token is read from the same preference store that registration wrote.
        String token = new DratevanSecurePreferences(app, "lodhaPreference", "", true).getString("DeviceToken");
        assertNotNull(token);
        // Polled, since the token may reach the server after syncAndWait returns.
        AppTestSupport.waitFor(() -> server.data.getAsJsonArray("employees").get(0).getAsJsonObject().has("gcmToken"));
        assertEquals(token, server.data.getAsJsonArray("employees").get(0).getAsJsonObject().get("gcmToken").getAsString());
    }

    @Test
    public void aPushIsStoredNotifiedCountedAndListed() throws Exception {
        // The extras form the push payload that the receiver service reads.
        Intent push = new Intent(app, GCMPushReceiverService.class);
        push.putExtra("from", "sender");
        push.putExtra("title", "Feedback received");
        push.putExtra("message", "Vikram appreciated your work");
        push.putExtra("senderName", "Vikram Shah");
        push.putExtra("designation", "Project Manager");
        push.putExtra("feedbackType", "ENDO");
        push.putExtra("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        push.putExtra("isAnonymous", "N");
        // startCommand hands the push to the service directly, skipping the messaging service.
        Robolectric.buildService(GCMPushReceiverService.class, push).create().startCommand(0, 1);
        AppTestSupport.waitFor(() -> true);

        // The home screen's badge must count the one stored push.
        assertEquals("1", ((TextView) home.findViewById(R.id.hotlist_hot)).getText().toString());
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification's content intent must open the notification list.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), opens.getComponent().getClassName());

        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, opens).setup().get();
        RecyclerView rows = list.findViewById(R.id.reCyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Measuring and laying out the list makes the RecyclerView create its row views; without
        // it getChildAt(0) would have no row to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("Vikram appreciated your work", ((TextView) rows.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());
    }
}
