/*
 * Robolectric tests of the home screen, each run against a stub server that is started before the
 * test and stopped after it. Every test logs in through AppTestSupport, builds the home activity,
 * and waits for the mood question, which marks the end of the first sync. The tests then check the
 * rows that sync wrote, the tile navigation, a resync started from the drawer, a sync that fails
 * on credentials, and a mood that is kept while offline. The db field opens the application's
 * database, so assertions query with SQL the same tables the activity fills.
 */
package com.dratevan.lodha.home.view;

import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.AlertDialogForAttendance;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainHomeScreenActivityTest {

    private StubServer server;
    /**
     * Built once per test instance over the Robolectric application, so its queries see what the
     * activity under test stored.
     */
    private final DratevanDBManager db = new DratevanDBManager(RuntimeEnvironment.getApplication());

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // JUnit runs @After even when the test fails, so a failing test still releases the stub
        // server.
        server.stop();
    }

    /** Logs in, opens the home screen and waits for its first sync to end with the mood question. */
    private MainHomeScreenActivity openHome(String user, String password) throws Exception {
        // logIn returns the intent that opens the home screen for this session, and it is passed
        // unchanged to the activity.
        Intent home = AppTestSupport.logIn(user, password);
        // setup() takes the activity through create, start and resume, which is when its first
        // sync is started.
        MainHomeScreenActivity activity = Robolectric.buildActivity(MainHomeScreenActivity.class, home).setup().get();
        waitFor(() -> moodDialog() != null);
        return activity;
    }

    private static Dialog moodDialog() {
        // getShownDialogs lists every dialog shown so far, including dismissed ones, so isShowing
        // picks out the one still on screen. This returns null while none is showing, and openHome
        // polls until it is not null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MoodMeterDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void firstVisitSyncsTheUsersRecordsAndShowsTheDashboard() throws Exception {
        MainHomeScreenActivity home = openHome("asha.rao", "Asha@123");

        // The stub's login data is expected to produce user id 101 and two associate rows once the
        // first sync has ended.
        assertEquals(101, db.executeQuery("select id from user").get(0).get("id"));
        assertEquals(2, db.executeQuery("select * from associates").size());
        // Polled instead of read once, since the tile count may be written after setup returns.
        waitFor(() -> "0".equals(((TextView) home.findViewById(R.id.txtTimeMangementCount)).getText().toString()));
        home.findViewById(R.id.llTimeMangementLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen started by the click just before it.
        assertEquals(TimeManagementActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.llFeedbackLayout).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.llAwardsLayout).performClick();
        assertEquals(com.dratevan.lodha.awards.AwardsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.llProfile).performClick();
        // The profile screen is built from the intent the click queued, so it gets the same extras
        // the real start would.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Asha Rao", ((TextView) profile.findViewById(R.id.tvFullName)).getText().toString());
        assertEquals("Projects", ((TextView) profile.findViewById(R.id.tvDeptName)).getText().toString());
    }

    @Test
    public void drawerSyncPullsModifiedDeletedAndPagedRecords() throws Exception {
        MainHomeScreenActivity home = openHome("asha.rao", "Asha@123");
        // The mood question is closed here, leaving the drawer as the only thing this test drives.
        moodDialog().dismiss();
        JsonObject department = new JsonObject();
        department.addProperty("id", 11);
        department.addProperty("deptName", "Projects and Planning");
        // Records queued on the stub's sync feed are returned by the next sync: one changed
        // department and one deletion of holiday 402.
        server.sync.put("department", department);
        server.sync.delete("holidayCalendar", "402");
        // 2001 new associates are queued on top of the two seeded ones, so the sync must read
        // several pages: 2 + 2001 = 2003 rows are expected afterwards.
        for (int i = 0; i < 2001; i++) {
            JsonObject associate = new JsonObject();
            associate.addProperty("id", 5000 + i);
            associate.addProperty("userName", "associate" + i + "@corp.example");
            server.sync.put("associates", associate);
        }

        ListView drawer = home.findViewById(R.id.left_drawer_main);
        // Drawer row 0 starts a sync, and syncAndWait returns only once that sync has ended.
        AppTestSupport.syncAndWait(() -> drawer.performItemClick(drawer.getChildAt(0), 0, 0));

        assertEquals(2003, db.executeQuery("select * from associates").size());
        assertEquals("Projects and Planning", db.executeQuery("select deptName from department where id = 11").get(0).get("deptName"));
        assertEquals(0, db.executeQuery("select * from holidayCalendar where id = 402").size());
        // Three holiday rows are expected to remain once 402 has been removed.
        assertEquals(3, db.executeQuery("select * from holidayCalendar").size());

        // Drawer row 1 opens the attendance dialog, whose server image becomes the connected
        // drawable once the server answers.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        ImageView serverRow = AppTestSupport.shownDialog(AlertDialogForAttendance.class).findViewById(R.id.imageViewServer);
        waitFor(() -> shadowOf(serverRow.getDrawable()).getCreatedFromResId() == R.drawable.connected);
        // Adapter item 5 is the drawer row that carries the version label.
        assertEquals("Version  4.0.0", ((com.dratevan.lodha.home.model.DataModel) drawer.getAdapter().getItem(5)).name);
    }

    @Test
    public void badCredentialsStopTheSyncWithTheServersReason() throws Exception {
        MainHomeScreenActivity home = openHome("asha.rao", "Asha@123");
        moodDialog().dismiss();
        // The password is changed on the stub only, so the credentials the app sends on the next
        // sync no longer match.
        server.data.getAsJsonArray("employees").get(0).getAsJsonObject().addProperty("password", "Changed@1");
        // The sync table is captured as text before the sync so the final assertion can show that
        // the failed sync left it unchanged.
        String lastSync = db.executeQuery("select data from sync").toString();

        ListView drawer = home.findViewById(R.id.left_drawer_main);
        AppTestSupport.syncAndWait(() -> drawer.performItemClick(drawer.getChildAt(0), 0, 0));

        assertEquals("Sync failed , Authentication Failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(lastSync, db.executeQuery("select data from sync").toString());
    }

    @Test
    public void chosenMoodIsSentOrKeptUntilTheDeviceIsOnline() throws Exception {
        openHome("asha.rao", "Asha@123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device is offline, so the chosen mood is expected to go to
        // the local moodmeter table.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        moodDialog().findViewById(R.id.ll_goodSmileyLayout).performClick();
        waitFor(() -> db.executeQuery("select mood from moodmeter").size() == 1);
        assertEquals("GOOD", db.executeQuery("select mood from moodmeter").get(0).get("mood"));

        // Restores a connected wifi network before a new home screen is built, so the stored mood
        // can be sent.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The empty intent suffices here because the session from openHome is still in place.
        Robolectric.buildActivity(MainHomeScreenActivity.class, new Intent()).setup();
        waitFor(() -> server.data.has("moods"));
        assertEquals("GOOD", server.data.getAsJsonArray("moods").get(0).getAsJsonObject().get("smileyType").getAsString());
        // The server copy must carry a record time besides the smiley type.
        assertTrue(server.data.getAsJsonArray("moods").get(0).getAsJsonObject().has("recordDateTime"));
    }
}
