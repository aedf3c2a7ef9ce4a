/*
 * Exercises the feedback reports reached from the home screen's feedback tile: the score card's
 * radar chart and its category filter, the reportee dashboard's pie chart and its drill-down from
 * feedback type to a list and then to one full feedback, and the reportee filter with its
 * reporting-tree picker. The setup gives every seeded feedback the current time, so all of them
 * fall in the reports' default period. radar() waits for the chart and turns its series into a
 * string that tests compare. Teardown stops the server through AppTestSupport.stopAfterSyncs.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        // The seed feedback is dated this month, the reports' default period.
        for (JsonObject record : server.sync.records("feedbacks")) {
            // The copy is changed and stored back, leaving the record read from the iterated list
            // as it is.
            JsonObject now = record.deepCopy();
            now.addProperty("createdOn", System.currentTimeMillis());
            server.sync.put("feedbacks", now);
        }
    }

    @After
    public void stopServer() throws Exception {
        AppTestSupport.stopAfterSyncs(server);
    }

    private static Activity reports(String user, String password) throws Exception {
        // Home, then the feedback tile, then the report icon.
        return open(open(AppTestSupport.home(user, password), R.id.llFeedbackLayout), R.id.ivReport);
    }

    @Test
    public void scoreCardComparesTheDepartmentWithTheOrganisation() throws Exception {
        Activity reports = reports("asha.rao", "Asha@123");
        ((android.support.design.widget.TabLayout) reports.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        // Within the department one strength on Teamwork, among its two associates; the organisation's as well.
        assertEquals("Organization 0.5 Department 0.5 ", radar(reports));
        // The info icon shows its tooltip in a popup window, which is read from Robolectric's
        // record of the latest popup.
        reports.findViewById(R.id.imgInfo).performClick();
        android.widget.PopupWindow tooltip = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, tooltip.isShowing());
        assertEquals("Your department's average score per dimension, against the organisation's.",
                ((TextView) tooltip.getContentView()).getText().toString());
    }

    /** The radar's series as "label first-value", once the score card has drawn. */
    private static String radar(Activity reports) throws Exception {
        // The chart appears only after its tab is built and the data arrives, so both the view and
        // its data are awaited.
        waitFor(() -> {
            RadarChart radar = reports.findViewById(R.id.rcSpider);
            return radar != null && radar.getData() != null;
        });
        StringBuilder shown = new StringBuilder();
        // Each data set adds its label and the value of its first entry, each followed by a space;
        // two sets at 0.5 give "Organization 0.5 Department 0.5 ".
        for (IRadarDataSet set : ((RadarChart) reports.findViewById(R.id.rcSpider)).getData().getDataSets()) {
            com.github.mikephil.charting.data.RadarDataSet radarSet = (com.github.mikephil.charting.data.RadarDataSet) set;
            shown.append(radarSet.getLabel()).append(" ").append(radarSet.getEntryForIndex(0).getY()).append(" ");
        }
        return shown.toString();
    }

    @Test
    public void scoreCardFilterAsksForTheChosenCategory() throws Exception {
        // The feedback with id 2 is copied under id 8, adding one more record of the same kind.
        JsonObject second = null;
        for (JsonObject record : server.sync.records("feedbacks")) {
            if (record.get("id").getAsLong() == 2) {
                second = record.deepCopy();
            }
        }
        second.addProperty("id", 8);
        server.sync.put("feedbacks", second);
        Activity reports = reports("asha.rao", "Asha@123");
        ((android.support.design.widget.TabLayout) reports.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        radar(reports);
        Activity filter = open(reports, R.id.imgFilter);
        android.widget.Spinner category = filter.findViewById(R.id.spinner_category);
        // Picks AFD wherever the category spinner lists it.
        for (int i = 0; i < category.getAdapter().getCount(); i++) {
            if ("AFD".equals(category.getAdapter().getItem(i))) {
                category.setSelection(i);
            }
        }
        filter.findViewById(R.id.btnApply).performClick();
        // Apply starts a new reports activity through an intent, and it is built here from that
        // intent.
        Activity filtered = Robolectric.buildActivity(ReportsActivity.class, nextStarted(filter)).setup().get();
        // Two AFDs within the department, among its two associates.
        assertEquals("Organization 1.0 Department 1.0 ", radar(filtered));
    }

    @Test
    public void reporteeDashboardShowsTheReporteesFeedbackByTypeAndItsDetails() throws Exception {
        Activity reports = reports("vikram.shah", "Vikram@123");
        // The manager's dashboard lists two feedback types once its data arrives.
        waitFor(() -> {
            ListView types = reports.findViewById(R.id.DimensionsListView);
            return types != null && types.getAdapter() != null && types.getAdapter().getCount() == 2;
        });
        // The pie chart has one slice for each of the two types.
        assertEquals(2, ((PieChart) reports.findViewById(R.id.monthlyAttendanceChart)).getData().getDataSet().getEntryCount());
        ListView types = reports.findViewById(R.id.DimensionsListView);
        View first = types.getAdapter().getView(0, null, types);
        // The list's order is not fixed, so the strengths row is found by its name: if row 0 is
        // not STRN, row 1 is.
        int strengths = "STRN".equals(((TextView) first.findViewById(R.id.tvDimensionName)).getText().toString()) ? 0 : 1;
        // The click is made with a freshly inflated row view and the row's position as both
        // position and id.
        types.performItemClick(types.getAdapter().getView(strengths, null, types), strengths, strengths);
        Activity details = Robolectric.buildActivity(ReporteeDetailsDataActivity.class, nextStarted(reports)).setup().get();
        ListView rows = details.findViewById(R.id.lv_details);
        View row = rows.getAdapter().getView(0, null, rows);
        // The first detail row names the manager's login user.
        assertEquals("Vikram Shah", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.rlFeedbackRow).performClick();
        Activity full = Robolectric.buildActivity(FullFeedbackReportDetails.class, nextStarted(details)).setup().get();
        assertEquals("Handled the audit well", ((TextView) full.findViewById(R.id.tvWioRemark)).getText().toString());
    }

    /** Adds an employee like Vikram under another code and manager, with a user and an associate record for the sync. */
    private void employee(int id, String code, String first, String managerCode) {
        // Starts from a copy of the second seeded employee, so the new employee has every field
        // the login and the sync read.
        JsonObject employee = server.data.getAsJsonArray("employees").get(1).getAsJsonObject().deepCopy();
        // The login is the lowercase first name with a fixed suffix, and the password is the first
        // name plus "@123".
        String login = first.toLowerCase() + ".iyer@corp.example";
        employee.addProperty("login", login);
        employee.addProperty("password", first + "@123");
        JsonObject user = employee.getAsJsonObject("user");
        user.addProperty("id", id);
        user.addProperty("userName", login);
        user.addProperty("firstName", first);
        user.addProperty("name", first + " Iyer");
        // The same code is written under every key the records use for an employee code, and the
        // manager code under both keys.
        for (String key : new String[] {"employeeCode", "code", "employeeId"}) {
            user.addProperty(key, code);
        }
        user.addProperty("reportingManagerCode", managerCode);
        user.addProperty("managerCode", managerCode);
        server.data.getAsJsonArray("employees").add(employee);
        // The user record goes into the "user" sync store, and a copy without deptId into
        // "associates".
        server.sync.put("user", user.deepCopy());
        JsonObject associate = user.deepCopy();
        associate.remove("deptId");
        server.sync.put("associates", associate);
    }

    @Test
    public void reporteeFilterPicksAPersonThreeLevelsDown() throws Exception {
        // One new employee at the top of the chain, and one under employee code 7101, to be
        // reached three levels down from the top one's login.
        employee(90, "7090", "Meera", "7080");
        employee(104, "7104", "Kabir", "7101");
        // A feedback addressed to user id 104, the new lowest employee, so filtering to that
        // employee leaves one feedback.
        JsonObject kabirs = server.sync.records("feedbacks").get(0).deepCopy();
        kabirs.addProperty("id", 7);
        kabirs.addProperty("feedbackTo", "104");
        kabirs.addProperty("wioRemark", "Kept the store register");
        server.sync.put("feedbacks", kabirs);
        Activity reports = reports("meera.iyer", "Meera@123");
        waitFor(() -> ((ListView) reports.findViewById(R.id.DimensionsListView)).getAdapter() != null);
        reports.findViewById(R.id.tvFilter).performClick();
        // The filter is started for a result, so its intent is taken from the result-start record.
        Intent toFilter = shadowOf(reports).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(ReporteeFilterActivity.class, toFilter).setup().get();
        filter.findViewById(R.id.spinner_associate).performClick();
        Intent toPicker = shadowOf(filter).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(AssociateExpandableListViewActivity.class, toPicker).setup().get();
        // Each level is expanded by its image, its children are added inside
        // llChildLayoutToAddViews, and a person is chosen by clicking the child layout.
        View vikram = row(picker.findViewById(R.id.llMainLayout), "Vikram");
        vikram.findViewById(R.id.imgLayout).performClick();
        View asha = row(vikram.findViewById(R.id.llChildLayoutToAddViews), "Asha");
        asha.findViewById(R.id.imgLayout).performClick();
        row(asha.findViewById(R.id.llChildLayoutToAddViews), "Kabir").findViewById(R.id.llChildLayout).performClick();
        // The picker's result carries id 104 and team "N".
        assertEquals("104 N", shadowOf(picker).getResultIntent().getStringExtra("id") + " " + shadowOf(picker).getResultIntent().getStringExtra("team"));

        // The activities were built separately, so each result is handed back by hand: the
        // picker's to the filter, then the filter's to the reports screen.
        shadowOf(filter).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        filter.findViewById(R.id.btnApply).performClick();
        waitFor(() -> filter.isFinishing());
        shadowOf(reports).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Only the one feedback type of the chosen reportee is left.
        waitFor(() -> ((ListView) reports.findViewById(R.id.DimensionsListView)).getAdapter().getCount() == 1);
        // The filter's result carries the filtered feedback as a JSON array string, and its first
        // item is addressed to 104.
        assertEquals("104", new org.json.JSONArray(shadowOf(filter).getResultIntent().getStringExtra("dataArray")).getJSONObject(0).getString("feedbackTo"));
    }

    /** The row of the reporting tree, among a container's rows, that shows a first name. */
    private static View row(android.view.ViewGroup rows, String firstName) {
        // Scans only the container's direct children, comparing each child's txtTitle with the
        // first name.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (firstName.equals(((TextView) rows.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // Fails the test at once, naming the missing first name, instead of returning null.
        throw new AssertionError("no row for " + firstName);
    }
}
