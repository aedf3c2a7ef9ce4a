/*
 * Shows a radar chart that compares one department's scores with organisation-wide scores across a
 * set of dimensions. init takes the filter values from the fragment arguments, or builds defaults
 * from the logged-in user and the current date, and starts GetDepartmentData. That task fetches
 * and stores department data, then re-runs itself with "All" values to fetch organisation data;
 * the second completion starts GetDepartmentDataFromDb, which reads both sets back from local
 * storage, builds the entry lists and labels, and calls setData and then setGraph to draw them.
 * The deptFlag, dataJson, entry lists and label list are shared fragment state that these tasks
 * fill in this fixed order; the Dept and Org text views later redraw the same lists with the other
 * series emphasised.
 */
package com.dratevan.lodha.reports.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.GlobalClass;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.reports.model.DepartmentOrgBean;
import com.dratevan.lodha.reports.model.FilterDepartmentScoreRequestBuilder;
import com.dratevan.lodha.util.CustumRadarChart;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartMentScoreSpiderFragment extends Fragment implements View.OnClickListener {

    /**
     * Custom radar chart view from the layout; every drawing step in setData and setGraph goes
     * through it.
     */
    private CustumRadarChart radarChart;
    private Typeface typeface;
    /**
     * Data sets handed to RadarData, cleared and refilled in setData so that it always holds
     * exactly the org set followed by the dept set.
     */
    private ArrayList<IRadarDataSet> dataSet = new ArrayList<>();
    private ILeaveFacade leaveFacade;
    private ILoginFacade loginFacade;
    private JSONObject userJson;
    private String department = "";
    /**
     * Filter values sent to the server; catagory also decides, in GetDepartmentDataFromDb, between
     * the ENDO lookups and the normal ones.
     */
    private String catagory = "", month = "", year = "", dataOrigin = "";
    private String departmentId = "";
    /**
     * True until the first GetDepartmentData finishes; its value picks the "dept" or "org" tag for
     * stored data and whether onPostExecute chains another fetch or moves on to the local read.
     */
    private boolean deptFlag = true;
    private String departmentName = "";
    private TooltipWindow tipWindow;
    /**
     * Written by GetDepartmentDataFromDb on its background thread and read in its onPostExecute,
     * so it is only complete once that task's doInBackground has returned.
     */
    private JSONObject dataJson = new JSONObject();

    /**
     * Axis labels, one per department key, filled with the names that leaveFacade returns for each
     * key; label i belongs to radar entry i.
     */
    private ArrayList<String> dimensionIdList = new ArrayList<>();

    /**
     * Entry lists for both series, created in init and appended to by GetDepartmentDataFromDb; the
     * toggle clicks redraw from these same lists.
     */
    private ArrayList<com.github.mikephil.charting.data.RadarEntry> deptList;
    private ArrayList<com.github.mikephil.charting.data.RadarEntry> orgList;
    private TextView txtDep, txtOrg, tvNodata;
    private LinearLayout llDep, llOrg, llBottom;
    /**
     * Array copy of dimensionIdList, kept so the Dept/Org toggles can redraw with the same labels.
     */
    private String[] dimArray;
    private TextView textView;

    /**
     * Holds the fragment arguments only when they were supplied; onClick forwards it to the filter
     * screen.
     */
    Bundle bundle;
    private ImageView ivInfo;
    private ImageView ivMenu;
    private ImageView ivFilterRedIcon;
    RadarDataSet org_comp;
    RadarDataSet dept_comp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must exist before the tooltip and the data tasks started from init can touch them.
        View view = inflater.inflate(R.layout.activity_departmentscore_spider, container, false);
        init(view);
        // The tooltip is created after init, which is safe because init only starts tasks and
        // never shows the tooltip itself.
        tipWindow = new TooltipWindow(getActivity());
        return view;
    }

    /**
     * Binds views and listeners, resolves the filter values and starts the fetch chain; the lists
     * and flags are reset here because the tasks append to them.
     */
    private void init(View view) {
        txtDep = (TextView) view.findViewById(R.id.txtDep);
        txtDep.setMovementMethod(new ScrollingMovementMethod());
        txtOrg = (TextView) view.findViewById(R.id.txtOrg);
        llDep = (LinearLayout) view.findViewById(R.id.llDep);
        llOrg = (LinearLayout) view.findViewById(R.id.llOrg);
        llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        tvNodata = (TextView) view.findViewById(R.id.tvNodata);

        // Fresh lists per view creation, so entries from an earlier view are not appended to
        // again.
        deptList = new ArrayList<>();
        orgList = new ArrayList<>();
        deptFlag = true;
        dimensionIdList.clear();
        radarChart = (CustumRadarChart) view.findViewById(R.id.rcSpider);
        ivMenu = (ImageView) view.findViewById(R.id.imgFilter);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setOnClickListener(this);
        ivInfo = (ImageView) view.findViewById(R.id.imgInfo);
        ivInfo.setOnClickListener(this);
        textView = (TextView) view.findViewById(R.id.tvTitle);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gotham-light_new.otf");
        dataJson = new JSONObject();
        ivFilterRedIcon = (ImageView) view.findViewById(R.id.ivFilterRedIcon);

        // Each toggle redraws only when both series have entries; otherwise a tap does nothing.
        txtDep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((deptList != null && deptList.size() > 0) && (orgList != null && orgList.size() > 0))
                    setData(deptList, orgList, "dep", dimArray);
            }
        });
        // Same check as the Dept toggle, but it redraws with the organisation series emphasised
        // ("org" takes the else branch in setData).
        txtOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((deptList != null && deptList.size() > 0) && (orgList != null && orgList.size() > 0))
                    setData(deptList, orgList, "org", dimArray);
            }
        });

        // Both facades come from the IOC container; leaveFacade does every server call and local
        // lookup in this class.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", getActivity());
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());
        userJson = loginFacade.getUserData();
        DratevanLogger.debug("DepartMentScoreSpiderFragment:: init:: userJson:: " + userJson);

        DratevanLogger.debug("suhgvudigvuifbubdivbsfbvgusbidfv:: " + leaveFacade.getSpiderDescription());
        try {
            // With arguments, each value comes from its own key, and get() plus "" turns whatever
            // type was stored into a string; missing keys keep their "" defaults.
            if (getArguments() != null) {
                DratevanLogger.debug("Inside bundle not null");
                bundle = this.getArguments();
                if (bundle != null) {
                    // spider_dep fills both the department and the shown name; the request itself
                    // uses departmentIdSpider.
                    if (getArguments().get("spider_dep") != null) {
                        department = getArguments().get("spider_dep") + "";
                        departmentName = getArguments().get("spider_dep") + "";
                        txtDep.setText("Dept-" + departmentName);
                    }
                    if (getArguments().get("spider-catagory") != null) {
                        catagory = getArguments().get("spider-catagory") + "";
                    }
                    if (getArguments().get("spider_month") != null) {
                        month = getArguments().get("spider_month") + "";
                    }
                    if (getArguments().get("spider_year") != null) {
                        year = getArguments().get("spider_year") + "";
                    }
                    if (getArguments().get("spider_dataOrigin") != null) {
                        dataOrigin = getArguments().get("spider_dataOrigin") + "";
                    }
                    if (getArguments().get("departmentIdSpider") != null) {
                        departmentId = getArguments().get("departmentIdSpider") + "";
                    }
                    // Starts the first, department pass of the fetch chain; deptFlag is true at
                    // this point.
                    new GetDepartmentData(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, departmentId, catagory, month, year, dataOrigin).execute();
                    // With the defaults from the arguments, the red dot is shown unless every
                    // filter is "All" and dataOrigin is empty.
                    checkFilterRedIconVisibility(departmentId, catagory, month, year, dataOrigin);

                }
            } else {
                // Without arguments, the filters fall back to the user's own department, the STRN
                // category and the current month.
                DratevanLogger.debug("userJson:: " + userJson);
                if (userJson.has("deptName")) {

                    try {
                        // The looked-up id is used only when it is non-empty; otherwise
                        // departmentId stays "" but the name is still shown.
                        if (!leaveFacade.getDeptIdbyName(userJson.getString("deptName")).equals("")) {
                            departmentId = leaveFacade.getDeptIdbyName(userJson.getString("deptName"));
                        }
                        departmentName = userJson.getString("deptName");
                        txtDep.setText("Dept-" + departmentName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A user record without deptName falls back to the id that leaveFacade returns
                    // for the fixed name used here.
                    departmentId = leaveFacade.getDeptIdbyName("Human Resources");
                }
                catagory = "STRN";
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR) + "";
                // Calendar.MONTH counts from zero, so March gives 2 and the + 1 turns it into "3".
                month = (c.get(Calendar.MONTH) + 1) + "";
                dataOrigin = "Within Department";
                // Defaults give catagory "STRN", so checkFilterRedIconVisibility below always
                // shows the red dot in this branch.
                new GetDepartmentData(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, departmentId, catagory, month, year, dataOrigin).execute();
                checkFilterRedIconVisibility(departmentId, catagory, month, year, dataOrigin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the chart from the screen after a 10 ms delay on a Handler for the calling thread,
     * using the smaller screen side for both dimensions.
     */
    private void setSizeOfGraph() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) radarChart.getLayoutParams();
                // 16dp turned into pixels for this screen, e.g. 48 px at density 3.
                int baseMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                // Height is the smaller side minus the margin plus half that side; on a 1080 x
                // 1920 screen at density 3 the width is 1080 - 48 = 1032 and the height is 1032 +
                // 540 = 1572.
                params.height = Math.min(width, height) - baseMargin + (Math.min(width, height) / 2);
                params.width = Math.min(width, height) - baseMargin;

                radarChart.setLayoutParams(params);
            }
        }, 10);
    }

    /**
     * Sets the chart's marker, axis formatting and legend; setData calls it after the data is in
     * place, passing the same labels and mode.
     */
    public void setGraph(final String[] dimensionArray, String deptOrOrg) {

        // A new marker per call carries the current dep/org mode into the popup.
        MarkerView mv = new RadarMarkerView(getActivity(), R.layout.radar_markerview, deptOrOrg);
        mv.setChartView(radarChart);
        radarChart.setMarker(mv);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setAxisMaximum(50f);
        xAxis.setTextSize(8f);
        // Turns each axis position into its dimension name; wrapping by modulo keeps any index in
        // range, e.g. value 7 with 5 labels gives label 2.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] mActivities = dimensionArray;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String data1 = "";
                if (mActivities.length > 0) {
                    // An empty label array gives "0" for every spoke instead of indexing.
                    data1 = mActivities[(int) value % mActivities.length];
                } else {
                    data1 = "0";
                }
                // Break the label onto two lines at the first space
                if (data1.contains(" ")) {
                    // Only the first space becomes a break, so "Team Work" turns into "Team\nWork"
                    // and "A B C" into "A\nB C".
                    data1 = data1.substring(0, data1.indexOf(' ')) + "\n" + data1.substring(data1.indexOf(' ') + 1);
                }
                return data1;
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.white));

        // Y-axis labels and the legend are turned off; the dimension labels on the X axis are the
        // only text around the web.
        YAxis yAxis = radarChart.getYAxis();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawLabels(false);
        Legend l = radarChart.getLegend();
        l.setEnabled(false);
        radarChart.setTop(50);
        radarChart.invalidate();
        radarChart.animate();
    }

    /**
     * Builds both RadarDataSets from the given lists and styles them by mode: any string
     * containing "dep" emphasises the department series and the Dept toggle, anything else the
     * organisation series and the Org toggle.
     */
    private void setData(ArrayList<com.github.mikephil.charting.data.RadarEntry> deptList, ArrayList<com.github.mikephil.charting.data.RadarEntry> orgList, final String deptOrOrg, String[] dimArray) {

        // New data set objects on every call; the selection listener below reaches them through
        // the fields, so it always works on the latest pair.
        org_comp = new RadarDataSet(orgList, "Organization");
        org_comp.setValueTextSize(10f);
        dept_comp = new RadarDataSet(deptList, "Department");
        dept_comp.setValueTextSize(10f);

        // Department mode: thicker department line with highlight circles and indicators; the org
        // set keeps its default highlight settings.
        if (deptOrOrg.contains("dep")) {
            txtOrg.setTextColor(getResources().getColor(R.color.colorPrimaryDark21));
            txtDep.setTextColor(getResources().getColor(R.color.white));
            llOrg.setBackgroundResource(R.drawable.drawable_text_disable);
            llDep.setBackgroundResource(R.drawable.drawable_text);
            dept_comp.setColor(getResources().getColor(R.color.circleblue));
            org_comp.setColor(getResources().getColor(R.color.themeColor));
            dept_comp.setDrawFilled(false);
            dept_comp.setLineWidth(2f);
            dept_comp.setDrawHighlightCircleEnabled(true);
            dept_comp.setDrawHighlightIndicators(true);
            dept_comp.setDrawValues(true);
            org_comp.setDrawValues(true);
            // Clearing before adding keeps the list at two sets, so repeated toggles do not stack
            // copies.
            if (dataSet != null && dataSet.size() > 0)
                dataSet.clear();
            dataSet.add(org_comp);
            dataSet.add(dept_comp);

        } else {

            // Organisation mode: org gets the thicker line and highlights, and department
            // highlighting is switched off so taps resolve to the org series.
            txtOrg.setTextColor(getResources().getColor(R.color.white));
            txtDep.setTextColor(getResources().getColor(R.color.colorPrimaryDark21));
            llOrg.setBackgroundResource(R.drawable.drawable_text);
            llDep.setBackgroundResource(R.drawable.drawable_text_disable);
            org_comp.setColor(getResources().getColor(R.color.themeColor));
            dept_comp.setDrawFilled(false);
            org_comp.setDrawFilled(false);
            org_comp.setLineWidth(2f);
            org_comp.setDrawHighlightCircleEnabled(true);
            org_comp.setDrawHighlightIndicators(true);
            dept_comp.setHighlightEnabled(false);
            org_comp.setHighlightEnabled(true);

            dept_comp.setDrawHighlightIndicators(false);
            dept_comp.setDrawValues(true);
            org_comp.setDrawValues(true);
            if (dataSet != null && dataSet.size() > 0)
                dataSet.clear();
            dataSet.add(org_comp);
            dataSet.add(dept_comp);
        }

        // On each selection, re-enables highlighting on whichever series the current mode
        // emphasises.
        radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (deptOrOrg.contains("dep")) {
                    dept_comp.setHighlightEnabled(true);
                } else {
                    org_comp.setHighlightEnabled(true);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Wraps the two sets in chart data; the chart draws only after setData and invalidate.
        RadarData data = new RadarData(dataSet);
        data.setDrawValues(false);

        data.setValueTextColor(Color.WHITE);

        radarChart.setDrawWeb(true);
        radarChart.setWebLineWidthInner(1f);

        radarChart.setData(data);
        radarChart.getDescription().setEnabled(false);
        radarChart.invalidate();

        // Runs last, so the marker and axis formatter refer to the data just set.
        setGraph(dimArray, deptOrOrg);

    }

    @Override
    public void onClick(View v) {
        // Filter opens the filter screen; Info toggles the tooltip popup.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imgFilter:
                intent = new Intent(getActivity(), FilterActivityDepartmentScoreCard.class);
                // The original arguments are passed on so the filter screen can start from the
                // filters already in use; without arguments the intent carries no extras.
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                break;

            case R.id.imgInfo:
                // A second tap on Info hides the tooltip that the first tap showed.
                if (!tipWindow.isTooltipShown()) {
                    tipWindow.showToolTip(v);
                } else {
                    tipWindow.dismissTooltip();
                }
                break;
        }
    }

    /**
     * Closes any open tooltip before the fragment is destroyed so the popup is not left showing.
     */
    @Override
    public void onDestroy() {
        if (tipWindow != null && tipWindow.isTooltipShown()) {
            tipWindow.dismissTooltip();
        }
        super.onDestroy();
    }

    /**
     * Background task that sends the score request with its own copy of the filters and stores the
     * returned array locally under "dept" or "org".
     */
    class GetDepartmentData extends BaseTask {
        private Response response;
        private String department = "";
        private String category = "", month = "", year = "", dataOrigin = "";


        /**
         * The values are copied into the task, so the chained second run can pass "All" without
         * changing the fragment's filters.
         */
        public GetDepartmentData(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String department, String category, String month, String year, String dataOrigin) {
            super(context, shouldShowProgressDialog, dialogType);
            this.department = department;
            this.category = category;
            this.month = month;
            this.year = year;
            this.dataOrigin = dataOrigin;
        }

        /**
         * Returns the server response, or a failure Response if anything throws; either result
         * still leads into onPostExecute.
         */
        @Override
        protected Response doInBackground(Void... params) {
            JSONObject loClientParam = new JSONObject();
            try {
                // Client parameters, including the app version, are wrapped into the request by
                // FilterDepartmentScoreRequestBuilder.
                loClientParam.put("client", "android");
                loClientParam.put("checkVersion", "true");
                loClientParam.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
                response = leaveFacade.getLeaveOverviewData(new FilterDepartmentScoreRequestBuilder(loClientParam, department, category, month, year, dataOrigin).build());
                Utility.writeLogs("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: request:: " + new FilterDepartmentScoreRequestBuilder(loClientParam, department, category, month, year, dataOrigin).build(), "DepartMentScoreSpiderFragment", "GetDepartmentData:: doInBackground", "520");
                Utility.writeLogs("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: response:: " + response + " for " + deptFlag, "DepartMentScoreSpiderFragment", "GetDepartmentData:: doInBackground", "520");
                JSONArray dataArray;
                // Storage happens only for a successful response whose data is non-null and not an
                // empty string.
                if (response != null && response.isSuccess() && response.getData() != null && !response.getData().toString().equals("")) {
                    dataArray = new JSONArray();
                    String deptOrOrg = "";
                    // The tag comes from the fragment's deptFlag, which onPostExecute has already
                    // cleared before starting the second run, so that run stores under "org".
                    if (deptFlag)
                        deptOrOrg = "dept";
                    else
                        deptOrOrg = "org";
                    // The data must parse as a JSON array; anything else throws and produces the
                    // failure Response.
                    dataArray = new JSONArray(response.getData().toString());
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: dataArray:: " + dataArray);
                    Utility.writeLogs("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: dataArray:: " + dataArray + " for " + deptOrOrg, "DepartMentScoreSpiderFragment", "GetDepartmentData:: doInBackground", "537");
                    // Local storage is what GetDepartmentDataFromDb later reads; the result is
                    // only logged.
                    boolean isSuccess = leaveFacade.insertDepartmentSpiderData(dataArray, deptOrOrg);
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: isSuccess:: " + isSuccess);

                }
                // The response is returned whether or not anything was stored.
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                // The failure Response does not stop the chain, because onPostExecute ignores the
                // response it is given.
                return new Response("failure", "Some Error Occured", false, new JSONArray(), 200);
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // First pass loads department data, second pass loads organization data
            if (deptFlag) {
                deptFlag = false;
                // The second pass asks for "All" departments and "All" data origin with the same
                // category, month and year, which gives the organisation figures.
                new GetDepartmentData(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, "All", category, month, year, "All").execute();
            } else {
                DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentData():: doInBackground():: department:: " + department);
                // The department name, not the id, goes into the local read as its departmentId.
                new GetDepartmentDataFromDb(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, departmentName, category).execute();
                // On this pass department and dataOrigin are both "All", so the red filter icon is
                // checked against the fragment's own filter values instead.
                checkFilterRedIconVisibility(DepartMentScoreSpiderFragment.this.departmentId, DepartMentScoreSpiderFragment.this.catagory, DepartMentScoreSpiderFragment.this.month, DepartMentScoreSpiderFragment.this.year, DepartMentScoreSpiderFragment.this.dataOrigin);
            }
        }
    }

    /**
     * Reads the stored department and organisation figures, turns them into radar entries and
     * labels, and draws the chart; only departmentId and category are set, the other filter fields
     * stay "".
     */
    class GetDepartmentDataFromDb extends BaseTask {
        private String departmentId = "";
        private String category = "", month = "", year = "", dataOrigin = "";
        JSONArray deptArray = new JSONArray();
        JSONArray orgArray = new JSONArray();

        /**
         * The id parameter receives departmentName from GetDepartmentData.onPostExecute.
         */
        public GetDepartmentDataFromDb(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String departmentId, String category) {
            super(context, shouldShowProgressDialog, dialogType);
            this.departmentId = departmentId;
            this.category = category;
        }

        /**
         * Fills the shared dataJson with the stored figures; returns null on success and a failure
         * Response on error.
         */
        @Override
        protected Response doInBackground(Void... params) {
            try {
                // ENDO uses its own stored counts; every other category uses the general ones.
                if (category.equalsIgnoreCase("ENDO"))
                    dataJson = leaveFacade.getDeptOrOrgCountForEndo(departmentId);
                else
                    dataJson = leaveFacade.getDeptOrOrgCount(departmentId);

                DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: doInBackground:: dataJson:: " + dataJson);
                // The null return does not matter because onPostExecute uses only dataJson.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return new Response("failure", "Some Error Occured", false, new JSONArray(), 200);
            }
        }

        /**
         * Takes the first object from the "dept" and "org" arrays, walks their keys in sorted
         * order and adds one entry per key, then draws in department mode and switches between
         * chart and no-data text.
         */
        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            try {
                JSONObject deptJson = new JSONObject();
                JSONObject orgJson = new JSONObject();
                ArrayList<DepartmentOrgBean> dataListDepOrg = new ArrayList<>();
                // A missing array key leaves the empty array from the field, which gives an empty
                // object and no entries for that series.
                if (dataJson != null) {
                    if (dataJson.has("dept")) {
                        deptArray = dataJson.getJSONArray("dept");
                    }
                    if (dataJson.has("org")) {
                        orgArray = dataJson.getJSONArray("org");
                    }
                    // Only index 0 of each array is used; further elements are ignored.
                    if (deptArray != null && deptArray.length() > 0 && deptArray.get(0) != null) {
                        deptJson = deptArray.getJSONObject(0);
                    }
                    if (orgArray != null && orgArray.length() > 0 && orgArray.get(0) != null) {
                        orgJson = orgArray.getJSONObject(0);
                    }
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: deptJson:: " + deptJson);
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: orgJson:: " + orgJson);
                    int depCount = 0, OrgCount = 0;
                    float dimensionAvg = 0;
                    // Keys are walked in the order listFromJsonSorted returns, while values are
                    // still read from the original objects by key.
                    JSONObject sortDeptJson = Constants.listFromJsonSorted(deptJson);
                    JSONObject sortOrgJson = Constants.listFromJsonSorted(orgJson);
                    Iterator<?> deptKeys = sortDeptJson.keys();
                    Iterator<?> orgKeys = sortOrgJson.keys();

                    // Each department key adds one label and one entry, so label i and department
                    // entry i share a dimension.
                    while (deptKeys.hasNext()) {
                        String key = (String) deptKeys.next();
                        dimensionAvg = 0;
                        if (category.equalsIgnoreCase("ENDO"))
                            dimensionIdList.add(leaveFacade.getNameBySkillId(key));
                        else
                            dimensionIdList.add(leaveFacade.getNamebyDimesionId(key));
                        // A blank value still adds an entry with value 0 but no bean; e.g. "4.25"
                        // gives an entry of 4.25 and a bean, while "" gives 0 and no bean.
                        if (!deptJson.get(key).equals("")) {
                            dimensionAvg = Float.parseFloat(deptJson.get(key).toString());
                            DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: deptJson.get(key).toString():: " + deptJson.get(key).toString());

                            dataListDepOrg.add(new DepartmentOrgBean(dimensionAvg + "", leaveFacade.getNamebyDimesionId(key), "dep"));
                        }

                        // The counter is passed as the entry's data object; the chart places
                        // entries by their position in the list.
                        deptList.add(new RadarEntry(dimensionAvg, depCount));
                        depCount++;
                    }
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: deptList:: " + deptList);
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: dimensionIdList:: " + dimensionIdList);

                    // Organisation entries get no labels of their own and line up with the
                    // department labels only by position, so the org keys must come in the same
                    // order as the dept keys.
                    while (orgKeys.hasNext()) {
                        String key = (String) orgKeys.next();
                        dimensionAvg = 0;
                        if (!orgJson.get(key).equals("")) {
                            dimensionAvg = Float.parseFloat(orgJson.get(key).toString());
                            DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: orgJson.get(key).toString():: " + orgJson.get(key).toString());
                            dataListDepOrg.add(new DepartmentOrgBean(dimensionAvg + "", leaveFacade.getNamebyDimesionId(key), "org"));
                        }
                        // As on the department side, blank organisation values become 0 entries.
                        orgList.add(new RadarEntry(dimensionAvg, OrgCount));
                        OrgCount++;
                    }
                    // The dimension/value beans for both series are shared through GlobalClass for
                    // use elsewhere.
                    GlobalClass.setDataList(dataListDepOrg);
                    DratevanLogger.debug("DepartMentScoreSpiderFragment:: GetDepartmentDataFromDb:: onPostExecute:: orgList:: " + orgList);

                    dimArray = null;
                    // Snapshot of the labels, also used later by the toggle redraws.
                    dimArray = dimensionIdList.toArray(new String[0]);
                    setData(deptList, orgList, "dep", dimArray);

                    // Only when both series are empty is the chart hidden and the no-data text
                    // shown; setData has already run on the empty lists.
                    if (deptList.size() == 0 && orgList.size() == 0) {
                        tvNodata.setVisibility(View.VISIBLE);
                        radarChart.setVisibility(View.GONE);
                        llBottom.setVisibility(View.INVISIBLE);
                    } else {
                        tvNodata.setVisibility(View.GONE);
                        radarChart.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the red filter dot whenever any filter differs from the unfiltered state.
     */
    public void checkFilterRedIconVisibility(String departmentId, String category, String month, String year, String dataOrigin) {
        // Hidden only if the department, category, month and year each trim to "All" (any case)
        // and dataOrigin trims to ""; a null value shows the dot.
        if ((departmentId != null && departmentId.trim().equalsIgnoreCase("All")) && (category != null && category.trim().equalsIgnoreCase("All")) && (month != null && month.trim().equalsIgnoreCase("All")) && (year != null && year.trim().equalsIgnoreCase("All")) && (dataOrigin != null && dataOrigin.trim().equalsIgnoreCase(""))) {
            ivFilterRedIcon.setVisibility(View.GONE);
        } else {
            ivFilterRedIcon.setVisibility(View.VISIBLE);
        }

    }
}
