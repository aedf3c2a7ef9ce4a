/*
 * Shows one day's attendance for the user's team, starting with today, with arrows that step the
 * day back or forward. Each day change runs a background task that sends the user's ids with the
 * day as both start and end date, then on success replaces the daily-team table's contents with
 * the returned records. The list and the pie chart both read back from that table, so they reflect
 * only the last loaded day, and tapping a slice narrows the list to that slice's label. On a
 * failed or null response the table is emptied and both views show nothing.
 */
package com.dratevan.lodha.monthlyAttendance.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.common.view.PieChartUtilityForAttendance;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.monthlyAttendance.Adapter.DailyTeamRecyclerViewAdapter;
import com.dratevan.lodha.monthlyAttendance.Model.AttendanceModel;
import com.dratevan.lodha.monthlyAttendance.Model.IAttendanceFacade;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

///daily team attendance

public class DailyTeamAttendanceActivity extends BaseActivity {
    /**
     * Header text for the current day in the "EEE,dd-MMM-yyyy" pattern.
     */
    String showDate = "";
    /**
     * Day offset from today, raised by the next arrow and lowered by the previous one; after next,
     * next, previous it is 1, so tomorrow is shown.
     */
    int count = 0;
    private Context context;
    private ILoginFacade loginFacade;
    private TextView txtDate;
    private ImageView llMenu, imgLeftArrow, imgRightArrow;
    private RecyclerView recyclerView;
    LinearLayout layoutPrevArrow, layoutNextArrow;
    DailyTeamRecyclerViewAdapter adapter;
    private IAttendanceFacade attendanceFacade;
    private ArrayList<AttendanceModel> dataList;
    private ArrayList<String> xData;
    private ArrayList<Float> yData;
    private String employeeCode = "";
    private String userName = "";
    private String userTableId = "";
    /**
     * Day in "dd.MM.yyyy" form that onPreExecute puts into the request as both startDate and
     * endDate.
     */
    private String strDate = "";
    private String managerCode = "";
    /**
     * Label of the last tapped pie slice, used to filter the list.
     */
    private String selectedLegend = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_team_attendance);
        setToolBar();
        setTitle("Daily Team Attendance");
        init();
    }

    /**
     * getUserData must run before getDailyAttendanceDetails, because the request reads
     * employeeCode and userTableId, and strDate must be set to today before the first fetch.
     */
    private void init() {
        context = this;
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
        attendanceFacade = (IAttendanceFacade) IOCContainer.getInstance().getBean("attendanceFacade", context);
        txtDate = (TextView) findViewById(R.id.txtDailyDate);

        imgLeftArrow = (ImageView) findViewById(R.id.imgLeftArrow);
        imgRightArrow = (ImageView) findViewById(R.id.imgRightArrow);
        recyclerView = (RecyclerView) findViewById(R.id.rvDailyTeamRecyclerView);
        layoutPrevArrow = (LinearLayout) findViewById(R.id.layoutPrevArrow);
        layoutNextArrow = (LinearLayout) findViewById(R.id.layoutNextArrow);
        llMenu = (ImageView) findViewById(R.id.ivMenu);
        llMenu.setImageResource(R.drawable.back);
        // Toolbar back goes to TimeManagementActivity and finishes this screen, matching
        // onBackPressed.
        llMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, TimeManagementActivity.class));
                finish();
            }
        });

        //initializing methods
        getUserData();

        // sdf gives the form sent to the server and sdfShow the header text; both are final so the
        // arrow listeners can reuse them.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        final SimpleDateFormat sdfShow = new SimpleDateFormat("EEE,dd-MMM-yyyy");

        final Calendar calendar = Calendar.getInstance();
        Date strDt = calendar.getTime();
        strDate = sdf.format(strDt);
        showDate = sdfShow.format(strDt);
        DratevanLogger.info("DailyTeamAttendanceActivity showDate : " + showDate);
        txtDate.setText(showDate);

        getDailyAttendanceDetails();

        layoutNextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar at the current time is offset by the whole count, so the shown
                // day is always relative to now rather than to the previous shown day.
                final Calendar calendar = Calendar.getInstance();
                count = count + 1;
                calendar.add(Calendar.DATE, count);
                Date strDate = calendar.getTime();
                String strNextDate = sdfShow.format(strDate);
                DratevanLogger.info("DailyTeamAttendanceActivity strNextDate : " + strNextDate);
                txtDate.setText(strNextDate);

                // Qualified with the activity because the local Date named strDate hides the
                // field; this field is what the next fetch sends.
                DailyTeamAttendanceActivity.this.strDate = sdf.format(strDate);
                getDailyAttendanceDetails();
            }
        });

        layoutPrevArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                count = count - 1;
                calendar.add(Calendar.DATE, count);
                Date strDate = calendar.getTime();
                String strPrevDate = sdfShow.format(strDate);
                DratevanLogger.info("DailyTeamAttendanceActivity strPrevDate : " + strPrevDate);
                txtDate.setText(strPrevDate);

                // Same update as the next arrow, one day earlier; count can go negative for past
                // days.
                DailyTeamAttendanceActivity.this.strDate = sdf.format(strDate);
                getDailyAttendanceDetails();
            }
        });
    }

    /**
     * Copies the logged-in user's ids from stored user data; a missing key or null data leaves
     * that field as the empty string, and a JSONException keeps whatever was read before it.
     */
    private void getUserData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = loginFacade.getUserData();
            if (jsonObject != null) {
                if (jsonObject.has("employeeCode")) {
                    employeeCode = jsonObject.getString("employeeCode");
                }
                if (jsonObject.has("id")) {
                    userTableId = jsonObject.getString("id");
                }
                if (jsonObject.has("managerCode")) {
                    managerCode = jsonObject.getString("managerCode");
                }
                if (jsonObject.has("userName")) {
                    userName = jsonObject.getString("userName");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After the default back handling, opens TimeManagementActivity so leaving this screen always
     * lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, TimeManagementActivity.class));
        finish();
    }


    /**
     * Each call starts a new task with a processing dialog; parameters are built on the UI thread
     * in onPreExecute, the network call runs in doInBackground, and the result is stored and shown
     * in onPostExecute.
     */
    private void getDailyAttendanceDetails() {
        new BaseTask(DailyTeamAttendanceActivity.this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG) {
            JSONObject queryParameterObject = new JSONObject();

            @Override
            public void setProcessingMessage(final String processingMessage) {
                super.setProcessingMessage(processingMessage);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    // strDate is read here, at task start, so an arrow tap that changed it has
                    // already taken effect.
                    queryParameterObject.put("userTableId", userTableId);
                    queryParameterObject.put("employeeCode", employeeCode);
                    queryParameterObject.put("startDate", strDate);
                    queryParameterObject.put("endDate", strDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Response doInBackground(Void... voids) {
                Response response = attendanceFacade.getDailyTeamAttendance(queryParameterObject);
                return response;
            }

            @Override
            protected void onPostExecute(Response response) {
                // On a null response the table is cleared, so the list and chart show empty under
                // the header's date.
                if (response == null) {
                    showClearedDay();
                    super.onPostExecute(response);
                } else {
                    try {
                        if (response.isSuccess()) {
                            // Declared once outside the loop and reset for each record, so a
                            // record without a key gets an empty string.
                            String strDate = "", strcheckinData = "", strType = "", strEmployeeCode = "";

                            String data = response.getData().toString();
                            DratevanLogger.info("monthlyAttendanceActivity data : " + data);

                            // The data must be JSON array text; if parsing throws, the catch below
                            // is reached before the table is touched, so the list and chart keep
                            // the previous day.
                            JSONArray dataArray = new JSONArray(data);

                            // Clearing first keeps counts and list to this response only; without
                            // it records from earlier days would add to the slices.
                            attendanceFacade.deleteDailyTeamAttendanceData();

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataObject = dataArray.getJSONObject(i);
                                strDate = ""; strcheckinData = ""; strType = ""; strEmployeeCode = "";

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

                                // Stores the full record text alongside the extracted fields the
                                // chart counts and filters use.
                                attendanceFacade.insertDailyTeamAttendanceDetails(dataObject.toString(), strDate, strcheckinData, strType, strEmployeeCode);
                            }

                            // Both the list and the chart read from the table just filled, so they
                            // must run after the insert loop.
                            showList();

                            pieChartView();

                        } else {
                            // Shows the server's message, then empties the views so they do not
                            // show the previous day under the new date.
                            Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                            showClearedDay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached in the success, failure and exception cases alike once a response
                    // exists.
                    super.onPostExecute(response);
                }
            }
        }.execute();
    }

    /**
     * Empties the table, so the chart and list show no records under the header's date.
     */
    private void showClearedDay() {
        attendanceFacade.deleteDailyTeamAttendanceData();
        pieChartView();
        showList();
    }

    /**
     * Reads the day's records from the table and shows them in a new list adapter.
     */
    private void showList() {
        // A new adapter and layout manager are set each time instead of updating the old adapter.
        prepareListData();
        adapter = new DailyTeamRecyclerViewAdapter(context, dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * If the read throws, dataList stays the empty list made here, so the adapter gets no rows.
     */
    private void prepareListData() {
        dataList = new ArrayList<>();

        try {
            dataList = attendanceFacade.getDailyTeamAttendanceRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds six slices from per-type counts in the daily-team table, with yData and xData kept
     * index-aligned; Off and PH are summed into one "Off/PH" slice, so 2 off and 1 PH give a value
     * of 3.
     */
    public void pieChartView() {

        try {

            // These strings must match the stored type values exactly, including spacing, or that
            // slice counts zero.
            float late_early = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("Late /Early");
            float present = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("Present");
            float off = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("Off");
            float ph = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("PH");
            float leave = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("Leave");
            float OD = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("OD");
            float singleNochkIn = attendanceFacade.getCountForDailyTeamAttendancePieChartForType("Single / No Check In");

            yData = new ArrayList<>();
            yData.add(late_early);
            yData.add(present);
            yData.add(off + ph);
            yData.add(leave);
            yData.add(OD);
            yData.add(singleNochkIn);

            xData = new ArrayList<>();
            xData.add("Late /Early");
            xData.add("Present");
            xData.add("Off/PH");
            xData.add("Leave");
            xData.add("OD");
            xData.add("Single / No Check In");

            // The total is truncated to an int for the centre text.
            int totalCountPieChart = (int) attendanceFacade.getTotalCountForDailyTeamAttendancePieChart();

            PieChart pieChart = (PieChart) findViewById(R.id.dailyAttendanceChart);
            PieChartUtilityForAttendance pieChartUtility = new PieChartUtilityForAttendance(context, pieChart);
            PieData data = pieChartUtility.addDataset(yData, xData, "DailyAttendance");

            float holeRadius = 50.0F;
            float transparentCircleRadius = 55.0F;

            pieChart.setHoleRadius(holeRadius);
            pieChart.setTransparentCircleRadius(transparentCircleRadius);
            pieChart.setTransparentCircleAlpha(30);
            pieChart.setTransparentCircleColor(Color.BLACK);
            pieChart.setData(data);
            pieChart.setDescription(null);
            pieChart.animateXY(2000, 2000);

            //set centre text
            PieChartUtilityForAttendance.setCenterText(totalCountPieChart);

            // Clears any highlight left from a slice tapped before the reload.
            pieChart.highlightValue(null);
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight highlight) {
                    Object object;

                    // The entry's data is taken as a position in xData; an entry without data maps
                    // to position 0, "Late /Early".
                    if (e.getData() == null) {
                        object = 0;

                    } else {
                        object = e.getData();
                    }

                    int index = (int) object;

                    selectedLegend = xData.get(index);

                    dataList = new ArrayList<>();
                    // Filters only within the table's current contents, that is, the loaded day.
                    dataList = attendanceFacade.getDailyTeamAttendanceRecordsForSelectedLegend(selectedLegend);
                    adapter = new DailyTeamRecyclerViewAdapter(context, dataList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                }

                // Leaves the filtered list as it is when a slice is deselected.
                @Override
                public void onNothingSelected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
