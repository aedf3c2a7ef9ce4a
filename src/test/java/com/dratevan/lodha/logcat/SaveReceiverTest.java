package com.dratevan.lodha.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveReceiverTest {

    @Test
    public void aSaveBroadcastKeepsItsFilterAndSavesTheLogToAFile() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.Intent ask = new android.content.Intent();
        ask.putExtra(Intent.EXTRA_FILTER, "Sync");
        new SaveReceiver().onReceive(app, ask);

        assertEquals("Sync", new Prefs(app).getFilter());
        android.content.Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SaveService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(SaveService.class, started).create().handleIntent();
        File[] saved = new File(app.getFilesDir(), "logcat").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("log."));
    }
}
