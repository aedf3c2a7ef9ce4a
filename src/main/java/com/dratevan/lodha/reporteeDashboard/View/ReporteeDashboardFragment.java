/*
 * Loads the signed-in user's feedback report, then shows it as a pie chart of feedback types plus
 * a list the user can tap through to a details screen. On creation it builds a request with
 * default filters and runs it in a BaseTask, and the response fills dimensionObjectHashMap and
 * dataArray. A filter screen opened for result sends back its own record array, which instead
 * fills map and jsonArray. The fromWhere field records which of the two sources the list shows, so
 * a tap in the list reads from the matching structures. Both paths draw the chart through
 * pieChartView, which reads the shared totalCount, xData and yData fields.
 */
package com.dratevan.lodha.reporteeDashboard.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.Utility;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.PieChartUtility;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.home.view.DepartmentDimensionFragment;
import com.dratevan.lodha.home.view.SkillDimentionFragment;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.reporteeDashboard.model.DimensionObject;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Fragment whose fields carry state between the network task, the filter result and the click
 * listeners, so each handler depends on what the last response or filter result left in them.
 */
public class ReporteeDashboardFragment extends Fragment {


    private TextView Tagtv, dimensiontv, tvFilter, type_tv, month_tv, category_tv, year_tv, counttv;
    private Spinner associateSpinner;
    private ILoginFacade loginFacade;
    private IFeedbackFacade feedbackFacade;
    DratevanSecurePreferences securePreferences;
    String login, password, version, month, year, type;
    String feedbackType = "";

    private JSONObject user,jsonEntityObject;
    private JSONObject queryParameterMap;
    private ImageView ivFilterRedIcon;
    /**
     * Default report summary keyed by feedback type. A LinkedHashMap keeps each type at the
     * position where it first appeared, and the list click relies on that order to turn a row
     * position back into a type.
     */
    LinkedHashMap<String, DimensionObject> dimensionObjectHashMap = new LinkedHashMap<>();
    /**
     * Filter result summary keyed by dimensionId, each value holding its record count, color and a
     * "Dimension n" label.
     */
    HashMap<String, DimensionObject> map = new HashMap<>();
    private PieChart monthlyAttendanceChart;
    /**
     * Filled by getPercentage and used as parallel arrays, so yData[j] is the slice value for type
     * xData[j]. The chart's select listener indexes xData with a slice position.
     */
    private float[] yData;
    private String[] xData;
    /**
     * Record total that each handler sets just before calling pieChartView and resets to 0 right
     * after drawing.
     */
    private int totalCount;
    private ListView DimensionsListView;
    private TextView associate_tv;
    String category;
    private String TAG = getClass().getSimpleName();
    private JSONObject userJson;
    private ArrayList<String> TypeArray = new ArrayList<>();
    private String userId = "";
    private String team = "";
    private JSONArray arrayList = new JSONArray();
    private String labelName = "";
    /**
     * Holds "DefaultHomePage" after a report response or "FilterPage" after a filter result, and
     * the list click picks its branch by this value.
     */
    String fromWhere;

