/*
 * Drives the leader board through the app. Each test logs in, opens feedback from the home screen,
 * and taps the leader board icon. It then builds LeaderBoard_Fragment_Container from the intent
 * that tap started. Feedback data is shaped on the server before the board opens, by cloning the
 * server's feedback record with id 1 under new ids, types and creation times. The lists fill after
 * background work, so every check polls their adapters through waitFor.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    /**
     * Set before each test and read by the feedback helper and the after method.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        // stopAfterSyncs waits until FROM_SYNC_FLAG reads "false" twice, half a second apart, so
        // syncs that the screens started end before the server stops.
        AppTestSupport.stopAfterSyncs(server);
    }

    private ActivityController<LeaderBoard_Fragment_Container> leaderBoard() throws Exception {
        // open taps the feedback tile on the home screen and builds the screen that the tap
        // starts.
        Activity feedback = open(AppTestSupport.home("asha.rao", "Asha@123"), R.id.llFeedbackLayout);
        feedback.findViewById(R.id.ivleaderBoard).performClick();
        return Robolectric.buildActivity(LeaderBoard_Fragment_Container.class, nextStarted(feedback)).setup();
    }

    /** The first row's name and count once the shown top-five list has the given number of rows. */
    private static String top(Activity board, int rows) throws Exception {
        waitFor(() -> {
            ListView list = board.findViewById(R.id.top_listview);
            // The list and its adapter exist only once the fragment has loaded data, hence the
            // null checks before counting rows.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        ListView list = board.findViewById(R.id.top_listview);
        // The first row is built straight from the adapter, so no layout pass is needed to read
        // its texts.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.ftv_topName)).getText() + " " + ((TextView) row.findViewById(R.id.ftv_count)).getText();
    }

    /** Opens the organisation board and waits until it shows one department. */
    private static ExpandableListView organisation(Activity board) throws Exception {
        board.findViewById(R.id.tvOrganisation).performClick();
        waitFor(() -> {
            ExpandableListView groups = board.findViewById(R.id.expandableListView);
            // Exactly one group is awaited, so the test data must fall into a single department.
            return groups != null && groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1;
        });
        return board.findViewById(R.id.expandableListView);
    }

    private void feedback(long id, String type, long createdOn) {
        JsonObject record = null;
        for (JsonObject kept : server.sync.records("feedbacks")) {
            // This relies on the server holding a feedback with id 1; otherwise record stays null
            // and the next line throws NullPointerException.
            if (kept.get("id").getAsLong() == 1) {
                // deepCopy leaves the kept record unchanged while the copy gets new values.
                record = kept.deepCopy();
            }
        }
        record.addProperty("id", id);
        record.addProperty("type", type);
        record.addProperty("createdOn", createdOn);
        server.sync.put("feedbacks", record);
    }

    @Test
    public void topFiveGiversAndReceiversCountTheFeedbackHeld() throws Exception {
        Activity board = leaderBoard().get();
        // The giver tab is shown first.
        assertEquals("Vikram Shah 2", top(board, 1));
        board.findViewById(R.id.tv_reciever).performClick();
        // top waits for one row itself, and the outer waitFor keeps polling until the receiver
        // tab's first row reads as expected.
        waitFor(() -> "Asha Rao 2".equals(top(board, 1)));
    }

    @Test
    public void filterNarrowsTheTopFiveToACategory() throws Exception {
        ActivityController<LeaderBoard_Fragment_Container> controller = leaderBoard();
        Activity board = controller.get();
        top(board, 1);
        board.findViewById(R.id.tvFilter).performClick();
        Activity filter = Robolectric.buildActivity(FilterActivityLeaderBoard.class, nextStarted(board)).setup().get();
        ((Spinner) filter.findViewById(R.id.spinner_year)).setSelection(0);
        ((Spinner) filter.findViewById(R.id.spinner_category)).setSelection(1);
        // The department spinner is filled only after a category is chosen, so Apply waits until
        // it has an adapter.
        waitFor(() -> ((Spinner) filter.findViewById(R.id.spinner_department)).getAdapter() != null);
        filter.findViewById(R.id.btnApply).performClick();
        // The filter's result intent goes to the existing board through newIntent, so the same
        // board instance updates its list.
        controller.newIntent(nextStarted(filter));
        waitFor(() -> "Vikram Shah 1".equals(top(board, 1)));
        // vFilter shown marks that a filter is in force.
        assertEquals(View.VISIBLE, board.findViewById(R.id.vFilter).getVisibility());
    }

    @Test
    public void organisationBoardShowsEachDepartmentsRiseAcrossTheYearsTurn() throws Exception {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.YEAR, -1);
        // The first two feedbacks are dated a year back. Of the others, one falls two months back
        // and two fall one month back. The asserted 100.0% matches a rise from one to two.
        feedback(1, "STRN", month.getTimeInMillis());
        feedback(2, "AFD", month.getTimeInMillis());
        month = Calendar.getInstance();
        month.add(Calendar.MONTH, -2);
        feedback(3, "STRN", month.getTimeInMillis());
        month.add(Calendar.MONTH, 1);
        feedback(4, "STRN", month.getTimeInMillis());
        feedback(5, "AFD", month.getTimeInMillis());
        Activity board = leaderBoard().get();
        ExpandableListView groups = organisation(board);
        View group = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        assertEquals("Projects", ((TextView) group.findViewById(R.id.listHeaderTitle)).getText().toString());
        assertEquals("Rise 100.0%", ((TextView) group.findViewById(R.id.listpercentage)).getText().toString());

        // In February the two months before are December and January, in that order, across the year's turn.
        DashBoardGiverFragment shown = (DashBoardGiverFragment) ((LeaderBoard_Fragment_Container) board)
                .getSupportFragmentManager().findFragmentById(R.id.giverRecierverFrag);
        // A fixed February date keeps the month order independent of today. The input lists
        // January before December, and the result must put December first.
        ArrayList<DashBoardBO> months = shown.getRequiredData(new HashSet<String>(Arrays.asList("Finance")),
                new ArrayList<DashBoardBO>(Arrays.asList(new DashBoardBO("Finance", "January", "2"), new DashBoardBO("Finance", "December", "4"))),
                new GregorianCalendar(2027, Calendar.FEBRUARY, 10)).get("Finance");
        assertEquals("December 4 January 2", months.get(0).getMonth() + " " + months.get(0).getCount() + " " + months.get(1).getMonth() + " " + months.get(1).getCount());
    }

    @Test
    public void organisationBoardReadsTheServersEnglishMonthsOnADeviceInAnotherLanguage() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // With French as the default locale, the board still has to read the server's English
        // month names and build its one department group.
        java.util.Locale.setDefault(java.util.Locale.FRENCH);
        try {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, -2);
            feedback(3, "STRN", month.getTimeInMillis());
            month.add(Calendar.MONTH, 1);
            feedback(4, "STRN", month.getTimeInMillis());
            Activity board = leaderBoard().get();
            organisation(board);
        } finally {
            // The default locale is restored in finally, so later tests run in the original
            // language.
            java.util.Locale.setDefault(before);
        }
    }
}
