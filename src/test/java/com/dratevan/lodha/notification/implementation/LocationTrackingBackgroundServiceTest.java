/*
 * An end-to-end test of automatic check-in and check-out. It logs in, opens the home screen
 * through its first sync, runs the location tracker that sync started, and pauses the home screen.
 * Three fixes at one place must post notification 2001, leave one wifi scan receiver registered,
 * and send a check-in broadcast. Once that broadcast is re-sent to the resumed home screen and the
 * dialog answered, an automatic "in" record must reach the server and the local table. Fixes at a
 * second place then post notification 2002, whose intent must open home and lead to an "out"
 * record.
 */
package com.dratevan.lodha.notification.implementation;

import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.AlertDialogForAttendance;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingBackgroundServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        // count is a static field of the home activity, so it is reset before each test and again
        // before the second home screen is built.
        MainHomeScreenActivity.count = 0;
        // GPS is enabled so the tracker accepts the simulated fixes.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Three fixes at a place, three minutes apart, as the tracker asks for them. */
    private void stayAt(double latitude, double longitude) throws Exception {
        for (int i = 0; i < 3; i++) {
            // Advances the main looper clock by three minutes, running whatever falls due, before
            // each fix is delivered with the current time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
            shadowOf(locations).simulateLocation(AppTestSupport.fix(latitude, longitude, System.currentTimeMillis()));
            waitFor(() -> true);
        }
    }

    private void answerYes(String title) throws Exception {
        waitFor(() -> {
            AlertDialogForAttendance dialog = AppTestSupport.shownDialog(AlertDialogForAttendance.class);
            // The title is checked as well, so a dialog left from the other step is not answered
            // by mistake.
            return dialog != null && dialog.isShowing()
                    && title.equals(((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        });
        AppTestSupport.shownDialog(AlertDialogForAttendance.class).findViewById(R.id.bYes).performClick();
    }

    private Intent lastBroadcast() {
        Intent found = null;
        // Goes through every broadcast sent so far and keeps the last one with the auto
        // check-in/out action.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("broadCastForAcutoCheckinCheckout".equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void trackerChecksInThroughTheHomeReceiverAndOutThroughItsNotification() throws Exception {
        Intent homeIntent = AppTestSupport.logIn("asha.rao", "Asha@123");
        ActivityController<MainHomeScreenActivity> home = Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent);
        // The home screen is set up inside syncAndWait, so its first sync, which starts the
        // tracker, has ended before the loop below.
        AppTestSupport.syncAndWait(home::setup);
        Intent tracker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!LocationTrackingBackgroundService.class.getName().equals(tracker.getComponent().getClassName())) {
            tracker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(LocationTrackingBackgroundService.class, tracker).create().startCommand(0, 1);
        // With the home screen paused, the tracker reports the check-in through its notification
        // and broadcast.
        home.pause();

        stayAt(18.9828, 72.8297);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(2001));
        // Each fix replaces the wifi scan receiver of the fix before.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.getIntentFilter().hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).count());
        Intent broadcast = lastBroadcast();
        // The string extra "true" marks this broadcast as a check-in.
        assertEquals("true", broadcast.getStringExtra("fromLocationBackServiceCheckin"));

        home.resume();
        // The captured broadcast is sent again now that the resumed home screen can receive it.
        app.sendBroadcast(broadcast);
        answerYes(app.getString(R.string.auto_check_in));
        waitFor(() -> server.data.has("checkins"));
        JsonArray kept = server.data.getAsJsonArray("checkins");
        // kept is read again at the end, so the check-out is expected to be appended to this same
        // array.
        assertEquals("auto", kept.get(0).getAsJsonObject().get("checkinMode").getAsString());
        assertEquals("in", kept.get(0).getAsJsonObject().get("checkinType").getAsString());
        com.dratevan.device.db.component.DratevanDBManager db = new com.dratevan.device.db.component.DratevanDBManager(app);
        waitFor(() -> db.executeQuery("select * from checkInOut where checkinType = 'in'").size() == 1);

        home.pause();
        // The second place is 18.9950 − 18.9828 = 0.0122 degrees of latitude further north, about
        // 1.35 km at roughly 111 km per degree.
        stayAt(18.9950, 72.8296);
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(2002).contentIntent).getSavedIntent();
        // Android replaces the extras of an updated PendingIntent; Robolectric adds them to the earlier check-in's.
        for (String key : new String[] {"", "Addr", "Lat", "Long", "Time"}) {
            // The empty suffix removes the check-in flag itself, and the other four remove its
            // address, position and time.
            tapped.removeExtra("fromLocationBackServiceCheckin" + key);
        }
        MainHomeScreenActivity.count = 0;
        Robolectric.buildActivity(MainHomeScreenActivity.class, tapped).setup();
        answerYes(app.getString(R.string.auto_check_out));
        // The second server record must be the check-out.
        waitFor(() -> server.data.getAsJsonArray("checkins").size() == 2);
        assertEquals("out", kept.get(1).getAsJsonObject().get("checkinType").getAsString());
    }
}
