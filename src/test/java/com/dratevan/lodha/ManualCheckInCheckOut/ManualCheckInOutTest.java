/*
 * Robolectric tests drive attendance end to end against a test server started before each test: a
 * user logs in, the home screen syncs, and a simulated GPS fix reaches the manual check-in or
 * check-out screen or the home screen itself. A shadowed Geocoder gives every fix the same office
 * address, so results turn only on coordinates, time and connectivity. Each test then checks what
 * the server kept under "checkins" (type, office flag, dates) and what the local checkInOut table
 * holds. The helpers share the LocationManager shadow and the server field, and openManualScreen
 * needs a logged-in home intent.
 */
package com.dratevan.lodha.ManualCheckInCheckOut;

import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.AlertDialogForAttendance;
import com.dratevan.lodha.home.view.MainHomeScreenActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import server.StubServer;

/**
 * Registers OfficeGeocoder as a shadow for every test in the class, so any Geocoder lookup the app
 * makes returns the single address below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManualCheckInOutTest.OfficeGeocoder.class)
public class ManualCheckInOutTest {

    /** The device's geocoder, which names every place the office's address. */
    @Implements(Geocoder.class)
    public static class OfficeGeocoder {

        /**
         * Ignores the coordinates and maxResults and always returns a one-element list, so an
         * office check never depends on real geocoding.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Mahalaxmi, Mumbai");
            address.setSubLocality("Mahalaxmi");
            return Collections.singletonList(address);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed in the tests to switch the GPS provider on and to push fixes to whatever listeners
     * the screens register.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * A fresh server per test, started in logInAtTheOffice and stopped in stopServer, so kept
     * records never leak between tests.
     */
    private StubServer server;

    @Before
    public void logInAtTheOffice() throws Exception {
        server = AppTestSupport.startServer();
        // The home screen's static count outlives a single test in the same process; setting it to
        // zero gives each test the same starting value.
        MainHomeScreenActivity.count = 0;
        // Without an enabled GPS provider the screens' location requests would receive none of the
        // simulated fixes.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A fix stamped with the current time, for tests that feed the home screen directly rather
     * than a manual screen.
     */
    private static Location at(double latitude, double longitude) {
        return AppTestSupport.fix(latitude, longitude, System.currentTimeMillis());
    }

    /** Opens the drawer's manual check-in/out item of a new home screen, and the screen it starts with a fix at the office. */
    private Activity openManualScreen(Intent homeIntent) throws Exception {
        return openManualScreen(homeIntent, System.currentTimeMillis());
    }

    private Activity openManualScreen(Intent homeIntent, long fixTime) throws Exception {
        // The default coordinates are the office fix used by most tests; other callers pass their
        // own position.
        return openManualScreen(homeIntent, fixTime, 18.9828, 72.8297);
    }

    private Activity openManualScreen(Intent homeIntent, long fixTime, double latitude, double longitude) throws Exception {
        MainHomeScreenActivity[] home = new MainHomeScreenActivity[1];
        // The home screen is built from the logged-in intent so its drawer reflects that user's
        // state.
        home[0] = Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup().get();
        // A condition that is already true, so this only gives pending work one pass through
        // waitFor before the drawer is read.
        waitFor(() -> true);
        ListView drawer = home[0].findViewById(R.id.left_drawer_main);
        // Clicks the drawer row at position 3; the tests rely on it being the manual check-in/out
        // item.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        Intent manual = shadowOf(home[0]).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(manual.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, manual).setup().get();
        waitFor(() -> true);
        // Past the screen's fastest update interval, so this fix follows any earlier one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        // The fix goes out only after the screen is set up and the clock has moved on, so the
        // screen is already listening when it arrives.
        shadowOf(locations).simulateLocation(AppTestSupport.fix(latitude, longitude, fixTime));
        waitFor(() -> true);
        return activity;
    }

    /**
     * The newest record the server kept; the callers wait until "checkins" exists first, since
     * this reads it unchecked.
     */
    private JsonObject lastCheckIn() {
        JsonArray kept = server.data.getAsJsonArray("checkins");
        return kept.get(kept.size() - 1).getAsJsonObject();
    }

    @Test
    public void drawerOpensCheckInThenCheckOutAndEachIsSentWithTheOfficeFlag() throws Exception {
        Intent homeIntent = AppTestSupport.logIn("asha.rao", "Asha@123");
        AppTestSupport.syncAndWait(() -> Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup());
        Robolectric.buildActivity(ManualCheckOutActivity.class).setup().pause().stop().destroy();

        // Nothing is checked in yet, so the drawer item must open the check-in screen.
        Activity checkIn = openManualScreen(homeIntent);
        assertEquals(ManualCheckInActivity.class, checkIn.getClass());
        checkIn.findViewById(R.id.button_check_in).performClick();
        waitFor(() -> server.data.has("checkins"));
        assertEquals("in", lastCheckIn().get("checkinType").getAsString());
        // "N" is the flag the server keeps for a fix at the office, which the geocoder above
        // guarantees.
        assertEquals("N", lastCheckIn().get("nonLodhaLocation").getAsString());
        DratevanDBManager db = new DratevanDBManager(app);
        // With one local 'in' row stored, the next drawer click is expected to open the check-out
        // screen instead.
        waitFor(() -> db.executeQuery("select * from checkInOut where checkinType = 'in'").size() == 1);

        Activity checkOut = openManualScreen(homeIntent);
        assertEquals(ManualCheckOutActivity.class, checkOut.getClass());
        checkOut.findViewById(R.id.button_check_out).performClick();
        // The check-out is the second record, so the wait is on the array reaching two entries
        // rather than on its existence.
        waitFor(() -> server.data.getAsJsonArray("checkins").size() == 2);
        assertEquals("out", lastCheckIn().get("checkinType").getAsString());
        assertEquals("N", lastCheckIn().get("nonLodhaLocation").getAsString());
    }

    @Test
    public void checkInAtTheSecondOfficeIsSentAsAnOfficeCheckIn() throws Exception {
        Intent homeIntent = AppTestSupport.logIn("asha.rao", "Asha@123");
        AppTestSupport.syncAndWait(() -> Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup());
        // A second set of office coordinates, passed through the four-argument helper, must also
        // be kept with the office flag "N".
        Activity checkIn = openManualScreen(homeIntent, System.currentTimeMillis(), 19.0027, 72.8271);
        checkIn.findViewById(R.id.button_check_in).performClick();
        waitFor(() -> server.data.has("checkins"));
        assertEquals("N", lastCheckIn().get("nonLodhaLocation").getAsString());
    }

    /**
     * Waits for an attendance dialog with this exact title, then taps Yes; matching the title
     * keeps a leftover check-in prompt from being answered as the check-out one.
     */
    private void answerYes(String title) throws Exception {
        waitFor(() -> {
            AlertDialogForAttendance dialog = AppTestSupport.shownDialog(AlertDialogForAttendance.class);
            return dialog != null && dialog.isShowing()
                    && title.equals(((android.widget.TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        });
        AppTestSupport.shownDialog(AlertDialogForAttendance.class).findViewById(R.id.bYes).performClick();
    }

    @Test
    public void homeChecksInNearTheOfficeAndOutOnLeavingIt() throws Exception {
        Intent homeIntent = AppTestSupport.logIn("asha.rao", "Asha@123");
        MainHomeScreenActivity[] home = new MainHomeScreenActivity[1];
        AppTestSupport.syncAndWait(() -> home[0] = Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup().get());

        // A first fix slightly off the office coordinates must raise no attendance prompt.
        shadowOf(locations).simulateLocation(at(18.9850, 72.8296));
        waitFor(() -> true);
        assertEquals(null, AppTestSupport.shownDialog(AlertDialogForAttendance.class));
        // Moves the clock past the fastest update interval, as in openManualScreen, so the office
        // fix that follows is not dropped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        shadowOf(locations).simulateLocation(at(18.9828, 72.8297));
        // Reaching the office coordinates raises the auto check-in prompt, which must be accepted
        // before anything is sent.
        answerYes(app.getString(R.string.auto_check_in));
        waitFor(() -> server.data.has("checkins"));
        assertEquals("in", lastCheckIn().get("checkinType").getAsString());
        DratevanDBManager db = new DratevanDBManager(app);
        waitFor(() -> db.executeQuery("select * from checkInOut where checkinType = 'in'").size() == 1);
        // The home screen fills in the check-in time once the record is stored.
        waitFor(() -> ((android.widget.TextView) home[0].findViewById(R.id.txtCheckInTime)).getText().length() > 0);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        // A fix further from the office raises the auto check-out prompt on the same home screen.
        shadowOf(locations).simulateLocation(at(18.9900, 72.8296));
        answerYes(app.getString(R.string.auto_check_out));
        waitFor(() -> server.data.getAsJsonArray("checkins").size() == 2);
        assertEquals("out", lastCheckIn().get("checkinType").getAsString());
    }

    @Test
    public void checkOutBeforeSevenInTheMorningCountsForThePreviousDay() throws Exception {
        AppTestSupport.home("asha.rao", "Asha@123");
        java.util.Calendar early = java.util.Calendar.getInstance();
        // Keeps today's date and the current minutes but moves the hour to 2, before the seven
        // o'clock cutoff in the test's name.
        early.set(java.util.Calendar.HOUR_OF_DAY, 2);
        Activity checkOut = Robolectric.buildActivity(ManualCheckOutActivity.class).setup().get();
        waitFor(() -> true);
        shadowOf(locations).simulateLocation(AppTestSupport.fix(18.9828, 72.8297, early.getTimeInMillis()));
        waitFor(() -> true);
        // Rolled back one day after the fix was sent: a fix at 02:00 today must show yesterday's
        // date in dd.MM.yyyy, and the kept actualDateTime must equal yesterday at that same 02:00.
        early.add(java.util.Calendar.DATE, -1);
        String yesterday = new java.text.SimpleDateFormat("dd.MM.yyyy").format(early.getTime());
        assertEquals(yesterday, ((android.widget.TextView) checkOut.findViewById(R.id.textview_date_from)).getText().toString());
        checkOut.findViewById(R.id.button_check_out).performClick();
        waitFor(() -> server.data.has("checkins"));
        assertEquals(early.getTimeInMillis(), lastCheckIn().get("actualDateTime").getAsLong());
        assertEquals(yesterday, lastCheckIn().get("date").getAsString());
    }

    @Test
    public void checkInWhileOfflineKeepsNoCheckIn() throws Exception {
        Intent homeIntent = AppTestSupport.logIn("asha.rao", "Asha@123");
        AppTestSupport.syncAndWait(() -> Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup());
        Activity checkIn = openManualScreen(homeIntent);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline to the check-in screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        checkIn.findViewById(R.id.button_check_in).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // Offline, the tap shows a toast and stores nothing, neither locally nor on the server.
        assertEquals(0, new DratevanDBManager(app).executeQuery("select * from checkInOut").size());
        assertEquals(false, server.data.has("checkins"));
        // Restoring the saved network lets the same screen send the check-in on a second tap.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        checkIn.findViewById(R.id.button_check_in).performClick();
        waitFor(() -> server.data.has("checkins"));
    }

    @Test
    public void firstCheckInOfTheDayAsksTheManagerAboutAbsentReportsThenAboutHisOwnDay() throws Exception {
        Intent homeIntent = AppTestSupport.logIn("vikram.shah", "Vikram@123");
        MainHomeScreenActivity[] home = new MainHomeScreenActivity[1];
        AppTestSupport.syncAndWait(() -> home[0] = Robolectric.buildActivity(MainHomeScreenActivity.class, homeIntent).setup().get());
        // The manager's home screen opens with the mood meter, which is answered and synced before
        // the drawer is used.
        AppTestSupport.shownDialog(com.dratevan.lodha.home.view.MoodMeterDialog.class).findViewById(R.id.ll_goodSmileyLayout).performClick();
        waitFor(() -> server.data.has("moods"));
        ListView drawer = home[0].findViewById(R.id.left_drawer_main);
        // Drawer item 0 starts a sync that brings in the team's leave and OD records; two are
        // expected.
        AppTestSupport.syncAndWait(() -> drawer.performItemClick(drawer.getChildAt(0), 0, 0));
        DratevanDBManager db = new DratevanDBManager(app);
        waitFor(() -> db.executeQuery("select * from leaveOd").size() == 2);

        // Because reports have leave or OD records today, the manager's first check-in raises the
        // team dialog before anything about his own day.
        openManualScreen(homeIntent).findViewById(R.id.button_check_in).performClick();
        waitFor(() -> AppTestSupport.shownDialog(com.dratevan.lodha.odleave.ManagerTeamODLeadveDialog.class) != null);
        android.app.Dialog aware = AppTestSupport.shownDialog(com.dratevan.lodha.odleave.ManagerTeamODLeadveDialog.class);
        aware.findViewById(R.id.rbManagerOpt1).performClick();
        aware.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> server.data.has("awareness"));
        JsonObject sent = server.data.getAsJsonArray("awareness").get(0).getAsJsonObject();
        // The awareness record names the absent report's user id, not the manager's.
        assertEquals("101", sent.get("userTableId").getAsString());
        assertEquals("aware", sent.get("status").getAsString());
        // Only after the team answer is the manager asked about his own leave or OD.
        waitFor(() -> AppTestSupport.shownDialog(com.dratevan.lodha.odleave.AutoCheckInLeaveOdDialog.class) != null);
    }
}
