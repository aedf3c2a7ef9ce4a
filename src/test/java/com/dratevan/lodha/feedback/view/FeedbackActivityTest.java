/*
 * Drives the feedback screens under Robolectric against a stub sync server, through real views.
 * After each user action it checks both the record the server keeps and the row in the device
 * database. Most tests open the feedback home from the home screen tile, then go through the
 * screen a tile opens. The helper `received` waits until a list has the expected rows and lays it
 * out, and `kept` looks a server record up by id. A screen started by a tap is built from the
 * intent that the previous activity started, so each build must follow the click that launched it.
 */
package com.dratevan.lodha.feedback.view;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratevan.device.db.component.DratevanDBManager;
import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * A fresh server is started before each test and stopped after it, and tests seed and read
     * records through its sync store.
     */
    private StubServer server;
    /**
     * Reads the device database directly, so local state is checked without going through the UI.
     */
    private final DratevanDBManager db = new DratevanDBManager(RuntimeEnvironment.getApplication());

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopAfterSyncs(server);
    }

    /** Asha's feedback home, from the home screen's Feedback tile. */
    private Activity feedbackHome() throws Exception {
        return open(AppTestSupport.home("asha.rao", "Asha@123"), R.id.llFeedbackLayout);
    }

    /** The received list of the feedback screen a tile opens, once it shows the given number of rows. */
    private static RecyclerView received(Activity feedback, int rows) throws Exception {
        // The lookup starts inside frame_container because another list with the same id lives in
        // the reminder tab's container (see overdueSentAfdIsRatedOnThePicker).
        RecyclerView list = feedback.findViewById(R.id.frame_container).findViewById(R.id.rvFeedbackRecyclerView);
        // The wait ends only when the row count matches exactly, so callers pass the number of
        // rows they expect to see.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Layout is forced so that rows exist as child views before callers read them with
        // getChildAt.
        AppTestSupport.layOut(list);
        return list;
    }

    /**
     * Searches the server's kept feedback records in order and compares ids as longs; it returns
     * null when no record has that id.
     */
    private JsonObject kept(long id) {
        for (JsonObject record : server.sync.records("feedbacks")) {
            if (record.get("id").getAsLong() == id) {
                return record;
            }
        }
        return null;
    }

    @Test
    public void receivedStrengthOpensItsDetailAndIsMarkedRead() throws Exception {
        Activity home = feedbackHome();
        TextView strengthCount = home.findViewById(R.id.tvStrengthCount);
        // The tile reads "1(1)" while the only strength is unread, and reads "1(0)" once it has
        // been opened, as the last assertion checks.
        waitFor(() -> "1(1)".equals(strengthCount.getText().toString()));
        Activity strengths = open(home, R.id.rlStrength);
        RecyclerView list = received(strengths, 1);
        assertEquals("Handled the audit well", ((TextView) list.getChildAt(0).findViewById(R.id.tvWhatiObserved)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rlFeedbackRow).performClick();
        // The tap only starts an intent, and the detail screen is built from the intent that
        // nextStarted takes from the strengths screen.
        Activity detail = Robolectric.buildActivity(FullFeedbackDetailsActivity.class, nextStarted(strengths)).setup().get();
        assertEquals("Handled the audit well", ((TextView) detail.findViewById(R.id.tvWioRemark)).getText().toString());
        // Opening the detail marks the row read on the device with the flag "T".
        assertEquals("T", db.executeQuery("select isRead from feedbacks where id = 1").get(0).get("isRead"));
        // The home screen is resumed by hand, as when returning to it, before its tile text is
        // read again.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("1(0)", strengthCount.getText().toString());
    }

    @Test
    public void agreeingWithAReceivedAfdIsSentAndKept() throws Exception {
        Activity afds = open(feedbackHome(), R.id.rlAFD);
        RecyclerView list = received(afds, 1);
        list.getChildAt(0).findViewById(R.id.rlFeedbackRow).performClick();
        Activity detail = Robolectric.buildActivity(FullFeedbackDetailsActivity.class, nextStarted(afds)).setup().get();
        detail.findViewById(R.id.rbAgree).performClick();
        // The agreement must first reach the server's record 2 as "Y", and the device row is then
        // checked for the same value.
        waitFor(() -> "Y".equals(kept(2).get("isAgree").getAsString()));
        waitFor(() -> "Y".equals(db.executeQuery("select isAgree from feedbacks where id = 2").get(0).get("isAgree")));
    }

    @Test
    public void reportingAReceivedFeedbackStoresTheServersRecord() throws Exception {
        Activity afds = open(feedbackHome(), R.id.rlAFD);
        RecyclerView list = received(afds, 1);
        list.getChildAt(0).findViewById(R.id.llReportLayout).performClick();
        waitFor(() -> "T".equals(kept(2).get("isReported").getAsString()));
        waitFor(() -> "T".equals(db.executeQuery("select isReported from feedbacks where id = 2").get(0).get("isReported")));
        // After reporting, the device keeps the server's record as JSON text in the data column,
        // and its wioRemark is parsed out to check it.
        String data = String.valueOf(db.executeQuery("select data from feedbacks where id = 2").get(0).get("data"));
        assertEquals("Site reports came late", new org.json.JSONObject(data).getString("wioRemark"));
    }

    @Test
    public void deletingAFeedbackRemovesItOnTheDeviceOnly() throws Exception {
        Activity strengths = open(feedbackHome(), R.id.rlStrength);
        RecyclerView list = received(strengths, 1);
        list.getChildAt(0).findViewById(R.id.llDeleteLayout).performClick();
        // The delete only goes ahead after the confirmation dialog's Yes button is tapped.
        com.dratevan.lodha.AppTestSupport.shownDialog(com.dratevan.lodha.common.view.AlertDialogBox.class).findViewById(R.id.bYes).performClick();
        waitFor(() -> db.executeQuery("select * from feedbacks where id = 1").isEmpty());
        // The server still holds record 1 with its type after the device row is gone, which shows
        // the delete stayed local.
        assertEquals("STRN", kept(1).get("type").getAsString());
    }

    @Test
    public void generalStrengthIsCreatedAndSubmitted() throws Exception {
        Activity whom = open(feedbackHome(), R.id.rlCreateStrength);
        // Choosing General on the whom-to-give screen starts the create screen without picking an
        // associate.
        whom.findViewById(R.id.rbGeneral).performClick();
        Activity create = Robolectric.buildActivity(CreateFeedbackActivity.class, nextStarted(whom)).setup().get();
        ((android.widget.Spinner) create.findViewById(R.id.sSelectDimension)).setSelection(1);
        waitFor(() -> true);
        ((TextView) create.findViewById(R.id.etWIORemark)).setText("Kept the site team informed every day");
        create.findViewById(R.id.ivSubmit).performClick();
        // Waits until the server holds six feedback records, the count this single submission
        // leads to.
        waitFor(() -> server.sync.records("feedbacks").size() == 6);
        JsonObject sent = kept(1000003);
        assertEquals("STRN", sent.get("type").getAsString());
        assertEquals("GENERAL", sent.get("feedbackCategory").getAsString());
        assertEquals("Kept the site team informed every day", sent.get("wioRemark").getAsString());
        // The owner is the logged-in user's account, so the sent copy belongs to the sender.
        assertEquals("asha.rao@corp.example", sent.get("owner").getAsString());
    }

    /** The view showing a text, in the shown dialogs' windows. */
    private static View shown(String text) {
        // Dialogs that are listed but no longer showing are skipped, so text from a dismissed
        // dialog is never matched.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View found = find(dialog.getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shownById(int id) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Returns the view with this id from the first dialog that is still showing and
            // contains it, or null when none does.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals the given text.
     * Buttons are TextViews, so "Apply" can be found this way.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the received list to have the given number of rows, then returns the remark text
     * of its first row.
     */
    private static String firstRemark(Activity feedback, int rows) throws Exception {
        return ((TextView) received(feedback, rows).getChildAt(0).findViewById(R.id.tvWhatiObserved)).getText().toString();
    }

    @Test
    public void receivedListSortsByDateAndFiltersByDimension() throws Exception {
        // Seeds a second strength copied from record 1, with a new id, dimension 207, its own
        // creation time and its own remark. Before sorting, record 1's remark is shown first.
        JsonObject older = kept(1).deepCopy();
        older.addProperty("id", 3);
        older.addProperty("dimensionId", 207);
        older.addProperty("createdOn", 1795000000000L);
        older.addProperty("wioRemark", "Closed the snag list early");
        server.sync.put("feedbacks", older);
        Activity strengths = open(feedbackHome(), R.id.rlStrength);
        assertEquals("Handled the audit well", firstRemark(strengths, 2));

        strengths.findViewById(R.id.frame_container).findViewById(R.id.llSort).performClick();
        // After sorting by date, the seeded record moves to the top of the list.
        shownById(R.id.tvDate).performClick();
        waitFor(() -> "Closed the snag list early".equals(firstRemark(strengths, 2)));

        strengths.findViewById(R.id.frame_container).findViewById(R.id.llFilter).performClick();
        shownById(R.id.rlDimenLayout).performClick();
        waitFor(() -> shown("Ownership") != null);
        // The checkbox is a sibling of the "Ownership" label, so the search starts from the
        // label's parent row.
        View row = (View) shown("Ownership").getParent();
        ((android.widget.CheckBox) row.findViewById(R.id.cbFilterBy)).setChecked(true);
        shown("Apply").performClick();
        // With only Ownership checked, one row is left and it is the seeded dimension-207 record,
        // which ties that dimension to the Ownership label.
        waitFor(() -> "Closed the snag list early".equals(firstRemark(strengths, 1)));
    }

    @Test
    public void homeChartSliceOpensTheDimensionChartAndItsList() throws Exception {
        // Leaves the server with record 1 and a copy of it under dimension 207 that has a
        // different remark.
        server.sync.delete("feedbacks", "2");
        JsonObject ownership = kept(1).deepCopy();
        ownership.addProperty("id", 3);
        ownership.addProperty("dimensionId", 207);
        ownership.addProperty("wioRemark", "Closed the snag list early");
        server.sync.put("feedbacks", ownership);
        Activity home = feedbackHome();
        AppTestSupport.tapSlice((PieChart) home.findViewById(R.id.chart), 0);
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.vPViewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        View skills = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        android.view.ViewGroup legend = skills.findViewById(R.id.layoutColor);
        // The position of the Ownership slice is found by scanning the legend rows for that label.
        // The scan has no upper bound, so it relies on the entry being present.
        int slice = 0;
        while (!"Ownership".equals(((TextView) legend.getChildAt(slice).findViewById(R.id.txtLegend)).getText().toString())) {
            slice++;
        }
        // The second pager page is the department chart, and its first legend row is checked.
        View departments = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals("Projects", ((TextView) departments.findViewById(R.id.txtLegend)).getText().toString());
        AppTestSupport.tapSlice((PieChart) skills.findViewById(R.id.chart), slice);
        // Tapping the Ownership slice opens a feedback list screen that shows only the
        // dimension-207 record.
        Activity ownershipList = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(home)).setup().get();
        assertEquals("Closed the snag list early", firstRemark(ownershipList, 1));
    }

    @Test
    public void overdueSentAfdIsRatedOnThePicker() throws Exception {
        // Builds a sent AFD owned by the user, created 40 days ago (40 × 86,400,000 ms, one day in
        // ms) with an empty scale. A received twin with id 5 is then copied from it.
        JsonObject overdue = kept(1000002).deepCopy();
        overdue.addProperty("id", 1000005);
        overdue.addProperty("owner", "asha.rao@corp.example");
        overdue.addProperty("createdBy", "101");
        overdue.addProperty("feedbackTo", "100");
        overdue.addProperty("createdOn", System.currentTimeMillis() - 40L * 86400000L);
        overdue.addProperty("scale", "");
        server.sync.put("feedbacks", overdue);
        JsonObject received = overdue.deepCopy();
        received.addProperty("id", 5);
        received.addProperty("owner", "vikram.shah@corp.example");
        received.addProperty("fbBifurcation", "Recieved");
        server.sync.put("feedbacks", received);
        Activity afds = open(feedbackHome(), R.id.rlAFD);
        ((android.support.design.widget.TabLayout) afds.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView reminders = afds.findViewById(R.id.flAFDReminder).findViewById(R.id.rvFeedbackRecyclerView);
        waitFor(() -> reminders.getAdapter() != null && reminders.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(reminders);
        reminders.getChildAt(0).findViewById(R.id.rlFeedbackRow).performClick();
        Activity detail = Robolectric.buildActivity(FullFeedbackDetailsActivity.class, nextStarted(afds)).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llRating).getVisibility());

        RecyclerView picker = detail.findViewById(R.id.flRatingBar).findViewById(R.id.rv);
        AppTestSupport.layOut(picker);
        AppTestSupport.layOut(picker);
        // Clicks the picker item that reads "7". Only the item children currently laid out are
        // checked.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if ("7".equals(((TextView) picker.getChildAt(i)).getText().toString())) {
                picker.getChildAt(i).performClick();
            }
        }
        // The submit tap waits until the picker has stopped scrolling after the pick.
        waitFor(() -> picker.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        detail.findViewById(R.id.btSubmit).performClick();
        waitFor(() -> "7".equals(kept(5).get("scale").getAsString()));
        // The rating reaches both the received copy (id 5) and the sent copy (id 1000005) with the
        // same value.
        assertEquals(kept(5).get("scale"), kept(1000005).get("scale"));
    }

    /** Types a name on the whom-to-give screen and taps the first associate it finds, as a finger does. */
    private static void pickAssociate(Activity whom, String name) throws Exception {
        ((TextView) whom.findViewById(R.id.etAssociate)).setText(name);
        // The wait ends only when the search shows exactly one match, so the name must pick out a
        // single associate.
        RecyclerView found = whom.findViewById(R.id.rlSearchByName);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(found);
        long now = android.os.SystemClock.uptimeMillis();
        // A down event and then an up event 50 ms later at point (20, 20) form a tap on the first
        // row, like a finger would make.
        found.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        found.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 20, 20, 0));
        whom.findViewById(R.id.ivSubmit).performClick();
    }

    @Test
    public void twoStrengthsForAnAssociateAreDraftedThenSubmittedTogether() throws Exception {
        Activity whom = open(feedbackHome(), R.id.rlCreateStrength);
        pickAssociate(whom, "Vikram");
        Activity create = Robolectric.buildActivity(CreateFeedbackActivity.class, nextStarted(whom)).setup().get();
        android.widget.Spinner dimension = create.findViewById(R.id.sSelectDimension);
        dimension.setSelection(1);
        ((TextView) create.findViewById(R.id.etWIORemark)).setText("Planned the pour schedule carefully");
        create.findViewById(R.id.ivMore).performClick();
        // After tapping More, the count shows one drafted feedback while the second is still being
        // written.
        assertEquals("( 1 )", ((TextView) create.findViewById(R.id.tvFeedbackCount)).getText().toString());
        dimension.setSelection(2);
        ((TextView) create.findViewById(R.id.etWIORemark)).setText("Owned the handover checklist");
        create.findViewById(R.id.ivSubmit).performClick();
        // Two submitted strengths bring the server to eight records, two more than the
        // single-submission tests wait for.
        waitFor(() -> server.sync.records("feedbacks").size() == 8);
        assertEquals("ASSOCIATE", kept(1000003).get("feedbackCategory").getAsString());
        assertEquals("100", kept(1000004).get("feedbackTo").getAsString());
        assertEquals("Owned the handover checklist", kept(4).get("wioRemark").getAsString());
    }

    @Test
    public void departmentStrengthReachesTheDepartmentsHead() throws Exception {
        Activity whom = open(feedbackHome(), R.id.rlCreateStrength);
        whom.findViewById(R.id.rbDepartment).performClick();
        pickAssociate(whom, "Projects");
        Activity create = Robolectric.buildActivity(CreateFeedbackActivity.class, nextStarted(whom)).setup().get();
        ((android.widget.Spinner) create.findViewById(R.id.sSelectDimension)).setSelection(1);
        ((TextView) create.findViewById(R.id.etWIORemark)).setText("The site office answers within the day");
        create.findViewById(R.id.ivSubmit).performClick();
        waitFor(() -> server.sync.records("feedbacks").size() == 6);
        assertEquals("DEPARTMENT", kept(1000003).get("feedbackCategory").getAsString());
        // The record with id 3 is owned by the department head's account rather than the sender's.
        assertEquals("vikram.shah@corp.example", kept(3).get("owner").getAsString());
    }

    @Test
    public void congratulatoryMessageGoesOutWithItsTemplate() throws Exception {
        Activity whom = open(feedbackHome(), R.id.rlCreateCongratulatory);
        pickAssociate(whom, "Vikram");
        Activity congratulate = Robolectric.buildActivity(CongratulatoryMessageActivity.class, nextStarted(whom)).setup().get();
        RecyclerView templates = congratulate.findViewById(R.id.reCyclerView);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(templates);
        templates.getChildAt(0).findViewById(R.id.card_view).performClick();
        ((TextView) congratulate.findViewById(R.id.tvExtraMessage)).setText("Great handover.");
        congratulate.findViewById(R.id.ivSubmit).performClick();
        waitFor(() -> server.sync.records("feedbacks").size() == 6);
        assertEquals("CONG", kept(3).get("type").getAsString());
        // The picked template's text and the extra message are joined with one space.
        assertEquals("Congratulations on a job well done! Great handover.", kept(3).get("congoRemark").getAsString());
    }

    @Test
    public void aFeedbackSyncReportsOnlyTheStagesThatChangedRecords() throws Exception {
        // Only the home screen is opened, because this test starts the sync by hand instead of
        // through the feedback screens.
        Activity home = AppTestSupport.home("asha.rao", "Asha@123");
        JsonObject added = kept(1).deepCopy();
        added.addProperty("id", 7);
        server.sync.put("feedbacks", added);
        // A one-element array lets the anonymous callback store a result that the waiting lambda
        // can read.
        String[] reported = {null};
        // This static flag is shared app state: it is set before the sync starts and set back to
        // "false" by the callback.
        com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG = "true";
        new com.dratevan.lodha.sync.SyncBackgroundService(home, new com.dratevan.lodha.feedback.model.SyncCompletionCallBack() {
            @Override
            public void isSyncCompletionCallBack() {
                com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG = "false";
            }

            @Override
            public void isSyncCompletionCallBack(boolean added, boolean modified, boolean deleted) {
                reported[0] = added + " " + modified + " " + deleted;
                isSyncCompletionCallBack();
            }
        }, home.getString(R.string.entity_feedbacks)).doSync();
        waitFor(() -> reported[0] != null);
        // Only one record was added, so only the "added" stage reports a change.
        assertEquals("true false false", reported[0]);
    }
}
