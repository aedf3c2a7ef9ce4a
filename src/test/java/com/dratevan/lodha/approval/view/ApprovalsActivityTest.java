/*
 * Robolectric tests cover the time-management screens: approvals, the holiday calendar and the
 * team calendar. Before each test the server gets two pending requests dated today, a leave and an
 * OD, made by user 101 with employee code 7101, so the manager's approvals list holds one group
 * with one of each. Tests open screens through AppTestSupport from a logged-in home screen and
 * wait on adapters loaded in the background, then check either the rendered rows or what the
 * server kept after an approve or an edit.
 */
package com.dratevan.lodha.approval.view;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApprovalsActivityTest {

    /**
     * Formatted once when the class loads, in the dd.MM.yyyy form the requests are seeded with.
     */
    private static final String TODAY = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        // Both requests belong to the same report, which is why the list groups them into a single
        // row.
        AppTestSupport.leaveRequest(server, "71012", "101", "7101", "Leave", "CL", TODAY, TODAY, "SENT");
        AppTestSupport.leaveRequest(server, "71013", "101", "7101", "OD", "OD", TODAY, TODAY, "SENT");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity timeManagement(String user, String password) throws Exception {
        // Logs in, opens the home screen and taps the time-management tile; only users with
        // reports get the approvals entry.
        return open(AppTestSupport.home(user, password), R.id.llTimeMangementLayout);
    }

    /** The approvals screen once its list holds the reports' pending requests. */
    private static ExpandableListView pending(Activity approvals) throws Exception {
        ExpandableListView list = approvals.findViewById(R.id.elApprovalList);
        // One group is expected because both seeded requests share one requester.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        return list;
    }

    @Test
    public void managerApprovesAReportsRequestsTogether() throws Exception {
        Activity management = timeManagement("vikram.shah", "Vikram@123");
        assertEquals(View.VISIBLE, management.findViewById(R.id.rl_approvals).getVisibility());
        // The count label shows both seeded requests, waited on because it fills in after a
        // background load.
        waitFor(() -> "(2)".equals(((TextView) management.findViewById(R.id.tv_approvalsCount)).getText().toString()));
        Activity approvals = open(management, R.id.rl_approvals);
        ExpandableListView list = pending(approvals);
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("1", ((TextView) group.findViewById(R.id.txtLeaveCount)).getText().toString());
        assertEquals("1", ((TextView) group.findViewById(R.id.txtOdCount)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // From and to are both today, so the request spans one day.
        assertEquals("1", ((TextView) child.findViewById(R.id.tvDays)).getText().toString());

        ((CheckBox) group.findViewById(R.id.cbSelect)).performClick();
        assertEquals(View.VISIBLE, approvals.findViewById(R.id.llButton).getVisibility());

        // Back from an edit the list is loaded afresh: a selection made and undone leaves nothing to approve.
        Activity reloaded = Robolectric.buildActivity(ApprovalsActivity.class).setup().get();
        list = pending(reloaded);
        group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        ((CheckBox) group.findViewById(R.id.cbSelect)).performClick();
        ((CheckBox) group.findViewById(R.id.cbSelect)).performClick();
        // Ticked then unticked, the group leaves nothing selected and the button bar hides again.
        assertEquals(View.GONE, reloaded.findViewById(R.id.llButton).getVisibility());

        ((CheckBox) group.findViewById(R.id.cbSelect)).performClick();
        reloaded.findViewById(R.id.tvApprove).performClick();
        // A single approve on the group must mark both seeded requests APPROVED on the server.
        waitFor(() -> "APPROVED".equals(AppTestSupport.leaveRequestKept(server, "71012").get("status").getAsString()) && "APPROVED".equals(AppTestSupport.leaveRequestKept(server, "71013").get("status").getAsString()));
    }

    @Test
    public void approverEditsARequestForTheEmployeeWhoMadeIt() throws Exception {
        Activity approvals = open(timeManagement("vikram.shah", "Vikram@123"), R.id.rl_approvals);
        ExpandableListView list = pending(approvals);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tvEdit).performClick();
        // The edit screen is built from the intent the Edit tap started, so it receives the
        // request's own details.
        Activity edit = Robolectric.buildActivity(ApplyLeaveOdDetailsActivity.class, nextStarted(approvals)).setup().get();
        ((TextView) edit.findViewById(R.id.edtReason)).setText("Changed by manager");
        edit.findViewById(R.id.btnSumbit).performClick();
        // Finds the synced request carrying the new remark and requires it still to name the
        // requester's user id and employee code rather than the approver's.
        waitFor(() -> {
            for (JsonObject request : server.sync.records("leaveRequests")) {
                if ("Changed by manager".equals(request.get("remarks").getAsString())) {
                    return "101".equals(request.get("userTableId").getAsString()) && "7101".equals(request.get("employeeCode").getAsString());
                }
            }
            return false;
        });
    }

    @Test
    public void holidayCalendarPreselectsTheUsersLocationAndSortsItsHolidays() throws Exception {
        Activity holidays = open(timeManagement("asha.rao", "Asha@123"), R.id.rl_holidays);
        Spinner locations = holidays.findViewById(R.id.sp_location);
        ListView list = holidays.findViewById(R.id.lv_holidayList);
        // At least three holidays must load before the order and the preselected location are
        // checked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        assertEquals("MUM", String.valueOf(locations.getSelectedItem()));
        View first = list.getAdapter().getView(0, null, list);
        // The first row must be the earliest holiday, with its date written out and its weekday.
        assertEquals("26 January 2026", ((TextView) first.findViewById(R.id.tv_holidayDate)).getText().toString());
        assertEquals("Monday", ((TextView) first.findViewById(R.id.tv_holidayDay)).getText().toString());
    }

    @Test
    public void teamCalendarPagesFiveEmployeesAtATime() throws Exception {
        // Eleven copies of the first employee, with codes 2010 to 2020 and names Member0 to
        // Member10, give the team calendar enough people to page through.
        for (int i = 0; i < 11; i++) {
            JsonObject user = server.data.getAsJsonArray("employees").get(0).getAsJsonObject().getAsJsonObject("user").deepCopy();
            user.addProperty("employeeCode", String.valueOf(2010 + i));
            user.addProperty("firstName", "Member" + i);
            JsonObject employee = new JsonObject();
            employee.addProperty("login", "member" + i + "@corp.example");
            employee.add("user", user);
            server.data.getAsJsonArray("employees").add(employee);
        }
        Activity apply = open(timeManagement("asha.rao", "Asha@123"), R.id.ivAdd);
        Activity team = open(apply, R.id.ivCalender);
        ListView names = team.findViewById(R.id.lv_associateName);
        // The first page holds five names.
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == 5);
        // The month's selection may load the month again; paging starts once the loads have ended.
        Thread.sleep(1000);
        waitFor(() -> names.getAdapter().getCount() == 5);
        assertEquals(true, team.findViewById(R.id.btn_next).isEnabled());
        team.findViewById(R.id.btn_next).performClick();
        waitFor(() -> names.getAdapter().getCount() == 5);
        assertEquals(true, team.findViewById(R.id.btn_previous).isEnabled());
        team.findViewById(R.id.btn_next).performClick();
        // With the eleven added, the three pages hold 5, 5 and 2 names, and Next is disabled on
        // the last.
        waitFor(() -> names.getAdapter().getCount() == 2);
        assertEquals(false, team.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    @Config(qualifiers = "fr")
    public void teamCalendarLoadsTheMonthOnADeviceInAnotherLanguage() throws Exception {
        Activity apply = open(timeManagement("asha.rao", "Asha@123"), R.id.ivAdd);
        ListView names = open(apply, R.id.ivCalender).findViewById(R.id.lv_associateName);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() > 0);
    }
}
