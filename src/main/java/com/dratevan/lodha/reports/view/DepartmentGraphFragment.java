/*
 * Shows a radar chart that compares a department's score for each dimension with organization-wide
 * scores. init reads the filter values from the fragment arguments, or derives defaults from the
 * logged-in user and today's date, and starts GetDepartmentData. That task runs twice in a row:
 * the first run fetches the department's scores and stores them under "dept" through leaveFacade,
 * and its onPostExecute starts a second run for "All", which stores under "org". The second run's
 * onPostExecute starts GetDepartmentDataFromDb, which reads both stored sets back into dataJson,
 * builds the entry lists and axis labels, and calls drawGraph. updateUI restyles the drawn sets
 * when the Dept or Org tab is tapped.
 */
package com.dratevan.lodha.reports.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.GlobalClass;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.reports.model.DepartmentOrgBean;
import com.dratevan.lodha.reports.model.FilterDepartmentScoreRequestBuilder;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that inflates the UI and requests the department graph data from the server
 */

public class DepartmentGraphFragment extends Fragment implements View.OnClickListener {
    /**
     * Tab containers whose backgrounds swap between drawable_text and drawable_text_disable to
     * mark which tab is selected.
     */
    LinearLayout llDep, llOrg;
    TextView txtDep, txtOrg;
    private RadarChart radarChart;
    private LinearLayout llFilter, llBottom;
    private ImageView ivFilterRedIcon, ivMenu;
    private ImageView ivInfo;
    private JSONObject userJson;
    private TextView tvNodata;
    /**
     * Both sets stay null until drawGraph runs, which happens only after the local-store read.
     * Until then updateUI returns early, so tab taps during loading only change the tab colours.
     */
    RadarDataSet dept_comp, org_comp;
    private String[] dimArray;
    /**
     * Holds the fragment arguments only when they were supplied, and stays null otherwise. onClick
     * copies it into the intent that opens the filter screen.
     */
    Bundle bundle;

    private ILeaveFacade leaveFacade;
    private ILoginFacade loginFacade;
    private TextView textView;
    private Typeface typeface;
    /**
     * GetDepartmentDataFromDb appends entries in key order and sets each entry's data to its
     * zero-based position. init replaces both lists with empty ones.
     */
    private ArrayList<RadarEntry> deptList;
    private ArrayList<RadarEntry> orgList;
    /**
     * Holds the two data sets in their current order. drawGraph and updateUI each clear it and
     * refill it.
     */
    private ArrayList<IRadarDataSet> dataSet = new ArrayList<>();
    /**
     * GetDepartmentDataFromDb.doInBackground writes this field with the object returned by
     * getDeptOrOrgCount, and its onPostExecute reads it. The two steps pass data through this
     * field, not through the returned Response.
     */
    private JSONObject dataJson = new JSONObject();

    private TooltipWindow tipWindow;

    private String department = "";
    private String catagory = "";
    private String month = "";
    private String year = "";
    /**
     * init fills these filter values and sends them in the first request. department is set from
     * the arguments, but the request uses departmentId.
     */
    private String dataOrigin = "";
    private String departmentId = "";


