/*
 * Tests for the log viewer screen and its save service. One test opens the screen through its
 * launcher entry after a home screen run, checks that it shows the home activity's log lines,
 * applies a plain filter and a regular expression through the filter dialog, rejects a broken
 * pattern, and saves what is shown. The other sends a save broadcast that carries a filter and
 * checks both the saved file and the stored filter. The helpers press dialog buttons and run the
 * looper so the listeners finish, and saved() runs the started SaveService by hand and reads the
 * single file it writes.
 */
package com.dratevan.lodha.logcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.login.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The log screen, opened from its own launcher entry. */
    private LogActivity fromLauncher() {
        // Asks the package manager for this package's launcher activities; the loop keeps the one
        // named LogActivity, so the test only proceeds if the screen is declared as a launcher
        // entry.
        android.content.Intent main = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String entry = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            entry = LogActivity.class.getName().equals(info.activityInfo.name) ? info.activityInfo.name : entry;
        }
        return Robolectric.buildActivity(LogActivity.class, main.setClassName(app, entry)).setup().get();
    }

    /** Sets the filter on the filter dialog that the menu opens, and presses Ok. */
    private static AlertDialog filter(LogActivity log, String filter, boolean pattern) {
        shadowOf(log).clickMenuItem(R.id.menu_filter);
        // The latest dialog is the filter dialog the menu click has just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.filter_edit)).setText(filter);
        ((android.widget.CheckBox) dialog.findViewById(R.id.pattern_checkbox)).setChecked(pattern);
        // Pressing Ok applies the filter; the dialog is returned so a test can check whether it
        // stayed open.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    /** Presses a dialog's button; its listener runs on the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the click queued on the main looper, so the listener's effects are
        // in place when press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the save service that a save broadcast started, and returns the one file it wrote. */
    private String saved() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent started;
        // Earlier started services are taken off the queue and skipped until the SaveService start
        // is reached.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!SaveService.class.getName().equals(started.getComponent().getClassName()));
        // handleIntent runs the service's work on the test thread, so the file exists once this
        // returns.
        Robolectric.buildIntentService(SaveService.class, started).create().handleIntent();
        File[] files = new File(app.getFilesDir(), "logcat").listFiles();
        // Exactly one file is expected in the logcat folder under the app's files directory.
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    private static void assertEachLine(String text, String regex) {
        // An empty text would pass the loop without checking anything, so some text is required
        // first.
        assertTrue(text, text.length() > 0);
        for (String line : text.split("\n")) {
            // find() matches anywhere in the line; an anchor such as $ applies at the end of each
            // line because the text is split on newlines first.
            assertTrue(line, java.util.regex.Pattern.compile(regex).matcher(line).find());
        }
    }

    @Test
    public void logScreenShowsThisRunsLogFiltersItAndSavesWhatItShows() throws Exception {
        // The home screen logs what it shows once its first sync has ended.
        server.StubServer server = com.dratevan.lodha.AppTestSupport.startServer();
        // The server is only needed for this login and sync, which put home screen lines into the
        // log.
        com.dratevan.lodha.AppTestSupport.home("asha.rao", "Asha@123");
        server.stop();
        LogActivity log = fromLauncher();
        TextView shown = log.findViewById(R.id.log_text);
        // The screen must show a debug line tagged with the home activity's class name.
        assertTrue(shown.getText().toString().contains(" D/com.dratevan.lodha.home.view.MainHomeScreenActivity("));

        filter(log, "Survey Tile Visible", false);
        assertEquals("Filter: Survey Tile Visible", log.getTitle().toString());
        assertEachLine(shown.getText().toString(), "Survey Tile Visible");

        // "(Survey" leaves a group unclosed, so as a pattern it is invalid: the dialog must stay
        // open with its error visible, and the title must keep the earlier filter.
        AlertDialog invalid = filter(log, "(Survey", true);
        assertTrue(invalid.isShowing());
        assertEquals(android.view.View.VISIBLE, invalid.findViewById(R.id.pattern_error_text).getVisibility());
        assertEquals("Filter: Survey Tile Visible", log.getTitle().toString());
        // Cancel closes the dialog without changing the filter.
        press(invalid, AlertDialog.BUTTON_NEGATIVE);

        // Matches lines tagged with the home activity, with a number in parentheses, whose message
        // ends with "Visible".
        String regex = "MainHomeScreenActivity\\(\\s*\\d+\\): .*Visible$";
        filter(log, regex, true);
        assertEquals("Filter: " + regex, log.getTitle().toString());
        assertEachLine(shown.getText().toString(), regex);

        shadowOf(log).clickMenuItem(R.id.menu_save);
        // The saved file must hold only lines that match the filter on screen.
        assertEachLine(saved(), regex);
    }

    @Test
    public void aSaveBroadcastWithAFilterSavesTheFilteredLog() throws Exception {
        // Starting the launcher activity writes log lines with its name, giving the filter
        // something to match.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // No Intent class is imported, so Intent here resolves to the class of this package, which
        // supplies the save action and the filter extra.
        app.sendBroadcast(new android.content.Intent(Intent.ACTION_SAVE).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_FILTER, "LauncherActivity"));
        assertEachLine(saved(), "LauncherActivity");
        // The broadcast's filter is also stored in Prefs.
        assertEquals("LauncherActivity", new Prefs(app).getFilter());
    }
}
