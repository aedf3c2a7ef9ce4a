/*
 * Shows one attendance cycle for an employee as an expandable list of days, a deficit-time total
 * and a pie chart of day types, and lets the user step to earlier or later cycles. init reads the
 * logged-in user's identity, asks the attendance facade for the current cycle's start and end
 * dates and starts a BackgroundTask; the arrow handlers shift a month offset and repeat the same
 * steps. The task puts the user id, employee code and cycle bounds into its query in onPreExecute
 * and fetches in doInBackground. onPostExecute then pairs check-ins with check-outs, sums deficit
 * time, replaces the stored attendance rows and redraws the chart and list. strStartDate,
 * strEndDate and employeeCode are fields shared by the navigation handlers and the task, so each
 * fetch uses whatever was last written there.
 */
package com.dratevan.lodha.monthlyAttendance.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.common.view.PieChartUtilityForAttendance;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.monthlyAttendance.Adapter.ExpandableListMonthlyAdapter;
import com.dratevan.lodha.monthlyAttendance.Model.AttendanceModel;
import com.dratevan.lodha.monthlyAttendance.Model.ChildAttendanceModel;
import com.dratevan.lodha.monthlyAttendance.Model.ChildModelForAdapter;
import com.dratevan.lodha.monthlyAttendance.Model.IAttendanceFacade;
import com.dratevan.lodha.monthlyAttendance.pojo.AttendanceRecord;
import com.dratevan.lodha.monthlyAttendance.pojo.CheckInAndCheckOut;
import com.dratevan.lodha.monthlyAttendance.pojo.response.AttendanceRecordPojo;
import com.dratevan.lodha.monthlyAttendance.pojo.response.AttendanceResponsePojo;
import com.dratevan.lodha.monthlyAttendance.pojo.response.CheckinDatum;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every exit shown here starts either TimeManagementActivity or the filter screen and then
 * finishes this activity, so this screen is not left underneath on the back stack.
 */
public class MonthlyAttendanceActivity extends BaseActivity {

