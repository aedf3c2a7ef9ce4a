/*
 * Exercises the time-management screens against a stub server whose setup adds one check-in at
 * 08:00 and one check-out at 13:00 today, a five-hour day. The tests cover the leave tile's count
 * and the week view's deficit and day dialog, a month view laid out over six weeks, monthly
 * attendance whose total adds up the Sunday rows' deficits, a manager filtering monthly attendance
 * to a report, and a manager's daily team view with its pie chart. Expected values are worked out
 * from the current date, so they hold whatever day the suite runs.
 */
package com.dratevan.lodha.timeManagement.view;

import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.DialogForCheckInCheckOutDetails;
import com.dratevan.lodha.monthlyAttendance.pojo.AttendanceRecord;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TimeManagementActivityTest {

    private static final String TODAY = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        // The check-ins live in the server's plain data and not in the sync stores.
        JsonArray checkins = new JsonArray();
        checkins.add(checkin("in", 8));
        checkins.add(checkin("out", 13));
        server.data.add("checkins", checkins);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Asha's check-in or check-out today at the office at the given hour. */
    private static JsonObject checkin(String type, int hour) {
        // Today at the given hour, with minutes, seconds and milliseconds cleared, so the check-in
        // and check-out are exactly hours apart.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        JsonObject checkin = new JsonObject();
        checkin.addProperty("checkinType", type);
        checkin.addProperty("date", TODAY);
        checkin.addProperty("actualDateTime", at.getTimeInMillis());
        checkin.addProperty("shortAddress", "Lodha Excelus");
        checkin.addProperty("nonLodhaLocation", "N");
        checkin.addProperty("submittedBy", "asha.rao@corp.example");
        return checkin;
    }

    /** Logs in, opens the home screen and taps its time-management tile. */
    private Activity openTimeManagement(String user, String password) throws Exception {
        return open(AppTestSupport.home(user, password), R.id.llTimeMangementLayout);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesCountThisYearsRequestsAndTheWeekViewShowsTheWeeksDeficitAndADaysCheckIns() throws Exception {
        // A sent request dated today for the seeded user's table id, so the tile shows one request
        // for the current financial year.
        JsonObject leave = new JsonObject();
        leave.addProperty("id", 901);
        leave.addProperty("userTableId", "101");
        leave.addProperty("startDate", TODAY);
        leave.addProperty("endDate", TODAY);
        leave.addProperty("status", "SENT");
        server.sync.put("leaveRequests", leave);
        Activity screen = openTimeManagement("asha.rao", "Asha@123");
        // The financial year that holds today, also in December, when the year that ends in March is the next one.
        waitFor(() -> text(screen, R.id.tv_leaveNOdCount).equals("(1)"));
        screen.findViewById(R.id.tv_weekView).performClick();
        Calendar today = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so slot - 1 is today's column in the
        // week view.
        int slot = today.get(Calendar.DAY_OF_WEEK);
        int[] days = {R.id.tv_weekDayNDate1, R.id.tv_weekDayNDate2, R.id.tv_weekDayNDate3, R.id.tv_weekDayNDate4,
            R.id.tv_weekDayNDate5, R.id.tv_weekDayNDate6, R.id.tv_weekDayNDate7};
        int[] bars = {R.id.v_bar1, R.id.v_bar2, R.id.v_bar3, R.id.v_bar4, R.id.v_bar5, R.id.v_bar6, R.id.v_bar7};
        String label = new SimpleDateFormat("EEE dd").format(today.getTime());
        waitFor(() -> text(screen, days[slot - 1]).equals(label));

        // Every working day of the week so far lacks nine hours, except today's five-hour day.
        int hours = 0;
        // Sums Monday through today, or through Friday on a weekend; Wednesday (slot 4) gives 9 +
        // 9 + 4 = 22, shown as "22:00:00", Saturday gives 5 × 9 = 45, and Sunday gives 0.
        for (int day = Calendar.MONDAY; day <= Math.min(slot, Calendar.FRIDAY); day++) {
            hours += day == slot ? 4 : 9;
        }
        assertEquals(String.format("%02d:00:00", hours), text(screen, R.id.tv_workDeficit1));

        // Tapping today's bar opens a dialog whose list has one entry for the day's check-ins.
        screen.findViewById(bars[slot - 1]).performClick();
        DialogForCheckInCheckOutDetails details = AppTestSupport.shownDialog(DialogForCheckInCheckOutDetails.class);
        assertEquals(1, ((ListView) details.findViewById(R.id.lv_checkInOutDetails)).getAdapter().getCount());

        String week = text(screen, R.id.display_current_date);
        // The previous arrow changes the period shown, which the header's new text confirms.
        screen.findViewById(R.id.iv_previousMonth).performClick();
        waitFor(() -> !text(screen, R.id.display_current_date).equals(week));

        Activity home = open(screen, R.id.ivMenu);
        // Back on the home screen, the time-management count shows the one request.
        waitFor(() -> text(home, R.id.txtTimeMangementCount).equals("1"));
    }

    @Test
    public void monthViewShowsTheLastDayOfAMonthThatSpansSixWeeks() throws Exception {
        Activity screen = openTimeManagement("asha.rao", "Asha@123");
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Walks back one month at a time until the first day's weekday offset (Sunday = 0) plus
        // the month's length goes past 35 cells, needing a sixth row; a 31-day month starting on
        // Friday gives 5 + 31 = 36.
        while (month.get(Calendar.DAY_OF_WEEK) - 1 + month.getActualMaximum(Calendar.DAY_OF_MONTH) <= 35) {
            String shown = text(screen, R.id.display_current_date);
            screen.findViewById(R.id.iv_previousMonth).performClick();
            // Each step waits for the header to change, so the grid belongs to the month being
            // checked.
            waitFor(() -> !text(screen, R.id.display_current_date).equals(shown));
            month.add(Calendar.MONTH, -1);
        }
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        GridView grid = screen.findViewById(R.id.calendar_grid);
        SimpleDateFormat day = new SimpleDateFormat("dd.MM.yyyy");
        boolean lastDayShown = false;
        // Any grid cell on the month's last day, compared as dd.MM.yyyy, counts as a match.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            lastDayShown |= day.format(month.getTime()).equals(day.format((Date) grid.getAdapter().getItem(i)));
        }
        assertTrue(lastDayShown);
    }

    @Test
    public void monthlyAttendanceTotalsTheSundaysWeeklyDeficits() throws Exception {
        Activity monthly = open(openTimeManagement("asha.rao", "Asha@123"), R.id.rl_attendance);
        ExpandableListView list = monthly.findViewById(R.id.elAttendanceMonthlyList);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);

        int seconds = 0;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            AttendanceRecord day = (AttendanceRecord) list.getExpandableListAdapter().getGroup(i);
            // Only the Sunday rows are added up, because the total is the sum of the weekly
            // deficits they hold.
            if (day.getDayOfTheWeek().equalsIgnoreCase("sun")) {
                String[] hms = day.getDeficitTime().split(":");
                // hh:mm:ss turned into seconds; "09:30:15" gives 9 × 3600 + 30 × 60 + 15 = 34215.
                seconds += Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
            }
            if (TODAY.equals(day.getDate())) {
                // Today's row holds the seeded check-in and check-out as one entry.
                assertEquals(1, day.getCheckInAndCheckOuts().size());
            }
        }
        // Seconds turned back into hh:mm:ss; 34215 gives 34215 / 3600 = 9, 34215 / 60 % 60 = 30
        // and 34215 % 60 = 15, so "Deficit Time 09:30:15".
        assertEquals(String.format("Deficit Time %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60), text(monthly, R.id.tv_deficitTime));

        String cycle = text(monthly, R.id.txtCurrentMonth);
        monthly.findViewById(R.id.layoutMonthlyPrevArrow).performClick();
        waitFor(() -> !text(monthly, R.id.txtCurrentMonth).equals(cycle));
    }

    @Test
    public void managerFiltersMonthlyAttendanceToAReport() throws Exception {
        Activity monthly = open(openTimeManagement("vikram.shah", "Vikram@123"), R.id.rl_attendance);
        // The filter is visible for a manager.
        assertEquals(android.view.View.VISIBLE, monthly.findViewById(R.id.tv_filter).getVisibility());
        Activity filter = open(monthly, R.id.tv_filter);
        Spinner associates = filter.findViewById(R.id.spinner_associate_Month);
        // "Self" at position 0 and the manager's one report at position 1.
        waitFor(() -> associates.getAdapter() != null && associates.getAdapter().getCount() == 2);
        assertEquals("Self", associates.getAdapter().getItem(0));
        associates.setSelection(1);
        waitFor(() -> true);
        Activity filtered = open(filter, R.id.btnApply);
        ExpandableListView list = filtered.findViewById(R.id.elAttendanceMonthlyList);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        boolean ashasDay = false;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            AttendanceRecord day = (AttendanceRecord) list.getExpandableListAdapter().getGroup(i);
            // The seeded check-ins belong to the report, so the filtered month must show today
            // with them.
            ashasDay |= TODAY.equals(day.getDate()) && day.getCheckInAndCheckOuts().size() == 1;
        }
        assertTrue(ashasDay);

        Activity again = open(filtered, R.id.tv_filter);
        Spinner reopened = again.findViewById(R.id.spinner_associate_Month);
        // Reopening the filter keeps the report selected, and Clear sets the spinner back to Self.
        waitFor(() -> reopened.getAdapter() != null && reopened.getSelectedItemPosition() == 1);
        again.findViewById(R.id.tvClear).performClick();
        assertEquals(0, reopened.getSelectedItemPosition());
    }

    /** Taps the middle of a pie chart's slice. */

    @Test
    public void dailyTeamAttendanceShowsTheReportsDayAndASlicesRows() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // A PH attendance record for employee code 7101 on the previous day, so moving back one
        // day changes the chart.
        JsonObject holiday = new JsonObject();
        holiday.addProperty("employeeCode", "7101");
        holiday.addProperty("date", new SimpleDateFormat("dd.MM.yyyy").format(yesterday.getTime()));
        holiday.addProperty("type", "PH");
        server.data.getAsJsonArray("attendance").add(holiday);

        Activity team = open(openTimeManagement("vikram.shah", "Vikram@123"), R.id.ivCalender);
        RecyclerView rows = team.findViewById(R.id.rvDailyTeamRecyclerView);
        // The manager's daily team list holds the one report.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        AppTestSupport.layOut(rows);
        assertEquals("Asha Rao", ((TextView) rows.getChildAt(0).findViewById(R.id.txtDailyAssociateName)).getText().toString());

        String day = text(team, R.id.txtDailyDate);
        team.findViewById(R.id.layoutPrevArrow).performClick();
        waitFor(() -> !text(team, R.id.txtDailyDate).equals(day));
        PieChart pie = team.findViewById(R.id.dailyAttendanceChart);
        // Waits until the pie's third entry counts one, the point at which the previous day's data
        // is drawn.
        waitFor(() -> pie.getData() != null && pie.getData().getDataSet().getEntryForIndex(2).getY() == 1);
        AppTestSupport.tapSlice(pie, 2);
        // After the slice is tapped, the list still holds one row and the chart keeps a highlight.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertNotEquals(null, pie.getHighlighted());
    }
}
