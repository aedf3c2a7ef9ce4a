/*
 * Checks against a stub server that building the home screen schedules alarms for both receivers.
 * It also checks that the daily sync alarm writes today's date under the user's completion key.
 * Last, it checks that the upgrade receiver sets a flag that the next home visit clears. Setup
 * logs in and builds the home screen inside syncAndWait.
 */
package com.dratevan.lodha.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.util.UpgradeReceiver;

import dratevan.device.security.DratevanSecurePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.StubServer;

/** The home screen's daily alarms and the re-sync after an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Opens the app's preference store by its name so tests can seed and read keys directly.
     */
    private final DratevanSecurePreferences prefs = new DratevanSecurePreferences(app, "lodhaPreference", "", true);
    private StubServer server;

    @Before
    public void openHome() throws Exception {
        server = AppTestSupport.startServer();
        Intent home = AppTestSupport.logIn("asha.rao", "Asha@123");
        AppTestSupport.syncAndWait(() -> Robolectric.buildActivity(MainHomeScreenActivity.class, home).setup());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homeSchedulesBothAlarmsAndTheDailySyncRecordsItsCompletion() throws Exception {
        List<String> receivers = new ArrayList<String>();
        // Each scheduled alarm's pending intent is unpacked to the class name of the component it
        // targets.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(receivers.contains(AlarmReceiver.class.getName()));
        assertTrue(receivers.contains(AlaramReceiverForDataDelete.class.getName()));

        String key = "asha.rao@corp.example_DailySyncCompletionDate";
        // An old completion date is seeded first, so the final assertion proves the receiver wrote
        // a new one.
        prefs.put(key, "2000-01-01");
        AppTestSupport.syncAndWait(() -> new AlarmReceiver().onReceive(app, new Intent()));

        // The stored date must equal today in the yyyy-MM-dd format.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString(key));
    }

    @Test
    public void upgradeAsksForAResyncOnTheNextHomeVisit() throws Exception {
        new UpgradeReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(prefs.getBoolean("onUpgradeSync"));

        // A home screen built with an empty intent still clears the upgrade flag.
        AppTestSupport.syncAndWait(() -> Robolectric.buildActivity(MainHomeScreenActivity.class, new Intent()).setup());
        assertEquals(false, prefs.getBoolean("onUpgradeSync"));
    }
}
