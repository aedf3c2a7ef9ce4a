/*
 * Checks that a logged error and an older stored row both reach the upload request, and that the
 * log table is empty afterwards. The test finds the alarm that targets
 * DratevanLoggerSubmitService, runs that intent through the service synchronously against a stub
 * server, then inspects what the server received.
 */
package com.dratevan.android.component.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DratevanLoggerSubmitServiceTest {

    @Test
    public void errorsAreKeptUploadedAndTheOldOnesPurged() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DratevanDBManager db = new DratevanDBManager(app);
        DratevanLogger.error("sync failed for user 101");
        // The timestamp is in seconds, 400 days back: 400 * 24 * 3600 = 34,560,000 s before now.
        db.executeUpdate("insert into dratevan_remote_logging (data, currentTimeStamp) values (?, ?)",
                new Object[] {"{\"message\":\"last year\"}", System.currentTimeMillis() / 1000L - 400L * 24 * 3600});
        // One row comes from the logger call and one from the insert.
        assertEquals(2, db.executeQuery("select * from dratevan_remote_logging").size());

        Intent scheduled = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The last matching alarm wins; if none matches, the service gets a null intent.
            if (DratevanLoggerSubmitService.class.getName().equals(intent.getComponent().getClassName())) {
                scheduled = intent;
            }
        }
        StubServer server = AppTestSupport.startServer();
        try {
            Robolectric.buildIntentService(DratevanLoggerSubmitService.class, scheduled).create().handleIntent();
            // Both rows are sent, the old one included.
            assertEquals(2, server.data.getAsJsonArray("clientLogs").size());
            assertTrue(server.data.getAsJsonArray("clientLogs").toString().contains("sync failed for user 101"));
            // After the upload no row is left, old or new.
            assertEquals(0, db.executeQuery("select * from dratevan_remote_logging").size());
        } finally {
            server.stop();
        }
    }
}
