/*
 * Tests the GPS reminder. Before each test the stub server is started, the static snooze setting
 * is cleared, and the GPS provider is turned off. The test syncs a shift that starts thirty
 * minutes from now, opens the home screen, and runs the started GPSActivationService by hand,
 * which must post notification 2003 and show the snooze dialog. Choosing five minutes must
 * schedule a repeating alarm for AlarmSnoozeReceiver, and firing that receiver must post
 * notification 2004.
 */
package com.dratevan.lodha.notification.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.dratevan.lodha.home.view.SetSnoozeDialog;
import com.google.gson.JsonObject;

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
public class GPSActivationServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        // alarmSnooze is static, so it is cleared here rather than left at whatever an earlier run
        // in the same class loader set.
        MainHomeScreenActivity.alarmSnooze = "";
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the service sees location as disabled.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent startedService(Class<?> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Takes started services off the queue until one of the requested type is found.
        while (!type.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return started;
    }

    @Test
    public void gpsOffBeforeTheShiftRemindsAndTheSnoozeRemindsAgain() throws Exception {
        long now = System.currentTimeMillis();
        JsonObject shift = new JsonObject();
        shift.addProperty("id", 701);
        shift.addProperty("workScheduleCode", "GEN");
        shift.addProperty("date", new SimpleDateFormat("dd.MM.yyyy").format(new Date(now)));
        // The shift starts 30 × 60000 ms = 30 minutes from now and ends 9 × 3600000 ms = 9 hours
        // from now; at 10:00:00 this gives 10:30:00 and 19:00:00 for today's date.
        shift.addProperty("shiftStart", new SimpleDateFormat("HH:mm:ss").format(new Date(now + 30 * 60000)));
        shift.addProperty("shiftEnd", new SimpleDateFormat("HH:mm:ss").format(new Date(now + 9 * 3600000)));
        server.sync.put("workScheduleMaster", shift);
        AppTestSupport.home("asha.rao", "Asha@123");

        // create() then startCommand(0, 1) runs the service's onStartCommand directly on the test
        // thread.
        Robolectric.buildService(GPSActivationService.class, startedService(GPSActivationService.class)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(2003));
        AppTestSupport.waitFor(() -> AppTestSupport.shownDialog(SetSnoozeDialog.class) != null);
        SetSnoozeDialog snooze = AppTestSupport.shownDialog(SetSnoozeDialog.class);
        snooze.findViewById(R.id.rbFiveMin).performClick();
        // The five-minute option is chosen before Ok.
        snooze.findViewById(R.id.bSnoozeOk).performClick();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = null;
        // Finds the scheduled alarm whose PendingIntent targets AlarmSnoozeReceiver; its repeat
        // interval must be 5 × 60000 = 300000 ms.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(scheduled.operation).getSavedIntent();
            if (AlarmSnoozeReceiver.class.getName().equals(target.getComponent().getClassName())) {
                alarm = target;
                assertEquals(5 * 60000, scheduled.interval);
            }
        }
        // The receiver is called directly with the saved intent, without waiting out the alarm
        // time.
        new AlarmSnoozeReceiver().onReceive(app, alarm);
        assertNotNull(shadowOf(notifications).getNotification(2004));
    }
}
