package com.dratevan.lodha.reporteeDashboard.View;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
            JsonObject now = record.deepCopy();
            now.addProperty("createdOn", System.currentTimeMillis());
            server.sync.put("feedbacks", now);
        }
    }

    @After
    public void stopServer() throws Exception {
        waitFor(() -> "false".equals(com.dratevan.lodha.common.Constants.FROM_SYNC_FLAG));
        server.stop();
    }

    private static Activity reports(String user, String password) throws Exception {
        return open(open(AppTestSupport.home(user, password), R.id.llFeedbackLayout), R.id.ivReport);
    }

    @Test
    public void scoreCardComparesTheDepartmentWithTheOrganisation() throws Exception {
        Activity reports = reports("asha.rao", "Asha@123");
        ((android.support.design.widget.TabLayout) reports.findViewById(R.id.tabsLayout)).getTabAt(1).select();
        waitFor(() -> {
            RadarChart radar = reports.findViewById(R.id.rcSpider);
            return radar != null && radar.getData() != null;
        });
        RadarChart radar = reports.findViewById(R.id.rcSpider);
        StringBuilder shown = new StringBuilder();
        for (IRadarDataSet set : radar.getData().getDataSets()) {
            com.github.mikephil.charting.data.RadarDataSet radarSet = (com.github.mikephil.charting.data.RadarDataSet) set;
            shown.append(radarSet.getLabel()).append(" ").append(radarSet.getEntryForIndex(0).getY()).append(" ");
        }
        // Within the department one strength on Teamwork, among its two associates; the organisation's as well.
        assertEquals("Organization 0.5 Department 0.5 ", shown.toString());
    }

    @Test
    public void reporteeDashboardShowsTheReporteesFeedbackByTypeAndItsDetails() throws Exception {
        Activity reports = reports("vikram.shah", "Vikram@123");
        waitFor(() -> {
            ListView types = reports.findViewById(R.id.DimensionsListView);
            return types != null && types.getAdapter() != null && types.getAdapter().getCount() == 2;
        });
        assertEquals(2, ((PieChart) reports.findViewById(R.id.monthlyAttendanceChart)).getData().getDataSet().getEntryCount());
        ListView types = reports.findViewById(R.id.DimensionsListView);
        View first = types.getAdapter().getView(0, null, types);
        int strengths = "STRN".equals(((TextView) first.findViewById(R.id.tvDimensionName)).getText().toString()) ? 0 : 1;
        types.performItemClick(types.getAdapter().getView(strengths, null, types), strengths, strengths);
        Activity details = Robolectric.buildActivity(ReporteeDetailsDataActivity.class, nextStarted(reports)).setup().get();
        ListView rows = details.findViewById(R.id.lv_details);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Vikram Shah", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.rlFeedbackRow).performClick();
        Activity full = Robolectric.buildActivity(FullFeedbackReportDetails.class, nextStarted(details)).setup().get();
        assertEquals("Handled the audit well", ((TextView) full.findViewById(R.id.tvWioRemark)).getText().toString());
    }
}