    /**
     * True while the first, department-level fetch runs. GetDepartmentData.onPostExecute sets it
     * to false before it starts the organization fetch, and doInBackground reads it to choose the
     * "dept" or "org" storage key.
     */
    private boolean deptFlag = true;
    /**
     * Display name of the department. It is the value GetDepartmentDataFromDb uses to look up
     * stored scores, and it stays empty when neither the arguments nor the user data supply one.
     */
    private String departmentName = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_departmentscore_spider, container, false);

        init(rootView);
        // The tooltip is created only after init returns, so init must not use tipWindow. onClick
        // and onDestroy rely on it being set here.
        tipWindow = new TooltipWindow(getActivity());

        return rootView;
    }

    /**
     * This holds the display names returned by getNamebyDimesionId and serves as the x-axis
     * labels. It is cleared when the view is created and then appended to.
     */
    private ArrayList<String> dimensionIdList = new ArrayList<>();

    /**
     * Binds the views, resets per-view state, wires the tab listeners, resolves the request
     * filters, starts the first fetch and then sizes the chart. The fetch is asynchronous, so the
     * sizing at the end runs before any data arrives.
     */
    private void init(View view) {
        txtDep = (TextView) view.findViewById(R.id.txtDep);
        txtDep.setMovementMethod(new ScrollingMovementMethod());
        txtOrg = (TextView) view.findViewById(R.id.txtOrg);
        llDep = (LinearLayout) view.findViewById(R.id.llDep);
        llOrg = (LinearLayout) view.findViewById(R.id.llOrg);
        llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        tvNodata = (TextView) view.findViewById(R.id.tvNodata);

        // The lists, labels and phase flag are reset each time the view is created, so a recreated
        // view does not add a second round of entries and labels to the old ones.
        deptList = new ArrayList<>();
        orgList = new ArrayList<>();
        dimensionIdList.clear();
        deptFlag = true;
        radarChart = (RadarChart) view.findViewById(R.id.rcSpider);
        ivMenu = (ImageView) view.findViewById(R.id.imgFilter);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(this);
        ivInfo = (ImageView) view.findViewById(R.id.imgInfo);
        ivInfo.setOnClickListener(this);
        textView = (TextView) view.findViewById(R.id.tvTitle);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gotham-light_new.otf");



        dataJson = new JSONObject();

        /**
         * Department Graph clicked
         */
        txtDep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // updateUI does nothing until drawGraph has built both data sets, but the tab
                // colours below change either way.
                updateUI("Dep");

                txtOrg.setTextColor(getResources().getColor(R.color.colorPrimaryDark21));
                txtDep.setTextColor(getResources().getColor(R.color.white));
                llOrg.setBackgroundResource(R.drawable.drawable_text_disable);
                llDep.setBackgroundResource(R.drawable.drawable_text);
            }
        });

        /**
         * Organization graph clicked
         */
        txtOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtDep.setTextColor(getResources().getColor(R.color.colorPrimaryDark21));
                txtOrg.setTextColor(getResources().getColor(R.color.white));

                llDep.setBackgroundResource(R.drawable.drawable_text_disable);
                llOrg.setBackgroundResource(R.drawable.drawable_text);

                updateUI("Org");

            }
        });

        // Both facades come from IOCContainer by bean name. leaveFacade handles the network call,
        // the local store and the dimension-name lookups used below.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", getActivity());
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());


        // userJson supplies deptName on the default path, which runs when the fragment has no
        // arguments.
        userJson = loginFacade.getUserData();
        DratevanLogger.debug("DepartMentScoreSpiderFragment:: init:: userJson:: " + userJson);

        DratevanLogger.debug("suhgvudigvuifbubdivbsfbvgusbidfv:: " + leaveFacade.getSpiderDescription());


        try {
            // With arguments, each filter value is taken only if its key is present. Missing keys
            // keep their empty-string defaults, so departmentId can be sent empty.
            if (getArguments() != null) {
                DratevanLogger.debug("Inside bundle not null");
                bundle = getArguments();
                if (bundle != null) {


                    if (getArguments().get("spider_dep") != null) {
                        // Prefixing with an empty string turns any stored type, such as a number,
                        // into its text form.
                        department = "" + getArguments().get("spider_dep");
                        departmentName = "" + getArguments().get("spider_dep");
                        txtDep.setText("Dept-" + departmentName);
                    }


                    if (getArguments().get("spider-catagory") != null) {
                        catagory = "" + getArguments().get("spider-catagory");
                    }
                    if (getArguments().get("spider_month") != null) {
                        month = "" + getArguments().get("spider_month");
                    }
                    if (getArguments().get("spider_year") != null) {
                        year = "" + getArguments().get("spider_year");
                    }
                    if (getArguments().get("spider_dataOrigin") != null) {
                        dataOrigin = "" + getArguments().get("spider_dataOrigin");
                    }
                    if (getArguments().get("departmentIdSpider") != null) {
                        departmentId = "" + getArguments().get("departmentIdSpider");
                    }
                    // The request is built from departmentId, while departmentName is what the
                    // later local read receives.
                    new GetDepartmentData(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, departmentId, catagory, month, year, dataOrigin).execute();

                }
            } else {

                DratevanLogger.debug("userJson:: " + userJson);
                // The lookup by name runs twice. departmentId is replaced only when the lookup
                // returns a non-empty id. A JSON error is printed and leaves departmentName
                // unchanged.
                if (userJson.has("deptName")) {
                    try {

                        if (!leaveFacade.getDeptIdbyName(userJson.getString("deptName")).equals("")) {
                            departmentId = leaveFacade.getDeptIdbyName(userJson.getString("deptName"));
                        }
                        departmentName = userJson.getString("deptName");
                        txtDep.setText("Dept-" + departmentName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // If no id was found for the user's department, the id for "Human Resources" is
                // used instead, while departmentName keeps the user's department name or stays
                // empty.
                if (departmentId.equals("")) {
                    departmentId = leaveFacade.getDeptIdbyName("Human Resources");
                }

                // Default filters are category STRN, the current year and month, and scores from
                // within the department.
                catagory = "STRN";
                Calendar c = Calendar.getInstance();
                year = "" + c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added; in March this sends "3".
                month = "" + (c.get(Calendar.MONTH) + 1);
                dataOrigin = "Within Department";
                new GetDepartmentData(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, departmentId, catagory, month, year, dataOrigin).execute();

            }

            // The chart is sized from the shorter screen side s: the width is s minus 16dp, and
            // the height is that width plus s/2. On a 1080x1920 screen at density 3, 16dp is 48px,
            // so the width is 1032 and the height is 1032+540=1572. Any exception earlier in the
            // try skips this sizing.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int originalHeight = displayMetrics.heightPixels;
            int originalWidth = displayMetrics.widthPixels;
            ViewGroup.LayoutParams params = radarChart.getLayoutParams();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            int newHeight = Math.min(originalWidth,originalHeight);
            params.height = newHeight - px + newHeight / 2;
            params.width = newHeight - px;
            radarChart.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds one RadarDataSet per list, department first and organization second, styles both,
     * then attaches them with a marker and axis formatting. Both lists should line up by position
     * with dimensionArray, because each axis label is picked by entry position.
     */
    public void drawGraph(ArrayList<RadarEntry> deptList, ArrayList<RadarEntry> orgList, final String[] dimensionArray) {
        dept_comp = new RadarDataSet(deptList, "Department");
        org_comp = new RadarDataSet(orgList, "Organization");
        dept_comp.setValueTextColor(getResources().getColor(R.color.white));
        org_comp.setValueTextColor(getResources().getColor(R.color.white));
        dept_comp.setValueTextSize(10f);
        org_comp.setValueTextSize(10f);
        // Both polygons are drawn as unfilled outlines and are told apart by colour: circleblue
        // for the department and themeColor for the organization.
        dept_comp.setDrawFilled(false);
        org_comp.setDrawFilled(false);
        dept_comp.setDrawHighlightCircleEnabled(false);
        org_comp.setDrawHighlightCircleEnabled(false);
        dept_comp.setColor(getResources().getColor(R.color.circleblue));
        org_comp.setColor(getResources().getColor(R.color.themeColor));
        dept_comp.setHighlightCircleInnerRadius(0.2f);
        org_comp.setHighlightCircleInnerRadius(0.2f);
        org_comp.setDrawHighlightIndicators(true);
        dept_comp.setFillColor(getResources().getColor(R.color.circleblue));
        org_comp.setFillColor(getResources().getColor(R.color.themeColor));


        // dataSet is a field, so it is emptied before the two sets are added.
        dataSet.clear();
        dataSet.add(dept_comp);
        dataSet.add(org_comp);

        // The RadarData is built from the shared dataSet list, and invalidate then redraws the
        // chart with it.
        RadarData data = new RadarData(dataSet);
        radarChart.setData(data);
        radarChart.setDrawWeb(true);
        radarChart.setWebLineWidthInner(1f);
        radarChart.getDescription().setEnabled(false);
        radarChart.invalidate();
        radarChart.animate();

        // The marker is tagged "dep" here. updateUI swaps in one tagged "org" when the Org tab is
        // chosen.
        MarkerView mv = new RadarMarkerView(getActivity(), R.layout.radar_markerview, "dep");
        mv.setChartView(radarChart);
        radarChart.setMarker(mv);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] mActivities = dimensionArray;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis position to a label and wraps around with modulo. With five labels,
                // value 6 gives index 1. With no labels, every position reads "0".
                return mActivities.length > 0 ? mActivities[(int) value % mActivities.length] : "0";
            }
        });

        xAxis.setTextColor(getResources().getColor(R.color.white));

        YAxis yAxis = radarChart.getYAxis();
        // The y-axis labels are hidden, and the granularity sets the minimum step between value
        // rings to 5.
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setGranularityEnabled(true);
        yAxis.setGranularity(5f);
        yAxis.setDrawLabels(false);
        Legend legend = radarChart.getLegend();
        legend.setEnabled(false);


    }

    /**
     * Restyles the existing sets for the chosen tab, "Dep" or "Org"; any other string only
     * invalidates the chart. In both branches, values are shown on both sets, highlighting is
     * turned off on both, and dataSet is refilled with the chosen tab's set last.
     */
    public void updateUI(String fromVal) {

        if (dept_comp == null || org_comp == null) {
            return;
        }
        if (fromVal.equals("Dep")) {
            dept_comp.setFillColor(getResources().getColor(R.color.circleblue));
            dept_comp.setColor(getResources().getColor(R.color.circleblue));
            org_comp.setDrawValues(true);
            dept_comp.setDrawValues(true);
            org_comp.setHighlightEnabled(false);


            dept_comp.setHighlightEnabled(false);
            if (dataSet != null && dataSet.size() > 0) {
                dataSet.clear();
            }
            // For the Dep tab the organization set goes first and the department set last; the Org
            // branch reverses this order.
            dataSet.add(org_comp);
            dataSet.add(dept_comp);

            org_comp.setDrawFilled(false);
            dept_comp.setHighlightEnabled(false);

            MarkerView mv = new RadarMarkerView(getActivity(), R.layout.radar_markerview, "dep");
            mv.setChartView(radarChart);
            radarChart.setMarker(mv);
            radarChart.invalidate();
            // Each call replaces the previous listener. Selecting a point shows a toast with the
            // entry's data, which GetDepartmentDataFromDb set to the entry's axis index, so the
            // third point shows "value selected is:: 2". The listener then turns highlighting back
            // on for the department set.
            radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    Toast.makeText(getActivity(), "value selected is:: " + entry.getData(), Toast.LENGTH_SHORT).show();
                    dept_comp.setHighlightEnabled(true);
                }

                @Override
                public void onNothingSelected() {

                }
            });

        } else if (fromVal.equals("Org")) {
            org_comp.setFillColor(getResources().getColor(R.color.themeColor));
            org_comp.setColor(getResources().getColor(R.color.themeColor));
            dept_comp.setDrawValues(true);
            org_comp.setDrawValues(true);
            dept_comp.setHighlightEnabled(false);

            if (dataSet != null && dataSet.size() > 0) {
                dataSet.clear();
            }
            dataSet.add(dept_comp);
            dataSet.add(org_comp);
            org_comp.setHighlightEnabled(false);

            dept_comp.setDrawFilled(false);
            // RadarMarkerView receives "org" here instead of "dep".
            MarkerView mv = new RadarMarkerView(getActivity(), R.layout.radar_markerview, "org");
            mv.setChartView(radarChart);
            radarChart.setMarker(mv);
            radarChart.invalidate();

            radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    Toast.makeText(getActivity(), "value selected is:: " + entry.getData(), Toast.LENGTH_SHORT).show();
                    // Same as the Dep branch, except that highlighting is turned back on for the
                    // organization set.
                    org_comp.setHighlightEnabled(true);
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
        radarChart.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the filter screen and passes along the arguments this fragment was opened
            // with, if there were any.
            case R.id.imgFilter: {
                Toast.makeText(getActivity(), "Menu clicked", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), FilterActivityDepartmentScoreCard.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
            break;

            case R.id.imgInfo: {
                // The info icon toggles the tooltip: it shows the tooltip when hidden and
                // dismisses it when shown.
                if (!tipWindow.isTooltipShown()) {
                    tipWindow.showToolTip(v);
                } else {
                    tipWindow.dismissTooltip();
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {

        // A tooltip still on screen is dismissed before the fragment is destroyed. The null check
        // covers destruction before onCreateView ran.
        if (tipWindow != null)
            if (tipWindow.isTooltipShown()) {
                tipWindow.dismissTooltip();
            }
        super.onDestroy();
    }

    /**
     * Fetches one phase of scores from the server and writes them to the local store. Its fields
     * shadow the fragment's fields of the same names, so inside this class department, catagory
     * and the rest are the values passed in. The organization phase reuses them with department
     * "All".
     */
    class GetDepartmentData extends BaseTask {

        private Response response;
        private String department = "";
        private String catagory = "";
        private String month = "";
        private String year = "";
        private String dataOrigin = "";

        public GetDepartmentData(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String department, String catagory, String month, String year, String dataOrigin) {
            super(context, shouldShowProgressDialog, dialogType);

            this.department = department;
            this.catagory = catagory;
            this.month = month;
            this.year = year;
            this.dataOrigin = dataOrigin;

        }

        @Override
        protected Response doInBackground(Void... voids) {
            // A fresh local object, separate from the fragment's userJson field it shadows,
            // carries the client type and app version into the request builder.
            JSONObject userJson = new JSONObject();

            try {
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
                response = leaveFacade.getLeaveOverviewData(new FilterDepartmentScoreRequestBuilder(userJson, department, catagory, month, year, dataOrigin).build());

                // The builder is called again for this log, so the logged request is a second
                // build from the same inputs.
                Utility.writeLogs("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: request:: " + new FilterDepartmentScoreRequestBuilder(userJson, department, catagory, month, year, dataOrigin).build(), "DepartMentScoreSpiderFragment", "GetDepartmentData:: doInBackground", "520");
                Utility.writeLogs("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: response:: " + response + " for " + deptFlag, "DepartMentScoreSpiderFragment", "GetDepartmentData:: doInBackground", "520");


                // Only a successful, non-empty response is parsed and stored. Otherwise nothing is
                // written, and onPostExecute still continues the chain.
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null && !response.getData().toString().equals("")) {
                        JSONArray dataArray = new JSONArray();
                        String deptOrOrg = "";

                        // deptFlag picks the storage key: "dept" in the first phase and "org" in
                        // the second.
                        if (deptFlag) {
                            deptOrOrg = "dept";
                        } else {
                            deptOrOrg = "org";
                        }
                        // The data must be a JSON array in text form. Anything else throws, and
                        // the catch turns it into a failure Response.
                        dataArray = new JSONArray(response.getData().toString());
                        DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: dataArray:: " + dataArray);
                        Utility.writeLogs("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: dataArray:: " + dataArray + " for " + deptOrOrg, "DepartMentScoreSpiderFragment", "GetDepartmentData:: doInBackground", "537");
                        boolean isSuccess = leaveFacade.insertDepartmentSpiderData(dataArray, deptOrOrg);
                        DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: isSuccess:: " + isSuccess);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception a failure Response takes the place of the real one.
                // onPostExecute does not inspect it and continues the chain regardless.
                response = new Response("failure", "Some Error Occured", false, new JSONArray(), 200);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // The department data is fetched first, then the organization-wide data, then the graph is drawn from the local store
            if (deptFlag) {
                // The flag is cleared before the second task starts, so that task's doInBackground
                // stores its data under "org".
                deptFlag = false;
                new GetDepartmentData(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, "All", catagory, month, year, dataOrigin).execute();
            } else {
                DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: department:: " + department);
                // departmentName is passed as the constructor's departmentId argument, and it is
                // the value getDeptOrOrgCount receives.
                new GetDepartmentDataFromDb(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, departmentName).execute();
            }

        }
    }

    /**
     * Reads both stored phases back, converts them into radar entries and axis labels, records the
     * non-empty values in GlobalClass and draws the chart.
     */
    class GetDepartmentDataFromDb extends BaseTask {

        private Response response;
        private String departmentId = "";
        private String catagory = "";
        private String month = "";
        private String year = "";
        private String dataOrigin = "";


        /**
         * These default to empty arrays, so a missing "dept" or "org" key yields no entries rather
         * than a null.
         */
        private JSONArray deptArray = new JSONArray();
        private JSONArray orgArray = new JSONArray();

        public GetDepartmentDataFromDb(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String departmentId) {
            super(context, shouldShowProgressDialog, dialogType);

            this.departmentId = departmentId;

        }

        @Override
        protected Response doInBackground(Void... voids) {
            try {
                // The result goes into the fragment's dataJson. The returned response is whatever
                // the field holds, and only the catch sets it.
                dataJson = leaveFacade.getDeptOrOrgCount(departmentId);
                DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: doInBackground:: dataJson:: " + dataJson);
            } catch (Exception e) {
                e.printStackTrace();
                response = new Response("failure", "Some Error Occured", false, new JSONArray(), 200);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            try {
                JSONObject deptJson = new JSONObject();
                JSONObject orgJson = new JSONObject();
                ArrayList<DepartmentOrgBean> dataListDepOrg = new ArrayList<>();
                if (dataJson != null) {
                    if (dataJson.has("dept")) {
                        deptArray = dataJson.getJSONArray("dept");
                    }

                    if (dataJson.has("org")) {
                        orgArray = dataJson.getJSONArray("org");
                    }

                    // Only the first object in each array is used. Its keys are dimension ids, and
                    // its values are the averages.
                    if (deptArray != null && deptArray.length() > 0) {
                        if (deptArray.get(0) != null) {
                            deptJson = deptArray.getJSONObject(0);
                        }
                    }
                    if (orgArray != null && orgArray.length() > 0) {
                        if (orgArray.get(0) != null) {
                            orgJson = orgArray.getJSONObject(0);
                        }
                    }

                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: deptJson:: " + deptJson);
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: orgJson:: " + orgJson);

                    // Labels come only from the department keys: the organization entry at
                    // position i is labelled with the i-th department name. Labels therefore line
                    // up only when both objects list the same dimensions in the same key order.
                    Iterator<?> deptKeys = deptJson.keys();
                    Iterator<?> orgKeys = orgJson.keys();

                    int depCount = 0;
                    while (deptKeys.hasNext()) {
                        String key = (String) deptKeys.next();
                        float dimensionAvg = 0f;

                        dimensionIdList.add(leaveFacade.getNamebyDimesionId(key));

                        // An empty-string value still produces an entry at 0, which keeps
                        // positions aligned with the labels, but it adds no bean. For example,
                        // {"d1":"3.5","d2":""} gives entries 3.5 and 0 and a single bean. A value
                        // whose text is not a number makes parseFloat throw, and the outer catch
                        // then skips the drawing entirely.
                        if (!deptJson.get(key).equals("")) {
                            dimensionAvg = Float.parseFloat(deptJson.get(key).toString());
                            DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: deptJson.get(key).toString():: " + deptJson.get(key).toString());

                            dataListDepOrg.add(new DepartmentOrgBean(dimensionAvg + "", leaveFacade.getNamebyDimesionId(key), "dep"));
                        }

                        deptList.add(new RadarEntry(dimensionAvg, depCount));
                        depCount++;
                    }
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: deptList:: " + deptList);

                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: dimensionIdList:: " + dimensionIdList);

                    int OrgCount = 0;
                    while (orgKeys.hasNext()) {
                        String key = (String) orgKeys.next();
                        float dimensionAvg = 0f;

                        // The same empty-value rule applies to organization values, but they add
                        // no labels.
                        if (!orgJson.get(key).equals("")) {
                            dimensionAvg = Float.parseFloat(orgJson.get(key).toString());
                            DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: orgJson.get(key).toString():: " + orgJson.get(key).toString());
                            dataListDepOrg.add(new DepartmentOrgBean(dimensionAvg + "", leaveFacade.getNamebyDimesionId(key), "org"));
                        }
                        orgList.add(new RadarEntry(dimensionAvg, OrgCount));
                        OrgCount++;
                    }

                    // GlobalClass keeps one list holding the beans from both phases, each tagged
                    // "dep" or "org".
                    GlobalClass.setDataList(dataListDepOrg);

                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: orgList:: " + orgList);

                    String[] dimensionArray = dimensionIdList.toArray(new String[0]);

                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: dimensionArray:: " + dimensionArray);
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: dimensionArray.length:: " + dimensionArray.length);
                    // Drawing happens before the empty check, so the data sets exist for updateUI
                    // even when there is no data.
                    drawGraph(deptList, orgList, dimensionArray);

                    // The no-data text replaces the chart only when both lists are empty; if
                    // either list has entries, the chart is shown.
                    if (deptList.size() == 0 && orgList.size() == 0) {

                        tvNodata.setVisibility(View.VISIBLE);
                        radarChart.setVisibility(View.GONE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        radarChart.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
