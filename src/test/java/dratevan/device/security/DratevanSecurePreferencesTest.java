/*
 * Robolectric tests of DratevanSecurePreferences. Values written under one preference file name
 * are read back by a second instance, and the raw storage must hide both keys and values; absent
 * and removed keys are also checked.
 */
package dratevan.device.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DratevanSecurePreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyCallerOfAFileReadsWhatAnotherWroteAndNothingIsStoredInTheClear() {
        // The reader below is built with a different third argument and must still read all three
        // values.
        DratevanSecurePreferences writer = new DratevanSecurePreferences(context, "lodhaPreference", "secret-one", true);
        writer.put("user_name", "asha.rao@corp.example");
        writer.put("reqId", 4711L);
        writer.put("isLoggedIn", true);

        DratevanSecurePreferences reader = new DratevanSecurePreferences(context, "lodhaPreference", "secret-two", true);
        assertEquals("asha.rao@corp.example", reader.getString("user_name"));
        assertEquals(4711L, reader.getLong("reqId"));
        assertTrue(reader.getBoolean("isLoggedIn"));

        // Reads the same file through plain SharedPreferences. The map's text lists every stored
        // key and value, so neither the key user_name nor the email may appear unchanged.
        String stored = context.getSharedPreferences("lodhaPreference", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("asha") || stored.contains("user_name"));
    }

    @Test
    public void absentKeysReadAsNullOrEmptyAndRemovedKeysAreGone() {
        DratevanSecurePreferences prefs = new DratevanSecurePreferences(context, "CRASH_NOTIFIER", "key", true);
        assertNull(prefs.getString("SUB"));
        // An absent set reads as an empty set, not null, unlike the absent string above.
        assertEquals(Collections.emptySet(), prefs.getStringSet("TOPERSON"));

        prefs.put("TOPERSON", new HashSet<String>(Collections.singleton("a@mail.example")));
        assertEquals(Collections.singleton("a@mail.example"), prefs.getStringSet("TOPERSON"));
        prefs.removeValue("TOPERSON");
        assertFalse(prefs.containsKey("TOPERSON"));
    }
}