    private ILoginFacade loginFacade;
    private Context context;
    private String userName = "";
    /**
     * Sent as "userTableId" in every query; it stays an empty string when the user JSON has no
     * "id" key.
     */
    private String userTableId = "";
    /**
     * Whose attendance is fetched. It starts as the logged-in user's code and can be replaced by
     * the filter screen's intent extra in onPreExecute; once replaced it stays replaced for later
     * cycle changes, because nothing resets it.
     */
    private String employeeCode = "";
    private ExpandableListView eLApprovalList;
    private ExpandableListMonthlyAdapter expandableListAdapter;
    private HashMap<String, List<ChildModelForAdapter>> childViewMap;
    private ArrayList<AttendanceModel> dataList = new ArrayList<>();
    private ArrayList<AttendanceModel> newdataList = new ArrayList<>();
    private HashMap<String, List<ChildAttendanceModel>> childMap = new HashMap<>();
    private IAttendanceFacade attendanceFacade;
    private Gson gson;
    private Type type;
    private TextView txtMonth, tv_deficit;
    private ImageView llMenu;
    private ArrayList<String> xData;
    private ArrayList<Float> yData;
    private String month;
    /**
     * Month offset from today used by both arrow handlers: 0 is the current month, each next click
     * adds one and each previous click subtracts one. The handlers always add this offset to the
     * current date rather than to the last month shown.
     */
    int count = 0;
    /**
     * Used only to log the navigated date. The cycle bounds are parsed with separate formatters of
     * the same pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Holds the filter handshake flag read in onPreExecute and the user's own employee code.
     */
    private DratevanSecurePreferences securePreferences;
    private String profile = "";
    /**
     * Cycle bounds as dd.MM.yyyy strings returned by the facade. They are written by init and the
     * arrow handlers and read by the next task's onPreExecute, so they must be set before
     * getMonthlyAttendanceDetails is called.
     */
    private String strStartDate = "", strEndDate = "";
    private String managerCode = "";
    private ImageView imgNextArrow, imgPrevArrow;
    private LinearLayout layoutNextMonth, layoutPrevMonth;
    private TextView tv_filter;

    Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_attendance);
        setToolBar();
        setTitle("Monthly Attendance");
        init();
    }

    /**
     * Must run after setContentView, since every view lookup here depends on that layout. It wires
     * the listeners, loads the user's identity, shows the current cycle range in the header and
     * starts the first fetch.
     */
    private void init() {
        context = this;
        gson = new Gson();
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
        attendanceFacade = (IAttendanceFacade) IOCContainer.getInstance().getBean("attendanceFacade", context);

        eLApprovalList = (ExpandableListView) findViewById(R.id.elAttendanceMonthlyList);
        txtMonth = (TextView) findViewById(R.id.txtCurrentMonth);
        tv_deficit = (TextView) findViewById(R.id.tv_deficitTime);
        llMenu = (ImageView) findViewById(R.id.ivMenu);
        llMenu.setImageResource(R.drawable.back);
        layoutNextMonth = (LinearLayout) findViewById(R.id.layoutMonthlyNextArrow);
        layoutPrevMonth = (LinearLayout) findViewById(R.id.layoutMonthlyPrevArrow);
        imgNextArrow = (ImageView) findViewById(R.id.imgMonthlyRightArrow);
        imgPrevArrow = (ImageView) findViewById(R.id.imgMonthlyLeftArrow);

        securePreferences = new DratevanSecurePreferences(this, "lodhaPreference", "go4it*1", true);
        tv_filter = (TextView) findViewById(R.id.tv_filter);

        // Opening the filter finishes this activity, so a chosen employee arrives in a fresh
        // instance, whose first task reads the "employeeCode" extra.
        tv_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Filter_For_Monthly_Attendance.class);
                startActivity(intent);
                finish();
            }
        });
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, TimeManagementActivity.class));
                finish();
            }
        });

        try {
            JSONObject userJson = loginFacade.getUserData();
            if (userJson != null) {
                if (userJson.has("employeeCode")) {
                    employeeCode = userJson.getString("employeeCode");
                    // Stored under its own key before any filter choice can overwrite the
                    // employeeCode field, so the logged-in user's own code stays readable from
                    // preferences.
                    securePreferences.put("employeeCodeOriginal",employeeCode);
                    DratevanLogger.info("MonthlyAttendanceActivity empCode " + employeeCode);
                }
                if (userJson.has("id")) {
                    userTableId = userJson.getString("id");
                }
                if (userJson.has("managerCode")) {
                    managerCode = userJson.getString("managerCode");
                }
                if (userJson.has("userName")) {
                    userName = userJson.getString("userName");
                }
                // An empty-string profiles value is skipped. Otherwise it is read as an array and
                // only its first entry decides the role. An empty array makes getString(0) throw,
                // and the catch then also skips the visibility step below, leaving the filter at
                // its layout default.
                if (userJson.has("profiles")) {
                    if (!userJson.getString("profiles").equals("")) {
                        JSONArray profileArray = userJson.getJSONArray("profiles");
                        profile = profileArray.getString(0);
                    }
                }
                DratevanLogger.info("#Profile" + profile);
            }

            // The match is case-insensitive. Any other first profile, or none at all, hides the
            // filter entry.
            if (profile.equalsIgnoreCase("Manager")) {
                tv_filter.setVisibility(View.VISIBLE);
            } else {
                tv_filter.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pinning the calendar to day 1 before formatting means only the month name and year
        // select the cycle. The facade returns that cycle's bounds as dd.MM.yyyy strings, or null
        // or empty when it has none.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        Date currDate = calendar.getTime();

        String month = (String) DateFormat.format("MMMM", currDate);
        String year = (String) DateFormat.format("yyyy", currDate);
        strStartDate = attendanceFacade.getStartDateFromAttendaceCycle(month, year);
        strEndDate = attendanceFacade.getEndDateFromAttendaceCycle(month, year);

        DratevanLogger.info("MonthlyAttendanceActivity current start Date : " + strStartDate);
        DratevanLogger.info("MonthlyAttendanceActivity current end Date : " + strEndDate);

        // With both bounds present, the header shows each end as a two-digit day, an abbreviated
        // month name and a four-digit year, joined by " To ". A parse failure is only printed and
        // leaves the previous header text in place.
        if (strStartDate != null && strEndDate != null && strStartDate != "" && strEndDate != "") {

            try {
                SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy");
                Date date = format1.parse(strStartDate);
                Date date2 = new SimpleDateFormat("dd.MM.yyyy").parse(strEndDate);

                String dd = (String) DateFormat.format("dd", date);
                String mm = (String) DateFormat.format("MMM", date);
                String yyyy = (String) DateFormat.format("yyyy", date);

                String dd1 = (String) DateFormat.format("dd", date2);
                String mm1 = (String) DateFormat.format("MMM", date2);
                String yyyy1 = (String) DateFormat.format("yyyy", date2);

                DratevanLogger.info("MonthlyAttendanceActivity current start Date dd" + dd);
                DratevanLogger.info("MonthlyAttendanceActivity current start Date MMMM" + mm);
                DratevanLogger.info("MonthlyAttendanceActivity current start Date yyyy" + yyyy);
                DratevanLogger.info("MonthlyAttendanceActivity current start Date dd" + dd1);
                DratevanLogger.info("MonthlyAttendanceActivity current start Date MMMM" + mm1);
                DratevanLogger.info("MonthlyAttendanceActivity current start Date yyyy" + yyyy1);

                txtMonth.setText(dd + "-" + mm + "-" + yyyy + " To " + dd1 + "-" + mm1 + "-" + yyyy1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no cycle the header is cleared, but the fetch below still runs with the empty
            // or null bounds.
            Toast.makeText(context, "No Data Available for next Attendance cycle", Toast.LENGTH_LONG).show();
            txtMonth.setText("");
        }

        // The first fetch uses the current cycle and the logged-in user's code, unless the filter
        // flag is set.
        getMonthlyAttendanceDetails();

        layoutNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recomputed from today plus the offset. Calendar.add clamps the day of month, so
                // on the 31st one month ahead lands on the last day of a shorter month, and the
                // month name still advances by exactly one.
                Calendar nextcalendar = Calendar.getInstance();
                // The offset is changed before use, so the first next click shows the month after
                // the current one.
                count = count + 1;
                nextcalendar.add(Calendar.MONTH, count);
                Date nextDate = nextcalendar.getTime();

                String strNextDate = format.format(nextDate);
                DratevanLogger.info("MonthlyAttendanceActivity strNextDate : " + strNextDate);

                String month = (String) DateFormat.format("MMMM", nextDate);
                String year = (String) DateFormat.format("yyyy", nextDate);
                // Only the month name and year are passed, so the day part of nextDate does not
                // affect which cycle is chosen.
                strStartDate = attendanceFacade.getStartDateFromAttendaceCycle(month, year);
                strEndDate = attendanceFacade.getEndDateFromAttendaceCycle(month, year);

                DratevanLogger.info("MonthlyAttendanceActivity next start Date : " + strStartDate);
                DratevanLogger.info("MonthlyAttendanceActivity next end Date : " + strEndDate);

                if (strStartDate != null && strEndDate != null && strStartDate != "" && strEndDate != "") {

                    try {
                        SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy");
                        Date date = format1.parse(strStartDate);
                        Date date2 = new SimpleDateFormat("dd.MM.yyyy").parse(strEndDate);

                        String dd = (String) DateFormat.format("dd", date);
                        String mm = (String) DateFormat.format("MMM", date);
                        String yyyy = (String) DateFormat.format("yyyy", date);

                        String dd1 = (String) DateFormat.format("dd", date2);
                        String mm1 = (String) DateFormat.format("MMM", date2);
                        String yyyy1 = (String) DateFormat.format("yyyy", date2);

                        DratevanLogger.info("MonthlyAttendanceActivity current start Date dd" + dd);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date MMMM" + mm);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date yyyy" + yyyy);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date dd" + dd1);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date MMMM" + mm1);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date yyyy" + yyyy1);

                        txtMonth.setText(dd + "-" + mm + "-" + yyyy + " To " + dd1 + "-" + mm1 + "-" + yyyy1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "No Data Available for next Attendance cycle", Toast.LENGTH_LONG).show();
                    txtMonth.setText("");
                }
                // Runs even when the facade had no cycle, the same way the fetch in init does.
                getMonthlyAttendanceDetails();
            }
        });

        layoutPrevMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar nextcalendar = Calendar.getInstance();
                // Mirror of the next handler. Offsets below zero walk back through earlier months,
                // and a year boundary is handled by Calendar.add.
                count = count - 1;
                nextcalendar.add(Calendar.MONTH, count);
                Date prevDate = nextcalendar.getTime();
                String strPrevDate = format.format(prevDate);
                DratevanLogger.info("MonthlyAttendanceActivity strPrevDate : " + strPrevDate);

                String month = (String) DateFormat.format("MMMM", prevDate);
                String year = (String) DateFormat.format("yyyy", prevDate);
                strStartDate = attendanceFacade.getStartDateFromAttendaceCycle(month, year);
                strEndDate = attendanceFacade.getEndDateFromAttendaceCycle(month, year);

                DratevanLogger.info("MonthlyAttendanceActivity prev start Date : " + strStartDate);
                DratevanLogger.info("MonthlyAttendanceActivity prev end Date : " + strEndDate);

                if (strStartDate != null && strEndDate != null && strStartDate != "" && strEndDate != "") {


                    try {
                        SimpleDateFormat format1 = new SimpleDateFormat("dd.MM.yyyy");
                        Date date = format1.parse(strStartDate);
                        Date date2 = new SimpleDateFormat("dd.MM.yyyy").parse(strEndDate);

                        String dd = (String) DateFormat.format("dd", date);
                        String mm = (String) DateFormat.format("MMM", date);
                        String yyyy = (String) DateFormat.format("yyyy", date);

                        String dd1 = (String) DateFormat.format("dd", date2);
                        String mm1 = (String) DateFormat.format("MMM", date2);
                        String yyyy1 = (String) DateFormat.format("yyyy", date2);

                        DratevanLogger.info("MonthlyAttendanceActivity current start Date dd" + dd);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date MMMM" + mm);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date yyyy" + yyyy);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date dd" + dd1);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date MMMM" + mm1);
                        DratevanLogger.info("MonthlyAttendanceActivity current start Date yyyy" + yyyy1);

                        txtMonth.setText(dd + "-" + mm + "-" + yyyy + " To " + dd1 + "-" + mm1 + "-" + yyyy1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(context, "No Data Available for next Attendance cycle", Toast.LENGTH_LONG).show();
                    txtMonth.setText("");
                }
                getMonthlyAttendanceDetails();
            }
        });
    }

    /**
     * Each call builds a new adapter over the given records and sets it on the list, replacing
     * whatever the list showed before. The default group and child indicators are switched off.
     */
    private void prepareListData(List<AttendanceRecord> attendanceRecords) {
        expandableListAdapter = new ExpandableListMonthlyAdapter(MonthlyAttendanceActivity.this, attendanceRecords);
        eLApprovalList.setGroupIndicator(null);
        eLApprovalList.setChildIndicator(null);
        eLApprovalList.setAdapter(expandableListAdapter);
    }

    /**
     * The superclass call finishes this activity first. The time-management screen is then started
     * explicitly, so back always leads there, whatever launched this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, TimeManagementActivity.class));
        finish();
    }

    /**
     * Each call creates and runs a new task with a processing dialog; the task reads the shared
     * cycle and employee fields at that moment.
     */
    private void getMonthlyAttendanceDetails() {

        BackgroundTask backgroundTask = new BackgroundTask(MonthlyAttendanceActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG);
        backgroundTask.execute();
    }

    /**
     * An inner class, so it reads and writes the activity's fields and views directly. The query
     * built in onPreExecute is consumed by doInBackground, whose Response is handled in
     * onPostExecute.
     */
    class BackgroundTask extends BaseTask {

        public BackgroundTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        /**
         * Filled once per task instance in onPreExecute; doInBackground sends it unchanged.
         */
        JSONObject queryParameterObject = new JSONObject();

        @Override
        public void setProcessingMessage(String processingMessage) {
            super.setProcessingMessage(processingMessage);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                // The filter screen leaves this flag set to "true" when it hands over an employee.
                // In that case the code is taken from the launching intent's extras instead of the
                // user data.
                if (securePreferences.getString("filtrActivityMonthly") != null && securePreferences.getString("filtrActivityMonthly").equalsIgnoreCase("true")) {

                    employeeCode = getIntent().getExtras().getString("employeeCode");
                    DratevanLogger.info("MonthlyAttendanceActivity inside securepreference "+employeeCode);
                    DratevanLogger.info("#Intent" + employeeCode);
                    // Resetting the flag means later tasks skip the intent lookup. employeeCode
                    // keeps the filtered value, though, because it is a field.
                    securePreferences.put("filtrActivityMonthly","false");
                }

                    // The query carries four keys: the user's table id, the employee code and the
                    // cycle start and end in dd.MM.yyyy.
                    queryParameterObject.put("userTableId", userTableId);
                    queryParameterObject.put("employeeCode", employeeCode);
                    queryParameterObject.put("startDate", strStartDate);
                    queryParameterObject.put("endDate", strEndDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Response doInBackground(Void... params) {
            // Whatever the facade returns goes straight to onPostExecute, including null.
            return attendanceFacade.getAttendanceRecord(queryParameterObject);
        }

        @Override
        protected void onPostExecute(Response response) {
            // With no response only the base class's post-processing runs, and the list, chart and
            // deficit text keep their previous content.
            if (response == null) {
                super.onPostExecute(response);
            } else {
                try {
                    if (response.isSuccess()) {
                        // Rebuilds an envelope with message, status and the data array so Gson can
                        // map it onto AttendanceResponsePojo in one call. getDataString must be
                        // JSON array text, or the JSONArray constructor throws and the catch skips
                        // every update that follows.
                        JSONObject responseObject = new JSONObject();
                        responseObject.put("message", response.getMessage());
                        responseObject.put("status", response.getStatus());
                        DratevanLogger.info("response.getDataString() : " + response.getDataString());
                        responseObject.put("data", new JSONArray(response.getDataString()));
                        DratevanLogger.info("responseObject : " + responseObject.toString());
                        Type type = new TypeToken<AttendanceResponsePojo>() {
                        }.getType();
                        Gson gson = new Gson();
                        AttendanceResponsePojo attendanceResponsePojo = gson.fromJson(responseObject.toString(), type);
                        List<AttendanceRecordPojo> attendanceRecordPojos = attendanceResponsePojo.getData();
                        List<AttendanceRecord> attendanceRecords = new ArrayList<>();

                        // Each response entry becomes one AttendanceRecord for one date, carrying
                        // its type, deficit time and paired check-in/check-out rows.
                        for (AttendanceRecordPojo attendanceRecordPojo : attendanceRecordPojos) {

                            List<CheckinDatum> checkinDatas = attendanceRecordPojo.getCheckinData();
                            List<CheckinDatum> checkinDatasForInQueue = new ArrayList<>();
                            List<CheckinDatum> checkinDatasForOutQueue = new ArrayList<>();
                            String lastRecordType = null;
                            CheckinDatum checkinDatumTemp;
                            // Sorting uses CheckinDatum's own ordering and must happen before
                            // pairing, because the pairing walks entries in sequence.
                            Collections.sort(checkinDatas);

                            List<CheckInAndCheckOut> checkInAndCheckOuts = new ArrayList<>();
                            AttendanceRecord attendanceRecord = new AttendanceRecord(attendanceRecordPojo.getDate(), attendanceRecordPojo.getDeficitTime());
                            attendanceRecord.setAttendanceType(attendanceRecordPojo.getType());
                            attendanceRecord.setDate(attendanceRecordPojo.getDate());

                            // Pair check-ins with check-outs; a missing counterpart is filled with a placeholder (time -1)
                            for (int i = 0; i < checkinDatas.size(); i++) {
                                // The in queue is either equal to the out queue or one longer:
                                // after an in it is one longer, after an out they are equal.
                                // Example, with sorted in A, in B, out C: A gives in=[A]; B after
                                // an in adds B and a -1 out; C after an in adds C. The pairs are
                                // (A,-1) and (B,C).
                                checkinDatumTemp = checkinDatas.get(i);
                                // For the first entry, any type other than "in" is handled as a
                                // check-out and gets a -1 placeholder check-in in front of it.
                                if (i == 0) {
                                    if (checkinDatumTemp.getCheckType().equalsIgnoreCase("in")) {
                                        checkinDatasForInQueue.add(checkinDatumTemp);
                                        lastRecordType = "in";
                                    } else {
                                        checkinDatasForOutQueue.add(checkinDatumTemp);
                                        checkinDatasForInQueue.add(new CheckinDatum().withActualTime(-1l).withCheckType("in").withShortAddress("").withNonLodhaLocation(""));
                                        lastRecordType = "out";
                                    }
                                } else {
                                    // lastRecordType is set by the first entry, so it is never
                                    // null from the second entry on. A later entry whose type is
                                    // neither in nor out is dropped without changing the state.
                                    if (lastRecordType.equalsIgnoreCase("in")) {
                                        if (checkinDatumTemp.getCheckType().equalsIgnoreCase("out")) {
                                            checkinDatasForOutQueue.add(checkinDatumTemp);
                                            lastRecordType = "out";
                                        }

                                        if (checkinDatumTemp.getCheckType().equalsIgnoreCase("in")) {
                                            checkinDatasForInQueue.add(checkinDatumTemp);
                                            checkinDatasForOutQueue.add(new CheckinDatum().withActualTime(-1l).withCheckType("out").withShortAddress("").withNonLodhaLocation(""));
                                            lastRecordType = "in";
                                        }
                                    } else if (lastRecordType.equalsIgnoreCase("out")) {
                                        if (checkinDatumTemp.getCheckType().equalsIgnoreCase("in")) {
                                            checkinDatasForInQueue.add(checkinDatumTemp);
                                            lastRecordType = "in";
                                        }

                                        if (checkinDatumTemp.getCheckType().equalsIgnoreCase("out")) {
                                            checkinDatasForOutQueue.add(checkinDatumTemp);
                                            checkinDatasForInQueue.add(new CheckinDatum().withActualTime(-1l).withCheckType("in").withShortAddress("").withNonLodhaLocation(""));
                                            lastRecordType = "out";
                                        }
                                    }
                                }
                            }

                            // A day ending in a check-in with no check-out leaves the in queue one
                            // longer, and a closing -1 check-out is added here so every check-in
                            // has a partner.
                            if ((checkinDatasForInQueue.size() - checkinDatasForOutQueue.size()) != 0) {
                                if ((checkinDatasForInQueue.size() - checkinDatasForOutQueue.size()) > 0) {
                                    checkinDatasForOutQueue.add(new CheckinDatum().withActualTime(-1l).withCheckType("out").withShortAddress("").withNonLodhaLocation(""));
                                } else if ((checkinDatasForInQueue.size() - checkinDatasForOutQueue.size()) < 0) {
                                    checkinDatasForInQueue.add(new CheckinDatum().withActualTime(-1l).withCheckType("in").withShortAddress("").withNonLodhaLocation(""));
                                }
                            }


                            // Queues are paired by index, so the i-th check-in and the i-th
                            // check-out form one displayed row. A -1 time marks the missing side.
                            if (checkinDatasForInQueue.size() == checkinDatasForOutQueue.size()) {
                                for (int i = 0; i < checkinDatasForInQueue.size(); i++) {
                                    CheckInAndCheckOut checkInAndCheckOut = new CheckInAndCheckOut();
                                    checkInAndCheckOut.setCheckInTime(checkinDatasForInQueue.get(i).getActualTime());
                                    checkInAndCheckOut.setCheckInPlace(checkinDatasForInQueue.get(i).getShortAddress());
                                    checkInAndCheckOut.setCheckOutTime(checkinDatasForOutQueue.get(i).getActualTime());
                                    checkInAndCheckOut.setCheckOutPlace(checkinDatasForOutQueue.get(i).getShortAddress());
                                    DratevanLogger.debug("getNonLodhaLocation : "+checkinDatasForInQueue.get(i).getNonLodhaLocation());
                                    // For the location flag, "Y" on the check-in is used first,
                                    // then "Y" on the check-out; otherwise the check-in's own
                                    // value is used, which is "" for a placeholder.
                                    if(checkinDatasForInQueue.get(i).getNonLodhaLocation()!=null && checkinDatasForInQueue.get(i).getNonLodhaLocation().equalsIgnoreCase("Y")){
                                        checkInAndCheckOut.setNonLodhaLocation(checkinDatasForInQueue.get(i).getNonLodhaLocation());
                                    }else if(checkinDatasForOutQueue.get(i).getNonLodhaLocation()!=null && checkinDatasForOutQueue.get(i).getNonLodhaLocation().equalsIgnoreCase("Y")){
                                        checkInAndCheckOut.setNonLodhaLocation(checkinDatasForOutQueue.get(i).getNonLodhaLocation());
                                    }else{
                                        checkInAndCheckOut.setNonLodhaLocation(checkinDatasForInQueue.get(i).getNonLodhaLocation());                                 }
                                    DratevanLogger.debug("checkInAndCheckOut.getNonLodhaLocation() : "+checkInAndCheckOut.getNonLodhaLocation());
                                    checkInAndCheckOuts.add(checkInAndCheckOut);
                                }
                            } else {
                                // If the sizes ever differ, only the sizes are logged and the day
                                // is added with no check-in/check-out rows.
                                DratevanLogger.debug(" ******** Some thing Went Worng***** ");
                                DratevanLogger.debug("checkinDatasForInQueue.size() : " + checkinDatasForInQueue.size());
                                DratevanLogger.debug(" checkinDatasForOutQueue.size() : " + checkinDatasForOutQueue.size());
                            }

                            attendanceRecord.setCheckInAndCheckOuts(checkInAndCheckOuts);
                            DratevanLogger.debug(" attendanceRecord : " + attendanceRecord.toString());
                            attendanceRecords.add(attendanceRecord);
                        }

                        // Deficit totals are accumulated as separate hour, minute and second
                        // counters and normalised once after the loop.
                        int Hours = 0;
                        int Minutes = 0;
                        int Seconds = 0;

                        SimpleDateFormat daytimeFormat = new SimpleDateFormat("HH:mm:ss");

                        // Only records whose getDayOfTheWeek equals "sun", in any case,
                        // contribute, and a null deficit is skipped. Each value must look like
                        // H:M:S; otherwise parseInt or the array index throws, and the catch
                        // abandons the rest of the update.
                        for (int i = 0; i < attendanceRecords.size(); i++) {
                            String dayOfTheWeek = attendanceRecords.get(i).getDayOfTheWeek();

                            DratevanLogger.info("dayOfTheWeek1" ,dayOfTheWeek);
                            String deficitTime = attendanceRecords.get(i).getDeficitTime();

                            DratevanLogger.info("deficitTime1 " + i + deficitTime);

                            if(deficitTime!=null) {
                                if (dayOfTheWeek.equalsIgnoreCase("sun")) {

                                    String[] splitval = deficitTime.split(":");
                                    Hours = Hours + Integer.parseInt(splitval[0]);
                                    Minutes = Minutes + Integer.parseInt(splitval[1]);
                                    Seconds = Seconds + Integer.parseInt(splitval[2]);
                                }
                            }
                        }

                        // Carries overflow upward. For example, 01:50:40 plus 00:20:30 gives H=1,
                        // M=70, S=70; seconds carry to M=71, S=10; minutes carry to H=2, M=11,
                        // which is shown as 02:11:10.
                        Minutes = Minutes + (Seconds / 60);
                        Seconds = Seconds % 60;

                        Hours = Hours + (Minutes / 60);
                        Minutes = Minutes % 60;
                        System.out.println("Minutes " + Minutes);
                        System.out.println("Hours " + Hours);
                        System.out.println("Second " + Seconds);

                        // Each part is padded to at least two digits. Hours of 100 or more are
                        // shown in full.
                        String hr, min, sec;
                        if (Hours < 10)
                            hr = "0" + Hours;
                        else hr = "" + Hours;

                        if (Minutes < 10)
                            min = "0" + Minutes;
                        else min = "" + Minutes;

                        if (Seconds < 10)
                            sec = "0" + Seconds;
                        else sec = "" + Seconds;

                        tv_deficit.setText("Deficit Time " + hr + ":" + min + ":" + sec);

                        DratevanLogger.info("response : " + response.getDataString());

                        String strDate = "", strcheckinData = "", strType = "", strEmployeeCode = "";

                        // The raw data is stored a second time, one row per entry. Keys missing
                        // from an entry keep the previous entry's value, because the four strings
                        // are declared outside the loop.
                        String data = response.getData().toString();
                        DratevanLogger.info("MonthlyAttendanceActivity data : " + data);
                        JSONArray dataArray = new JSONArray(data);
                        // Clearing before inserting leaves the stored rows holding only this
                        // response.
                        attendanceFacade.deleteSelfAttendanceData();

                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObject = dataArray.getJSONObject(i);
                            if (dataObject.has("date")) {
                                strDate = dataObject.getString("date");
                            }
                            if (dataObject.has("checkinData")) {
                                strcheckinData = dataObject.getString("checkinData");
                            }
                            if (dataObject.has("type")) {
                                strType = dataObject.getString("type");
                            }
                            if (dataObject.has("employeeCode")) {
                                strEmployeeCode = dataObject.getString("employeeCode");
                            }
                            attendanceFacade.insertSelfAttendanceDetails(dataObject.toString(), strDate, strcheckinData, strType, strEmployeeCode);
                        }

                        // The chart is drawn after the stored rows are replaced, and the list is
                        // rebuilt from the parsed records.
                        pieChartView();
                        prepareListData(attendanceRecords);
                    } else {
                        // A failed response shows the server message, clears the stored rows and
                        // redraws the chart and an empty list.
                        Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        attendanceFacade.deleteSelfAttendanceData();
                        pieChartView();
                        prepareListData(new ArrayList<AttendanceRecord>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a successful response, after a failed one and after a caught
                // exception, so the base class's post-processing is reached on every non-null
                // response.
                super.onPostExecute(response);
            }
        }
    }

    /**
     * Reads a count per day-type label from the facade and renders them as one data set. yData and
     * xData are filled in the same order, so each value sits at its label's index; changing one
     * list without the other mislabels slices.
     */
    public void pieChartView() {

        float phCount = 0;
        try {
            float lateEarlyCount = (float) attendanceFacade.getCountForMonthlyAttendancePieChartForType("Late /Early");
            float presenrCount = (float) attendanceFacade.getCountForMonthlyAttendancePieChartForType("Present");
            float offCount = (float) attendanceFacade.getCountForMonthlyAttendancePieChartForType("OFF-PH");
            float leaveCount = (float) attendanceFacade.getCountForMonthlyAttendancePieChartForType("Leave");
            float odCount = (float) attendanceFacade.getCountForMonthlyAttendancePieChartForType("OD");
            float singleNochkIn = (float) attendanceFacade.getCountForMonthlyAttendancePieChartForType("Single / No Check In");

            yData = new ArrayList<>();

            yData.add(lateEarlyCount);
            yData.add(presenrCount);
            yData.add(offCount + phCount);
            yData.add(leaveCount);
            yData.add(odCount);
            yData.add(singleNochkIn);
            xData = new ArrayList<>();
            xData.add("Late /Early");
            xData.add("Present");
            xData.add("Off/PH");
            xData.add("Leave");
            xData.add("OD");
            xData.add("Single / No Check In");

            // The total is shown as the chart's centre text through the utility's static setter,
            // called after the data is set.
            int totalCount = (int) attendanceFacade.getTotalCountForMonthlyAttendancePieChart();

            // Looks the chart up on each call and styles it: a hole at 50 percent radius inside a
            // translucent black ring at 55 percent, no description, and a two-second animation on
            // both axes.
            PieChart pieChart = (PieChart) findViewById(R.id.monthlyAttendanceChart);
            PieChartUtilityForAttendance utility = new PieChartUtilityForAttendance(context, pieChart);
            PieData pieData = utility.addDataset(yData, xData, "MonthlyAttendance");
            pieChart.setHoleRadius(50f);
            pieChart.setTransparentCircleRadius(55f);
            pieChart.setTransparentCircleAlpha(30);
            pieChart.setTransparentCircleColor(Color.BLACK);
            pieChart.setData(pieData);
            pieChart.setDescription(null);
            pieChart.animateXY(2000, 2000);
            PieChartUtilityForAttendance.setCenterText(totalCount);
            // Clears any highlighted slice left over from the previously shown cycle.
            pieChart.highlightValue(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
