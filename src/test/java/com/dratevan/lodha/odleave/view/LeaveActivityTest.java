/*
 * Drives the leave and OD screens end to end under Robolectric, against a stub server that each
 * test starts fresh and stops afterwards, so seeded and added records never leak between tests.
 * The setup seeds three requests for one user, all starting today: an approved PL lasting until
 * tomorrow, a sent CL and a sent OD. Each test logs in through the home screen, opens time
 * management, then the leave screen or the apply form, and checks either what is shown or what the
 * server recorded. history() is the shared wait that gets any leave screen onto its history tab
 * with a known row count before rows are read.
 */
package com.dratevan.lodha.odleave.view;

import static com.dratevan.lodha.AppTestSupport.nextStarted;
import static com.dratevan.lodha.AppTestSupport.open;
import static com.dratevan.lodha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.lodha.AppTestSupport;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {

    /**
     * Uses the same dd.MM.yyyy pattern the screens show and the server records use, so string
     * comparisons with the app's fields match.
     */
    private static final String TODAY = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The approved PL runs from today to tomorrow, which is why the overview test expects 2.0
        // days used.
        request("71011", "Leave", "PL", TODAY, new SimpleDateFormat("dd.MM.yyyy").format(tomorrow.getTime()), "APPROVED");
        request("71012", "Leave", "CL", TODAY, TODAY, "SENT");
        request("71013", "OD", "OD", TODAY, TODAY, "SENT");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fixed user table id and employee code, so every seeded request belongs to the same logged-in
     * user.
     */
    private void request(String id, String type, String subType, String start, String end, String status) {
        AppTestSupport.leaveRequest(server, id, "101", "7101", type, subType, start, end, status);
    }

    /** Logs in as Asha, then home → time management. */
    private Activity timeManagement() throws Exception {
        return timeManagement("asha.rao", "Asha@123");
    }

    private Activity timeManagement(String user, String password) throws Exception {
        return open(AppTestSupport.home(user, password), R.id.llTimeMangementLayout);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsThisFinancialYearsBalanceAndOtherLeaves() throws Exception {
        Activity leave = open(timeManagement(), R.id.rl_leaveNOd);
        waitFor(() -> text(leave, R.id.txtUsed).equals("2.0"));
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Earned leave grows by 1.5 for each month of the financial year so far, counting the
        // current month and starting in April; June (month 5) gives 1.5 × (5 - 3 + 1) = 4.5,
        // January (month 0) gives 1.5 × (0 + 10) = 15.0.
        float earned = 1.5f * (month >= Calendar.APRIL ? month - Calendar.APRIL + 1 : month + 10);
        assertEquals(String.valueOf(earned), text(leave, R.id.txtEarned));
        // Balance is a 6.0 opening amount plus earned minus the 2.0 used, built with
        // Float.toString to match the screen's format; in June that is 6.0 + 4.5 - 2.0 = "8.5".
        assertEquals(Float.toString(6.0f + earned - 2.0f), text(leave, R.id.txtBalance));
        // The other leave counts are shown padded with one space on each side.
        assertEquals(" 2 ", text(leave, R.id.ftv_sOff));
        assertEquals(" 1 ", text(leave, R.id.ftv_compOff));
        assertEquals(" 0 ", text(leave, R.id.ftv_lapsible));
    }

    private static RecyclerView history(Activity leave, int rows) throws Exception {
        // A plain start shows the overview first; a sort or filter result opens on the history.
        waitFor(() -> leave.findViewById(R.id.my_recycler_view) != null
                || leave.findViewById(R.id.txtUsed) != null && text(leave, R.id.txtUsed).contains("."));
        // Only the overview is showing, so the history tab (index 1) has to be selected by hand.
        if (leave.findViewById(R.id.my_recycler_view) == null) {
            ((TabLayout) leave.findViewById(R.id.tabLayout)).getTabAt(1).select();
        }
        waitFor(() -> leave.findViewById(R.id.my_recycler_view) != null);
        RecyclerView list = leave.findViewById(R.id.my_recycler_view);
        // The row count is awaited before layout, because the adapter fills after the server
        // answers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Rows must be laid out before getChildAt can return them.
        AppTestSupport.layOut(list);
        return list;
    }

    @Test
    public void historyListsTheRequestsAndWithdrawsOneAfterConfirming() throws Exception {
        Activity leave = open(timeManagement(), R.id.rl_leaveNOd);
        // Two rows: the PL and the CL; the OD request does not appear in the leave history.
        RecyclerView list = history(leave, 2);
        // Row order is not fixed, so the SENT row is located by its status: if row 0 is not SENT,
        // then row 1 is.
        int sent = "SENT".equals(((TextView) list.getChildAt(0).findViewById(R.id.txtStatus)).getText().toString()) ? 0 : 1;
        list.getChildAt(sent).findViewById(R.id.llDeleteLayout).performClick();
        // The delete only goes through after the confirmation dialog's Yes button is pressed.
        AppTestSupport.shownDialog(AlertDialogBox.class).findViewById(R.id.bYes).performClick();
        // The server's three seeded records drop to two once the withdrawal reaches it.
        waitFor(() -> server.sync.records("leaveRequests").size() == 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The approved request is the one kept.
        assertEquals("71011", AppTestSupport.leaveRequestKept(server, "71011").get("requestId").getAsString());
    }

    @Test
    public void editingOwnRequestSendsItBackModified() throws Exception {
        Activity leave = open(timeManagement(), R.id.rl_leaveNOd);
        RecyclerView list = history(leave, 2);
        int sent = "SENT".equals(((TextView) list.getChildAt(0).findViewById(R.id.txtStatus)).getText().toString()) ? 0 : 1;
        list.getChildAt(sent).findViewById(R.id.llEditLayout).performClick();
        // The edit click starts the form through an intent, and the form is built here from that
        // intent.
        Activity edit = Robolectric.buildActivity(ApplyLeaveOdDetailsActivity.class, nextStarted(leave)).setup().get();
        // The form opens prefilled with the request's start date.
        assertEquals(TODAY, text(edit, R.id.edtFromDate));
        ((TextView) edit.findViewById(R.id.edtReason)).setText("Doctor's visit");
        edit.findViewById(R.id.btnSumbit).performClick();
        // The server record of the edited request takes the new remark once the submit arrives.
        waitFor(() -> "Doctor's visit".equals(AppTestSupport.leaveRequestKept(server, "71012").get("remarks").getAsString()));
        assertEquals("Modify", AppTestSupport.leaveRequestKept(server, "71012").get("action").getAsString());
        // After submitting, the form returns to the leave screen.
        assertEquals(LeaveActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
    }

    @Test
    public void applyChecksTheFieldsInOrderThenSubmitsTheRequest() throws Exception {
        // The add icon on the time-management screen opens the apply form.
        Activity apply = open(timeManagement(), R.id.ivAdd);
        apply.findViewById(R.id.btnSumbit).performClick();
        // Validation runs in a fixed order, so an empty form reports the missing type first.
        assertEquals("Please select Leave Type", ShadowToast.getTextOfLatestToast());
        Spinner types = apply.findViewById(R.id.spnLeaveType);
        // Picks the entry at position 1, past position 0.
        types.setSelection(1);
        waitFor(() -> true);
        ((TextView) apply.findViewById(R.id.edtFromDate)).setText("");
        apply.findViewById(R.id.btnSumbit).performClick();
        assertEquals("Please select the From Date", ShadowToast.getTextOfLatestToast());
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        ((TextView) apply.findViewById(R.id.edtFromDate)).setText(new SimpleDateFormat("dd.MM.yyyy").format(later.getTime()));
        ((TextView) apply.findViewById(R.id.edtToDate)).setText(TODAY);
        apply.findViewById(R.id.btnSumbit).performClick();
        assertEquals("To Date cannot be older than From Date", ShadowToast.getTextOfLatestToast());

        ((TextView) apply.findViewById(R.id.edtToDate)).setText(new SimpleDateFormat("dd.MM.yyyy").format(later.getTime()));
        ((TextView) apply.findViewById(R.id.edtReason)).setText("Travel");
        apply.findViewById(R.id.btnSumbit).performClick();
        // Three seeded records plus the new one make four, and index 3 is read as the newly added
        // request.
        waitFor(() -> server.sync.records("leaveRequests").size() == 4);
        JsonObject sent = server.sync.records("leaveRequests").get(3);
        assertEquals("SENT", sent.get("status").getAsString());
        assertEquals("Travel", sent.get("remarks").getAsString());
        // A successful apply goes back to the time-management screen.
        assertEquals(com.dratevan.lodha.timeManagement.view.TimeManagementActivity.class.getName(), nextStarted(apply).getComponent().getClassName());
    }

    @Test
    public void odOverviewCountsTheOdRequestsWhicheverHistoryWasOpened() throws Exception {
        // A second OD request that is approved, so the summary shows one approved and one sent.
        request("71014", "OD", "OD", TODAY, TODAY, "APPROVED");
        Activity leave = open(timeManagement(), R.id.rl_leaveNOd);
        waitFor(() -> leave.findViewById(R.id.txtUsed) != null);
        Spinner kind = leave.findViewById(R.id.spTitleDropdown);
        TabLayout tabs = leave.findViewById(R.id.tabLayout);
        String counts = "APPROVED: 1\nSENT: 1";
        // Position 1 of the title dropdown switches the screen to OD.
        kind.setSelection(1);
        waitFor(() -> leave.findViewById(R.id.tvOdSummary) != null && text(leave, R.id.tvOdSummary).trim().equals(counts));
        // The OD history holds both OD requests.
        tabs.getTabAt(1).select();
        waitFor(() -> leave.findViewById(R.id.my_recycler_view) != null
                && ((RecyclerView) leave.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() == 2);
        // Switching back to leave while on the history tab shows the two leave requests and
        // removes the OD summary.
        kind.setSelection(0);
        waitFor(() -> leave.findViewById(R.id.my_recycler_view) != null
                && ((RecyclerView) leave.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() == 2
                && leave.findViewById(R.id.tvOdSummary) == null);
        // Returning to the overview and choosing OD again must rebuild the same counts after the
        // history was visited.
        tabs.getTabAt(0).select();
        kind.setSelection(1);
        waitFor(() -> leave.findViewById(R.id.tvOdSummary) != null && text(leave, R.id.tvOdSummary).trim().equals(counts));
    }

    @Test
    public void managerFiltersByReportAndStatusAndClearsTheFilter() throws Exception {
        // An approved PL of a different user table id and employee code, so the manager's own
        // history has exactly one row.
        AppTestSupport.leaveRequest(server, "71001", "100", "7100", "Leave", "PL", TODAY, TODAY, "APPROVED");
        Activity leave = open(timeManagement("vikram.shah", "Vikram@123"), R.id.rl_leaveNOd);
        history(leave, 1);
        Activity filter = open(leave, R.id.tvSearch);
        // The associate field opens a separate picker activity listing the manager's reports.
        Activity associates = open(filter, R.id.spinner_associate);
        android.widget.ListView list = associates.findViewById(R.id.lv_searchcontact);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // A redrawn row keeps its check mark.
        assertEquals(true, ((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_list)).isChecked());
        // Done returns to the filter with the picked report.
        filter = open(associates, R.id.btnDone);
        Spinner status = filter.findViewById(R.id.spinner_status);
        // Finds SENT at whatever position the status spinner lists it.
        for (int i = 0; i < status.getAdapter().getCount(); i++) {
            if ("SENT".equals(String.valueOf(status.getAdapter().getItem(i)))) {
                status.setSelection(i);
            }
        }
        Activity filtered = open(filter, R.id.btnApply);
        // Filtered to the report and to SENT, only the report's sent CL remains.
        RecyclerView rows = history(filtered, 1);
        assertEquals("SENT", ((TextView) rows.getChildAt(0).findViewById(R.id.txtStatus)).getText().toString());

        Activity again = open(filtered, R.id.tvSearch);
        again.findViewById(R.id.tvClear).performClick();
        // After clearing, the menu button leads back to the unfiltered history, which holds only
        // the manager's approved PL.
        Activity cleared = open(again, R.id.ivMenu);
        rows = history(cleared, 1);
        assertEquals("APPROVED", ((TextView) rows.getChildAt(0).findViewById(R.id.txtStatus)).getText().toString());
    }

    @Test
    public void sortByDateTurnsTheOrder() throws Exception {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 3);
        // A CL three days ahead, so the three rows have at least two different start dates and a
        // change of order can be seen.
        request("71014", "Leave", "CL", new SimpleDateFormat("dd.MM.yyyy").format(later.getTime()), new SimpleDateFormat("dd.MM.yyyy").format(later.getTime()), "SENT");
        Activity leave = open(timeManagement(), R.id.rl_leaveNOd);
        history(leave, 3);
        Activity sort = open(leave, R.id.tvSort);
        String[] top = new String[2];
        // Each pass sorts by date from the sort screen and reads the top row's date; the second
        // pass reverses the first pass's order, so the two top dates differ.
        for (int pass = 0; pass < 2; pass++) {
            Activity sorted = open(sort, R.id.ll_searchByDate);
            RecyclerView rows = history(sorted, 3);
            top[pass] = ((TextView) rows.getChildAt(0).findViewById(R.id.txtxDate)).getText().toString();
            sort = open(sorted, R.id.tvSort);
        }
        assertEquals(false, top[0].equals(top[1]));
    }
}