    /**
     * Raw records from the last report response (dataArray) and the last filter result
     * (jsonArray), kept so a list tap can pick out the matching records.
     */
    JSONArray dataArray;
    JSONArray jsonArray;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.reportee_dashboard_fragment_layout, container, false);
        // init has to run first, because sendFilterData reads loginFacade, login, password and
        // version, and the later task and handlers use the views it looks up.
        init(rootView);
        sendFilterData();
        setFilter();
        DimensionsListViewClick();
        return rootView;
    }

    private void init(View view) {

        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());
        feedbackFacade = (IFeedbackFacade) IOCContainer.getInstance().getBean("feedbackFacade", getActivity());
        securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "PREFERENCES_SECRET_KEY", true);
        // These stored credentials end up in the request's user object, with the password passed
        // through AES.encrypt.
        login = securePreferences.getString(getResources().getString(R.string.user_name));
        password = securePreferences.getString(getResources().getString(R.string.password));
        version = DratevanUtilityManager.getApplicationVersion(getActivity());
        associateSpinner = (Spinner) view.findViewById(R.id.associateSpinner);
        Tagtv = (TextView) view.findViewById(R.id.Tagtv);
        dimensiontv = (TextView) view.findViewById(R.id.dimensiontv);
        counttv = (TextView) view.findViewById(R.id.counttv);
        dimensiontv = (TextView) view.findViewById(R.id.dimensiontv);
        tvFilter = (TextView) view.findViewById(R.id.tvFilter);
        monthlyAttendanceChart = (PieChart) view.findViewById(R.id.monthlyAttendanceChart);
        DimensionsListView = (ListView) view.findViewById(R.id.DimensionsListView);
        ivFilterRedIcon = (ImageView) view.findViewById(R.id.ivFilterRedIcon);
    }

    private void DimensionsListViewClick() {

        DimensionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                JSONArray dimObjArray = new JSONArray();
                // Reads the structures that fill the list on screen: the per-type summary for the
                // default report, or the per-dimension summary after filtering.
                if (fromWhere.equals("DefaultHomePage")) {
                    DratevanLogger.debug("ReporteeFilterActivity::DimensionsListView.OnItemClickListener:: dimensionObjectHashMap:: "+dimensionObjectHashMap);
                    ArrayList<String> arrayList = new ArrayList<>();
                    // Copies the keys in LinkedHashMap order so that list position n gives the nth
                    // type. For example, records STRN, AFD, STRN give the keys [STRN, AFD], and
                    // tapping row 1 gives "AFD".
                    for (Map.Entry<String, DimensionObject> entry : dimensionObjectHashMap.entrySet()) {
                        DratevanLogger.debug("ReporteeDashboardFragment::DimensionsListViewClick:: entry::" + entry);
                        DimensionObject dimensionObject = dimensionObjectHashMap.get(entry.getKey());
                        DratevanLogger.debug("ReporteeDashboardFragment::DimensionsListViewClick::dimensionObject::" + dimensionObject);
                        String key = entry.getKey().toString();
                        DratevanLogger.debug("ReporteeDashboardFragment::DimensionsListViewClick::key::" + key);
                        arrayList.add(key);
                    }

                    if (arrayList.size() > 0) {
                        DratevanLogger.debug("position::" + position);
                        String typeKey = arrayList.get(position);
                        DratevanLogger.debug("ReporteeDashboardFragment::DimensionsListViewClick::typekey::" + typeKey);
                        for (int j = 0; j < dataArray.length(); j++) {

                            try {
                                JSONObject dataJson = dataArray.getJSONObject(j);
                                // Collects every default-report record of the tapped type,
                                // matching without regard to case. A record without "type" throws
                                // and is skipped by the catch.
                                if (dataJson.get("type").toString().equalsIgnoreCase(typeKey)){
                                    dimObjArray.put(dataJson);
                                    DratevanLogger.debug("ReporteeDashboardFragment::DimensionsListViewClick::dimObjArray::" + dimObjArray);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }

                    DratevanLogger.debug("ReporteeFilterActivity::DimensionsListView.OnItemClickListener:: dimObjArray:: "+ dimObjArray);
                } else {
                    DratevanLogger.debug("ReporteeFilterActivity::DimensionsListView.OnItemClickListener:: map:: "+ map);
                    DratevanLogger.debug("ReporteeFilterActivity::DimensionsListView.OnItemClickListener:: jsonArray:: "+ jsonArray);
                    String dimensionId = "";
                    String label = "Dimension " + (position+1);
                    try {
                        // Indexes the dimension objects by row position (position+1-1 is just
                        // position), in the order the HashMap's values() returns them.
                        List<DimensionObject> dimensionList = new ArrayList<DimensionObject>(map.values());
                        DimensionObject dimensionObject = dimensionList.get(position+1-1);
                        dimensionId = dimensionObject.getDimensionId();
                        DratevanLogger.debug("ReporteeFilterActivity::DimensionsListView.OnItemClickListener::dimensionId::"+dimensionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finds the summary entry for the chosen id, then gathers every filter record
                    // that has the same dimensionId.
                    for (String key : map.keySet()){
                        DimensionObject dimensionObject = map.get(key);
                        if (dimensionObject.getDimensionId().equalsIgnoreCase(dimensionId)) {
                            for (int j = 0; j < jsonArray.length(); j++) {

                                try {
                                    JSONObject dataJson = jsonArray.getJSONObject(j);
                                    if(dataJson.get("dimensionId").toString().equalsIgnoreCase(dimensionObject.getDimensionId()))
                                        dimObjArray.put(dataJson);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                    DratevanLogger.debug("ReporteeFilterActivity::DimensionsListView.OnItemClickListener:: dimObjArray :: "+ dimObjArray);
                }
                // The matching records go to the details screen as a JSON string. When nothing
                // matched, an empty array "[]" is still sent.
                Intent i = new Intent(getActivity(), ReporteeDetailsDataActivity.class);
                i.putExtra("dimObjArray", dimObjArray.toString());
                startActivity(i);

            }
        });

    }

    private void setFilter() {
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ReporteeFilterActivity.class);
                // Request code 111 is the value onActivityResult checks before it reads the filter
                // result.
                startActivityForResult(i, 111);
            }
        });
    }

    public void sendFilterData()
    {
        userJson = loginFacade.getUserData();
        try {
            // With no stored user data, or no "id", the associate id is null. In org.json, putting
            // a null removes the key, so the request then has no associateId.
            if(userJson != null && userJson.has("id"))
                userId = userJson.getString("id");
            else
                userId = null;

            // These defaults make up the unfiltered report: all categories, all months, the
            // current calendar year and received feedback.
            category = "All";
            month = "All";
            year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
            type = "Received";

            queryParameterMap = new JSONObject();
            queryParameterMap.put("associateId",userId);
            queryParameterMap.put("team","");
            queryParameterMap.put("category",category);
            queryParameterMap.put("month",month);
            queryParameterMap.put("year",year);
            queryParameterMap.put("type", type);


            user = new JSONObject();
            user.put("client", "android");
            user.put("login", login);
            user.put("checkVersion", "true");
            user.put("version", version);
            user.put("password", AES.encrypt(password));

            jsonEntityObject = new JSONObject();
            jsonEntityObject.put("entity", "feedBackReport");
            jsonEntityObject.put("identifier", "getFeedBackReport");
            jsonEntityObject.put("user", user);
            jsonEntityObject.put("action", "get");
            jsonEntityObject.put("type", "transaction");
            jsonEntityObject.put("queryParameterMap", queryParameterMap);
            // Sends the arrayList field, a JSONArray that this class creates empty and never
            // fills.
            jsonEntityObject.put("data",arrayList);
            // The task reads jsonEntityObject when it runs, so it has to start after the object is
            // complete. If any step above throws, the catch skips the request entirely.
            submitReporteeFilterData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the report request through BaseTask with a progress dialog and applies the response to
     * the chart and list on completion.
     */
    class ReporteeTaskSubmit extends BaseTask {

        public ReporteeTaskSubmit(Context context, boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            Response result = null;
            try {
                // Any exception is logged and turns into a null result, which onPostExecute
                // handles with the base class behaviour only.
                result = feedbackFacade.reporteeDashboardRequest(jsonEntityObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Response response) {
            DratevanLogger.debug("ReporteeDashboardFragment::ReporteeTaskSubmit::response::"+ response);
            // A null response, whether from an exception or from the facade, leaves the chart and
            // list unchanged.
            if (response == null) {
                super.onPostExecute(response);
            } else {
                if (response.isSuccess()) {

                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();


                    JSONObject jsonObject = new JSONObject();
                    // Success with missing or empty data shows only the toast, so the previous
                    // chart and list stay on screen.
                    if (response.getData() != null && !(response.getData().toString().equals(""))){

                        try {


                            fromWhere = "DefaultHomePage";
                            int count = 0;
                            int total = 0;
                            int endocount = 0;
                            HashMap<String, Integer> defaultValueHashmap = new HashMap<>();


                            dataArray = new JSONArray();
                            // The data must parse as a JSON array. If not, the catch leaves the
                            // summary untouched, since the clear below has not run yet.
                            dataArray = new JSONArray(response.getData().toString());
                            dimensionObjectHashMap.clear();

                            DratevanLogger.debug("ReporteeDashboardFragment::  dataArray"+ dataArray);

                            for (int x = 0; x < dataArray.length(); x++){
                                if (dataArray.get(x) != null) {
                                    JSONObject dataJson = dataArray.getJSONObject(x);
                                    DratevanLogger.debug("ReporteeDashboardFragment:: dataJson"+ dataJson);
                                    if(dataJson.has("type")) {
                                        String type = dataJson.get("type").toString();
                                        DimensionObject dimensionObject = new DimensionObject();

                                        // Each type has its own running counter. Every record
                                        // creates a fresh DimensionObject and put replaces the
                                        // previous one, so the final entry holds the type's full
                                        // count. For example, STRN, AFD, STRN give STRN=2 (Green)
                                        // and AFD=1 (Red), with a total of 3. Types other than
                                        // these three are left out of both maps and of the total.
                                        if (type.equals("STRN")) {
                                            count++;
                                            defaultValueHashmap.put(type, count);
                                            dimensionObject.setColor("Green");
                                            dimensionObject.setCount(count);
                                            dimensionObject.setDimensionType(type);
                                            dimensionObjectHashMap.put(type, dimensionObject);
                                        } else if (type.equals("AFD")) {
                                            total++;
                                            defaultValueHashmap.put(type, total);
                                            dimensionObject.setColor("Red");
                                            dimensionObject.setCount(total);
                                            dimensionObject.setDimensionType(type);
                                            dimensionObjectHashMap.put(type, dimensionObject);
                                        } else if (type.equals("ENDO")) {
                                            endocount++;
                                            defaultValueHashmap.put(type, endocount);
                                            dimensionObject.setColor("Blue");
                                            dimensionObject.setCount(endocount);
                                            dimensionObject.setDimensionType(type);
                                            dimensionObjectHashMap.put(type, dimensionObject);
                                        }

                                        // This is the number of counted records. For the example
                                        // above it is 3, and it becomes the denominator of every
                                        // slice.
                                        totalCount = count + total + endocount;
                                    }
                                }
                            }
                            DratevanLogger.debug("ReporteeDashboardFragment:: dimensionObjectHashMap"+ dimensionObjectHashMap);
                            // Passes the per-type counts, not percentages. pieChartView converts
                            // them and uses totalCount for the center text.
                            pieChartView(defaultValueHashmap, totalCount);
                            // Reset so the next response or filter result starts counting from
                            // zero.
                            totalCount = 0;

                            // Builds a fresh adapter over the rebuilt summary, so the rows follow
                            // the LinkedHashMap order that the click handler expects.
                            DimesionListAdapter dimesionListAdapter = new DimesionListAdapter(getActivity(),dimensionObjectHashMap,fromWhere);
                            dimesionListAdapter.notifyDataSetChanged();
                            DimensionsListView.setAdapter(dimesionListAdapter);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
                else{
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
                }
                super.onPostExecute(response);
            }
        }
    }


    public void submitReporteeFilterData() {
        // Each call creates a new task instance, shown with the processing dialog style.
        new ReporteeTaskSubmit(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    public void pieChartView(HashMap<String, Integer> typeAndCnt, int totalCount) {
        DratevanLogger.debug("-------inside pieChartView method------");
        // Must come first, because it fills the xData and yData fields that addDataset reads just
        // below.
        getPercentage(typeAndCnt, totalCount);

        try {
            PieChartUtility utility = new PieChartUtility(getActivity(), monthlyAttendanceChart);

            // PieChartUtility turns the parallel value and label arrays into the chart's PieData.
            PieData pieData = utility.addDataset(yData, xData, true, "");
            monthlyAttendanceChart.setHoleRadius(50f);
            monthlyAttendanceChart.setTransparentCircleRadius(55f);
            monthlyAttendanceChart.setTransparentCircleAlpha(30);
            monthlyAttendanceChart.setTransparentCircleColor(Color.BLACK);
            monthlyAttendanceChart.setData(pieData);
            monthlyAttendanceChart.setDescription(null);
            monthlyAttendanceChart.animateXY(2000, 2000);


            // The center text shows labelName and the record count. labelName is only set
            // from filter results, so the default report shows its current value.
            PieChartUtility.setCenterText(labelName,totalCount);
            PieChartUtility.setCenterTextColor(Color.BLACK);
            // Clears any highlight left from an earlier dataset before the new listener is
            // attached.
            monthlyAttendanceChart.highlightValue(null);


            monthlyAttendanceChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    try {

                    int position = 0;
                    // Entries without attached data fall back to position 0, and the position is
                    // then used as an index into xData.
                    if (e.getData() != null)
                        position = (int) e.getData();

                    DratevanLogger.debug(TAG, "onValueSelected: Position" + position);
                    // The selected slice's type label is taken from the same xData array that
                    // built the chart.
                    feedbackType = String.valueOf(xData[position]);
                    SkillDimentionFragment skillDimentionFragment = new SkillDimentionFragment();
                    DepartmentDimensionFragment departmentDimensionFragment = new DepartmentDimensionFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("FeedbackType",feedbackType);


                        DratevanLogger.info("ReporteeDashboardFragment feedbackType : " +feedbackType);

                    skillDimentionFragment.setArguments(bundle);
                    departmentDimensionFragment.setArguments(bundle);
                    monthlyAttendanceChart.highlightValue(h);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected() {
                    DratevanLogger.debug("Nothing selected");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPercentage(HashMap<String, Integer> typeAndCnt, int totalCnt) {
        try {
            Map<String, Float> countHashmap = new HashMap<>();
            Set<String> keys = typeAndCnt.keySet();
            Iterator i = keys.iterator();

            while (i.hasNext()) {
                String key = (String) i.next();
                // Each type's count is converted to a percentage of totalCnt by
                // Utility.percentageCal and stored under the same key.
                float percentage = Utility.percentageCal(typeAndCnt.get(key), totalCnt);
                countHashmap.put(key, percentage);
            }
            // Both arrays are sized to the number of types and filled in one pass, so equal
            // indexes always describe the same slice. An empty map gives zero-length arrays.
            xData = new String[countHashmap.size()];
            yData = new float[countHashmap.size()];
            int j = 0;
            Set<String> keys1 = countHashmap.keySet();
            Iterator itr = keys1.iterator();
            while (itr.hasNext()) {

                String key = (String) itr.next();
                float count = countHashmap.get(key);
                xData[j] = key;
                yData[j] = count;
                j++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds one record of the given type to its count. */
    private void countType(HashMap<String, Integer> counts, String type) {
        // Starts a missing type at 1 and increments an existing one. On an empty map, STRN gives
        // {STRN=1} and a second STRN gives {STRN=2}.
        counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
    }

    /**
     * Adds up every type's count. An empty map gives 0.
     */
    private int sumCounts(HashMap<String, Integer> counts) {
        int sum = 0;
        for (Integer c : counts.values()) {
            sum += c;
        }
        return sum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // Make sure the request was successful
        if (requestCode == 111) {
            // Cancelling the filter screen returns no OK result, so the current chart and list
            // stay as they are.
            if (resultCode == getActivity().RESULT_OK) {
                int strCount = 0;

                try {

                    HashMap<String, Integer> typeAndCnt = new HashMap<>();
                    HashMap<String, Integer> mainMap = new HashMap<>();

                    String dataArrayString = data.getStringExtra("dataArray");

                    // The filter screen returns its records as a JSON array string under
                    // "dataArray". A missing or malformed value throws into the catch below.
                    jsonArray = new JSONArray(dataArrayString);
                    DratevanLogger.debug("ReporteeDashboardFragment:: jsonArray"+ jsonArray);

                    JSONObject dimObj = new JSONObject();
                    // map is emptied before the loop so each filter result is summarised from
                    // scratch.
                    map.clear();
                    DimensionObject dimensionObject;
                    dimensionObject = new DimensionObject();
                    int count = 0;
                    // Groups the records by dimensionId and counts each type. Each record reads
                    // "dimensionId" and "type", and a record missing either one throws and stops
                    // the whole handling. Records whose type is not STRN, AFD or ENDO still count
                    // toward their dimension, but not toward typeAndCnt.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        dimensionObject = new DimensionObject();
                        JSONObject dataArray = jsonArray.getJSONObject(i);
                        String dimId = dataArray.get("dimensionId").toString();
                        Integer counter = 1;
                        if (map.size() > 0) {
                            // A repeated dimension gets a new object whose count is the old count
                            // plus one, colored by the type of the latest record.
                            if (map.containsKey(dimId)) {

                                counter = map.get(dimId).getCount();
                                counter++;

                                dimensionObject.setCount(counter);
                                if (dataArray.get("type").toString().equalsIgnoreCase("STRN")) {
                                    dimensionObject.setColor("GREEN");
                                    // typeAndCnt counts the records of each type. For the example
                                    // above that is STRN=2 and AFD=1.
                                    countType(typeAndCnt, "STRN");
                                }
                                else if (dataArray.get("type").toString().equalsIgnoreCase("AFD")) {
                                    dimensionObject.setColor("RED");
                                    countType(typeAndCnt, "AFD");
                                }
                                else if (dataArray.get("type").toString().equalsIgnoreCase("ENDO")) {
                                    dimensionObject.setColor("BLUE");
                                    countType(typeAndCnt, "ENDO");
                                }
                                dimensionObject.setDimensionId(dimId);
                                // Keeps the "Dimension n" label from the dimension's first
                                // appearance.
                                dimensionObject.setDimensionType(map.get(dimId).getDimensionType());
                                map.put(dimId, dimensionObject);
                            } else {
                                // A new dimension gets the next label number and a count of 1. For
                                // example, records (d1, STRN), (d2, AFD), (d1, STRN) produce d1 =
                                // "Dimension 1" with count 2 in GREEN and d2 = "Dimension 2" with
                                // count 1 in RED.
                                count++;
                                dimensionObject.setCount(counter);
                                if (dataArray.get("type").toString().equalsIgnoreCase("STRN")) {
                                    dimensionObject.setColor("GREEN");
                                    countType(typeAndCnt, "STRN");
                                }
                                else if (dataArray.get("type").toString().equalsIgnoreCase("AFD")) {
                                    dimensionObject.setColor("RED");
                                    countType(typeAndCnt, "AFD");
                                }
                                else if (dataArray.get("type").toString().equalsIgnoreCase("ENDO")) {
                                    dimensionObject.setColor("BLUE");
                                    countType(typeAndCnt, "ENDO");
                                }
                                String label = "Dimension " + count;
                                dimensionObject.setDimensionId(dimId);
                                dimensionObject.setDimensionType(label);
                                map.put(dimId, dimensionObject);
                            }
                        } else {

                            count++;
                            dimensionObject.setCount(counter);
                            if (dataArray.get("type").toString().equalsIgnoreCase("STRN")) {
                                dimensionObject.setColor("GREEN");
                                countType(typeAndCnt, "STRN");
                            }
                            else if (dataArray.get("type").toString().equalsIgnoreCase("AFD")) {
                                dimensionObject.setColor("RED");
                                countType(typeAndCnt, "AFD");
                            }
                            else if (dataArray.get("type").toString().equalsIgnoreCase("ENDO")) {
                                dimensionObject.setColor("BLUE");
                                countType(typeAndCnt, "ENDO");
                            }
                            String label = "Dimension " + count;
                            dimensionObject.setDimensionId(dimId);
                            dimensionObject.setDimensionType(label);
                            map.put(dimId, dimensionObject);
                        }
                    }

                    DratevanLogger.debug("ReporteeDashboardFragment:: map"+ map);
                    // The second pass sets the chart label: the last record's type decides it
                    // unless several types are present. typeAndCnt is already complete at this
                    // point, so totalCount comes out the same on every pass. If there are no
                    // records, totalCount keeps its reset value of 0.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataArray = jsonArray.getJSONObject(i);
                        String dimId = dataArray.get("dimensionId").toString();
                        if (dataArray.has("type")){
                            String type = dataArray.get("type").toString();
                            if (type.equals("STRN")){
                                labelName = "Strength";
                                if (map.size() > 0 && map.containsKey(dimId)) {
                                    strCount++;
                                    String label = "Dimension " +strCount;
                                    mainMap.put(label, map.get(dimId).getCount());
                                }

                            }else if (type.equals("AFD")){
                                labelName = "AFD";
                                if (map.size() > 0 && map.containsKey(dimId)) {
                                    strCount++;
                                    String label = "Dimension " +strCount;
                                    mainMap.put(label, map.get(dimId).getCount());
                                }

                            }
                            else if(type.equals("ENDO")){
                                labelName = "Endorsement";
                                if (map.size() > 0 && map.containsKey(dimId)) {
                                    strCount++;
                                    String label = "Dimension " +strCount;
                                    mainMap.put(label, map.get(dimId).getCount());
                                }
                            }
                            // Records of more than one type are labelled "All".
                            if (typeAndCnt.size() > 1) {
                                labelName = "All";
                            }
                        }
                        DratevanLogger.info("ReporteeDashboardFragment labelName "+labelName);
                        // Here too this is the number of records counted so far.
                        totalCount = sumCounts(typeAndCnt);

                    }

                    DratevanLogger.debug("-------typeAndCnt------"+typeAndCnt);
                    // Redraws the chart from the filter counts, with labelName already set for the
                    // center text.
                    pieChartView(typeAndCnt, totalCount);
                    totalCount = 0;

                    // Switches the list click handler to its filter branch, which reads map and
                    // jsonArray.
                    fromWhere = "FilterPage";
                    DimesionListAdapter dimesionListAdapter = new DimesionListAdapter(getActivity(),map,fromWhere);
                    dimesionListAdapter.notifyDataSetChanged();
                    DimensionsListView.setAdapter(dimesionListAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
