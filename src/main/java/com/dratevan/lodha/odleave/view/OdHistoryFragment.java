/*
 * Shows a list of OD and leave history entries. When the view is created it either fetches entries
 * from the server for a computed or filtered date range, or, when a sort parameter arrives in the
 * arguments, loads an ordered list through the leave facade. Both paths run as background tasks
 * that fill a private list off the main thread. In onPostExecute they copy that list into the
 * static dataList, which backs both the RecyclerView adapter and the expandable list adapter. The
 * fragment arguments serve as a shared bundle: they supply the type and the sort parameter, and
 * any filter keys in them override the online task's defaults.
 */
package com.dratevan.lodha.odleave.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.adapters.LeaveHistoryAdapter;
import com.dratevan.lodha.odleave.custom_expandable.CustomExpandableListView;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.LeaveHistoryRequestHeader;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.Calendar;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class OdHistoryFragment extends Fragment {
    /**
     * Raw user record from the login facade; only its "id" and "employeeCode" keys are read, into
     * userId and employeeCode.
     */
    private JSONObject userJson;
    /**
     * Both stay empty when the user record lacks the key. They still go into the request as the
     * default one-element associate arrays.
     */
    private String userId = "";
    private String employeeCode = "";
    /**
     * startDate and endDate are written by the online task with the computed or filtered range in
     * dd.MM.yyyy form. type comes from the "type" argument, is sent in the request and is passed
     * on to the sort dialog.
     */
    private String startDate = "", endDate = "", type = "";
    private ArrayList<JSONObject> leaveHistoryList;
    private ILeaveFacade leaveFacade;
    private ILoginFacade loginFacade;
    /**
     * Holds the latest server response; the online task writes it from its worker thread and
     * returns it to onPostExecute.
     */
    private Response response = null;

    private ArrayList<Object> odHistoryList;
    /**
     * generic bean.
     */
    private static ArrayList<LeaveHistoryBean> dataList;
    /**
     * Starts as an empty bundle in init and is replaced by the fragment arguments when they exist.
     * The filter keys read by the online task and the key the filter click adds therefore share
     * one bundle.
     */
    private Bundle bundle;

    /**
     * statusData and typeOfLeave go into the request as the literal text "null" when no filter
     * supplies them. sortParam comes from the "SortParam" argument and decides which task runs;
     * sortOrder is read from secure preferences by the sort task.
     */
    private String statusData = "", typeOfLeave = "", sortParam = "", sortOrder = "";
    /**
     * Opened in onCreateView; the sort task reads "SortOrder" from it.
     */
    private DratevanSecurePreferences securePreferences;

    /**
     * The static list is shared by every instance of this fragment. Each onCreateView replaces
     * it, so the newest view owns it.
     */
    private LeaveHistoryAdapter leaveHistoryAdapter;
    /**
     * Expandable list fed from the same dataList as the RecyclerView; it gets a fresh
     * LeaveHistoryAdapter after each load.
     */
    private CustomExpandableListView celvLeave;
    private TextView txtSort, txtFilter;
    private AlertDialogBox alertDialogBox;

    /**
     * single recycler view.
     */
    private RecyclerView recyclerView;
    /**
     * Notified by both tasks after they change dataList.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * default configurations.
     */
    private DefaultConfigurationPersistanceService configurationPersistanceService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.od_history_fragment_layout, container, false);
        // Must exist before the sort task runs, because that task's doInBackground reads the sort
        // order from it.
        securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "<SECURE_PREFERENCES_KEY>", true);
        // init has to come first: it finds the views, takes both facades from the container and
        // creates dataList, and the following lines use all of these.
        init(v);
        recyclerView.setHasFixedSize(true);
        userJson = loginFacade.getUserData();

        // A failure reading either key is only printed. The ids then keep whatever was read before
        // the failure, or their empty defaults.
        try {
            if (userJson != null && userJson.has("id"))
                userId = userJson.getString("id");
            if (userJson != null && userJson.has("employeeCode"))
                employeeCode = userJson.getString("employeeCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sortParam is non-empty only when the arguments carry "SortParam". In that case the list
        // comes sorted from the leave facade; otherwise it is fetched from the server.
        if (sortParam.equals("")) {
            DratevanLogger.debug("Inside Online Task................................");
            // The task's onPostExecute is posted to the main thread, so it cannot run before this
            // method returns and the adapters below are set.
            new GetOdHistoryOnlineTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
        } else {
            DratevanLogger.debug("Inside Sort................................");
            new SortLeaveTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
        }
        DratevanLogger.debug("OdHistoryFragment:: FirstTime inside second if");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position of the last item that is at least partly visible; it is read on every
                // scroll event and only logged.
                int lastCompleteVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                DratevanLogger.debug("OdHistoryFragment:: onScrolled:: "+lastCompleteVisibleItem);
                if (dy == lastCompleteVisibleItem) {
                    DratevanLogger.debug("OdHistoryFragment:: onScrolled:: inside if "+lastCompleteVisibleItem);
                }

                if (dataList.size()-1 == lastCompleteVisibleItem) {

                }

            }
        });

        // Both adapters get the same static list object, so each task's clear and addAll on
        // dataList reaches both views.
        adapter = new LeaveHistoryRecyclerAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);

        leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
        celvLeave.setAdapter(leaveHistoryAdapter);


        txtSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives only the type; the sort task later reads the order from
                // secure preferences under "SortOrder".
                Intent mIntent = new Intent(getActivity(), SortDialog.class);
                mIntent.putExtra("type", type);
                startActivity(mIntent);
            }

        });

        txtFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After init, bundle is normally non-null; the check keeps the click from failing
                // if it were not.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                Intent mIntent = new Intent(getActivity(), FilterActivity.class);
                mIntent.putExtra("OdHistoryFragmentType", "OD");

                // When bundle came from getArguments, this writes into the fragment's own
                // arguments.
                bundle.putString("FilterActivyFromType", "OD");

                Bundle mBundle = new Bundle();
                // The current list is sent as parcelables, so LeaveHistoryBean must implement
                // Parcelable for this call to compile.
                mBundle.putParcelableArrayList("mainDataList", dataList);
                mIntent.putExtra("FilterActivityData", bundle);
                mIntent.putExtra("mainDataListBundle", mBundle);
                startActivity(mIntent);
            }
        });
        // The filter label is made visible only when the facade reports at least one subordinate;
        // otherwise the layout's own visibility stays.
        if (leaveFacade.getSubordinatesData() != null) {
            if (leaveFacade.getSubordinatesData().size() > 0) {
                txtFilter.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    //OD History Init
    private void init(View v) {
        odHistoryList = new ArrayList<>();
        configurationPersistanceService = new DefaultConfigurationPersistanceService(getActivity());
        recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        // Default when no arguments exist; it is replaced below if they do.
        bundle = new Bundle();
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", getActivity());
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());
        dataList = new ArrayList<LeaveHistoryBean>();
        celvLeave = (CustomExpandableListView) v.findViewById(R.id.celvLeave);

        if (getArguments() != null) {
            // The value is read with get, so any value kind is accepted and turned into its text.
            if (getArguments().get("type") != null) {
                type = getArguments().get("type").toString();
                DratevanLogger.info("", "type -> " + type);

            }
        }

        txtFilter = (TextView) v.findViewById(R.id.tvSearch);
        txtSort = (TextView) v.findViewById(R.id.tvSort);

        if (getArguments() != null) {
            bundle = getArguments();
            DratevanLogger.debug("## OdHistoryFragment : init : bundle -> " + bundle);
            DratevanLogger.debug("bundle.get(\"sortParam\"):: " + bundle.get("SortParam"));
            // The key read here is "SortParam" with a capital S.
            if (bundle.get("SortParam") != null) {
                sortParam = bundle.get("SortParam").toString();
            }
        }
    }

    private OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Fetches history from the server and keeps entries whose status is neither WAPPROVED nor
     * WITHDRAWN, saving them through the leave facade and then showing them. loadedList stays null
     * if anything throws before it is created, and onPostExecute then keeps the current list.
     */
    class GetOdHistoryOnlineTask extends BaseTask {

        private ArrayList<LeaveHistoryBean> loadedList;

        public GetOdHistoryOnlineTask(Context context, boolean shouldShowProgressDialog,
                                      SyncDialogType syncDialogType) {
            super(context, shouldShowProgressDialog, syncDialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids) {
            try {
            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "<SECURE_PREFERENCES_KEY>", true);
            String userName = "";
            String password = "";
            String imei = "";
            if (securePreferences.containsKey(getResources().getString(R.string.user_name))) {
                userName = securePreferences.getString(getResources().getString(R.string.user_name));
            }
            if (securePreferences.containsKey(getResources().getString(R.string.password))) {
                password = securePreferences.getString(getResources().getString(R.string.password));
            }
            if (securePreferences.containsKey(getResources().getString(R.string.imei))) {
                imei = securePreferences.getString(getResources().getString(R.string.imei));
            }
            // This local shadows the fragment's userJson; it carries only the client, the
            // version-check flag and the app version for the request header.
            JSONObject userJson = new JSONObject();
            JSONArray tempDataArray = new JSONArray();

                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
                // By default the request covers only the logged-in user, as one id and one
                // employee code. Filter arrays may replace these below.
                JSONArray mAssociateName = new JSONArray();
                mAssociateName.put(userId);

                JSONArray mAssociateCode = new JSONArray();
                mAssociateCode.put(employeeCode);

                // A setting of "6" selects half-year periods; any other value selects an
                // April-to-March year.
                String strLHVCount = configurationPersistanceService.getLeaveHistoryViewCount();
                if (strLHVCount.equalsIgnoreCase("6")) {
                    Calendar c = Calendar.getInstance();

                    Calendar endCalendar = Calendar.getInstance();
                    // The month is counted from 1, so the check on month number 3 or less matches
                    // current months January to March.
                    int monthNumber = c.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("OdHistoryFragment monthNumber : " + monthNumber);

                    int year;
                    // Example: in February 2024, c becomes March (2), so the period is 01.10.2023
                    // to 31.03.2024. In May 2024 the period is 01.04.2024 to 30.09.2024, and in
                    // November 2024 it is 01.10.2024 to 31.03.2025.
                    if (monthNumber <= 3) {           // 0 1 2 3
                        // Only c moves back a year, for the start date; endCalendar still holds
                        // the current year for the end date.
                        c.add(Calendar.YEAR, -1);
                        year = c.get(Calendar.YEAR);
                        DratevanLogger.info("OdHistoryFragment  prevYear : " + year);
                        startDate = "01.10." + year;
                        DratevanLogger.info("OdHistoryFragment  startDate : " + startDate);
                        year = endCalendar.get(Calendar.YEAR);     // endyear
                        DratevanLogger.info("OdHistoryFragment  nextYear : " + year);
                        endDate = "31.03." + year;
                        DratevanLogger.info("OdHistoryFragment  endDate : " + endDate);
                    } else if (monthNumber >= 10) {
                        // October to December open a period that ends in March of the next year,
                        // hence year + 1.
                        year = endCalendar.get(Calendar.YEAR);
                        startDate = "01.10." + year;
                        endDate = "31.03." + (year + 1);
                    } else {
                        // April to September fall inside a single half-year of the current year.
                        year = endCalendar.get(Calendar.YEAR);
                        startDate = "01.04." + year;
                        endDate = "30.09." + year;
                        DratevanLogger.info("OdHistoryFragment  else startDate : " + startDate);
                        DratevanLogger.info("OdHistoryFragment  else endDate : " + endDate);

                    }
                } else { // Yearly

                    // Yearly periods run from April to March. Separate calendars keep the shifted
                    // start year apart from the current and the next year.
                    Calendar c = Calendar.getInstance();
                    Calendar endCalendar = Calendar.getInstance();
                    Calendar currentDate = Calendar.getInstance();
                    int monthNumber = c.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("TimeManagementActivity getCountForTile yearly monthNumber : " + monthNumber);

                    int year;
                    // monthNumber is 1 for January, so this branch covers January to March: for
                    // current year Y the range is 01.04.(Y-1) to 31.03.Y.
                    if (monthNumber <= 3) {             // 0 = jan 1= feb 2=mar 3 = april ...
                        c.add(Calendar.YEAR, -1);
                        year = c.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly prevYear : " + year);
                        startDate = "01.04." + year;
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly startDate : " + startDate);
                        year = currentDate.get(Calendar.YEAR);
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly currentYear : " + year);
                        endDate = "31.03." + year;
                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly endDate : " + endDate);

                    } else {
                        // From April on, the range is 01.04.Y to 31.03.(Y+1). In August of year Y,
                        // for example, endCalendar moves to Y+1 and gives the end year.
                        year = currentDate.get(Calendar.YEAR);
                        endCalendar.add(Calendar.YEAR, 1);              // next year add
                        int nextYear = endCalendar.get(Calendar.YEAR);
                        startDate = "01.04." + year;
                        endDate = "31.03." + nextYear;
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly startDate : " + startDate);
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly endDate : " + endDate);

                    }
                }

                DratevanLogger.debug("PAstt date:: " + endDate);
                DratevanLogger.debug("bundle:: " + String.valueOf(bundle));

                // Filter values in the bundle override the defaults; an empty start or end date
                // keeps the computed one.
                if (bundle != null) {
                    if (bundle.getString("FilterActivytStartDate") != null) {
                        if (!bundle.getString("FilterActivytStartDate").equals("")) {
                            startDate = bundle.getString("FilterActivytStartDate");
                        }
                        DratevanLogger.debug("bundle:: startDate:: " + startDate);
                    }
                    if (bundle.getString("FilterActivytEndDate") != null) {
                        if (!bundle.getString("FilterActivytEndDate").equals("")) {
                            endDate = bundle.getString("FilterActivytEndDate");
                        }
                    }
                    if (bundle.getString("FilterActivytAssociateName") != null) {
                        DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: bundle.get(\"FilterActivytAssociateName\"):: " + bundle.get("FilterActivytAssociateName"));
                        // The associate filters arrive as JSON array text, and "[]" means no
                        // selection, which keeps the default single-user array. Text that does not
                        // parse as a JSON array throws, and the catch below ends the task.
                        if (!bundle.get("FilterActivytAssociateName").toString().equals("[]")) {
                            mAssociateName = new JSONArray(bundle.get("FilterActivytAssociateName").toString());
                        }
                        DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: userTableIdArray:: " + mAssociateName);
                    }
                    if (bundle.getString("FilterActivityAssociateCode") != null) {
                        DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: bundle.get(\"FilterActivityAssociateCode\"):: " + bundle.get("FilterActivityAssociateCode"));
                        if (!bundle.get("FilterActivityAssociateCode").toString().equals("[]")) {
                            mAssociateCode = new JSONArray(bundle.get("FilterActivityAssociateCode").toString());
                        }
                        DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: employeeIdArray :: " + mAssociateCode);
                    }
                    // statusData and typeOfLeave are fields, so a later run keeps the last filter
                    // value unless a new non-empty one arrives.
                    if (bundle.getString("FilterActivytStatus") != null) {
                        if (!bundle.getString("FilterActivytStatus").equals("")) {
                            statusData = bundle.getString("FilterActivytStatus");
                        }
                    }
                    if (bundle.getString("FilterActivytLeaveType") != null) {
                        if (!bundle.getString("FilterActivytLeaveType").equals("")) {
                            typeOfLeave = bundle.getString("FilterActivytLeaveType");
                            DratevanLogger.info("##OdHistoryFragment::" + typeOfLeave);
                        }
                    }
                }
                // An absent status or leave type is sent as the text "null", not as an empty
                // string.
                if (statusData.equalsIgnoreCase("")) {
                    statusData = "null";
                }
                if (typeOfLeave.equalsIgnoreCase("")) {
                    typeOfLeave = "null";
                }
                // The request is built twice: once for this log line and once for the call below.
                DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: request:: " + new LeaveHistoryRequestHeader(userJson, "getLeaveHistory", tempDataArray, startDate, endDate, mAssociateName, type, statusData, typeOfLeave, "get", mAssociateCode).build());
                // Blocking call through the facade on the worker thread. A null response skips
                // parsing, leaving loadedList empty but non-null.
                response = leaveFacade.getLeaveHistoryData(new LeaveHistoryRequestHeader(userJson, "getLeaveHistory", tempDataArray, startDate, endDate, mAssociateName, type, statusData, typeOfLeave, "get", mAssociateCode).build());
                // These locals shadow the fragment's startDate, endDate, type and employeeCode, so
                // parsing never changes the range or type used for the request.
                String id = "", userName1 = "", startDate = "", endDate = "", requestId = "", type = "", subType = "", startTime = "", endTime = "", remarks = "", managerCode = "", country = "", version = "", status = "", action = "", employeeCode = "", days = "", firstName = "", lastName = "";
                JSONObject dataJson = new JSONObject();
                JSONArray dataArray = new JSONArray();

                loadedList = new ArrayList<LeaveHistoryBean>();
                if (response != null) {
                    if (response.isSuccess()) {
                        // Data is parsed only when its text is non-empty; text that is not a JSON
                        // array throws and is caught below.
                        if (response.getData() != null && !response.getData().toString().equals(""))
                        {
                            dataArray = new JSONArray(response.getData().toString());
                            DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: dataArray" + dataArray);
                            for (int i = 0; i < dataArray.length(); i++) {
                                if (dataArray.get(i) != null) {
                                    dataJson = dataArray.getJSONObject(i);
                                    DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: dataJson" + dataJson);
                                    if (dataJson.has("userTableId"))
                                        id = dataJson.get("userTableId").toString();
                                    if (dataJson.has("userName"))
                                        userName1 = dataJson.get("userName").toString();
                                    if (dataJson.has("requestId"))
                                        requestId = dataJson.get("requestId").toString();
                                    if (dataJson.has("type"))
                                        type = dataJson.get("type").toString();
                                    if (dataJson.has("subType"))
                                        subType = dataJson.get("subType").toString();
                                    if (dataJson.has("startDate"))
                                        startDate = dataJson.get("startDate").toString();
                                    if (dataJson.has("endDate"))
                                        endDate = dataJson.get("endDate").toString();
                                    if (dataJson.has("startTime"))
                                        startTime = dataJson.get("startTime").toString();
                                    if (dataJson.has("endTime"))
                                        endTime = dataJson.get("endTime").toString();
                                    if (dataJson.has("remarks"))
                                        remarks = dataJson.get("remarks").toString();
                                    if (dataJson.has("managerCode"))
                                        managerCode = dataJson.get("managerCode").toString();
                                    if (dataJson.has("country"))
                                        country = dataJson.get("country").toString();
                                    if (dataJson.has("version"))
                                        version = dataJson.get("version").toString();
                                    if (dataJson.has("status"))
                                        status = dataJson.get("status").toString();
                                    if (dataJson.has("action"))
                                        action = dataJson.get("action").toString();
                                    if (dataJson.has("employeeCode"))
                                        employeeCode = dataJson.getString("employeeCode");
                                    if (dataJson.has("days"))
                                        days = dataJson.getString("days");
                                    if (dataJson.has("firstName"))
                                        firstName = dataJson.getString("firstName");
                                    if (dataJson.has("lastName"))
                                        lastName = dataJson.getString("lastName");
                                    DratevanLogger.info("", "status -> " + status);
                                    // The comparison ignores case, so an entry with status
                                    // "Withdrawn" or "wapproved" is dropped, while any other
                                    // status, including an empty one, is kept.
                                    if (!(status.equalsIgnoreCase("WAPPROVED")) && !(status.equalsIgnoreCase("WITHDRAWN"))) {
                                        DratevanLogger.info("", "Condition Satisfies");
                                        loadedList.add(new LeaveHistoryBean(status, startDate, endDate, type, id, userName1, requestId, subType, startTime, endTime, remarks, managerCode, country, version, action, dataJson, employeeCode, days, firstName, lastName));
                                        DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: dataList" + String.valueOf(loadedList));
                                    }
                                    boolean isInserted = leaveFacade.addLeaveHistoryData(loadedList);
                                    DratevanLogger.debug("OdHistoryFragment:: AddLeaveData:: doInBackground():: isInserted:: " + isInserted);
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure is only printed, and the response captured so far is still returned.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            try {
                // A non-null loadedList means the task got far enough to create it, so the shown
                // list is replaced even when the result is empty.
                if (loadedList != null) {
                    dataList.clear();
                    dataList.addAll(loadedList);
                    adapter.notifyDataSetChanged();
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        if (response.getData() != null && !response.getData().toString().equals("")) {
                            adapter.notifyDataSetChanged();
                            // The expandable list gets a new adapter only when the server returned
                            // non-empty data.
                            leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
                            celvLeave.setAdapter(leaveHistoryAdapter);
                        }
                    } else {
                        // A failed response shows its message as a toast; a null response shows
                        // nothing.
                        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                DratevanLogger.debug("OdHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: bundle:: " + String.valueOf(bundle));
                if (bundle != null) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads history from the leave facade ordered by sortParam and the saved sort order, and
     * always reports a fixed success Response.
     */
    class SortLeaveTask extends BaseTask {
        /**
         * Filled only in doInBackground, then copied into dataList on the main thread.
         */
        private final ArrayList<LeaveHistoryBean> sortedList = new ArrayList<LeaveHistoryBean>();

        public SortLeaveTask(Context context, boolean shouldShowProgressDialog,
                             SyncDialogType syncDialogType) {
            super(context, shouldShowProgressDialog, syncDialogType);
            DratevanLogger.debug("OdHistoryFragment:: inside SortLeaveTask()");
        }

        @Override
        protected Response doInBackground(Void... params) {
            DratevanLogger.debug("OdHistoryFragment:: inside doInBackground()");
            // Without this key, sortOrder keeps its previous value, which is empty at first.
            if (securePreferences.containsKey("SortOrder")) {
                sortOrder = securePreferences.getString("SortOrder");
                DratevanLogger.verbose("sortOrder--->" + sortOrder);
            }
            // A null result leaves the list empty.
            if (leaveFacade.getLeaveHistorySotedBy(sortParam, sortOrder) != null) {
                // The facade is queried a second time here to get the items.
                sortedList.addAll(leaveFacade.getLeaveHistorySotedBy(sortParam, sortOrder));
            }
            DratevanLogger.debug("OdHistoryFragment:: inside doInBackground():: dataList:: " + String.valueOf(sortedList));

            // onPostExecute never looks at this fixed response's content.
            return new Response("Success", "Successful", true, null, 200);

        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // The shown list is always replaced, even by an empty result.
            dataList.clear();
            dataList.addAll(sortedList);
            adapter.notifyDataSetChanged();
            leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
            celvLeave.setAdapter(leaveHistoryAdapter);
            if (!sortParam.equals("") && bundle != null && bundle.get("sortParam") != null) {
            }
        }
    }

    /**
     * Saves a given list through the leave facade in the background. It returns a success Response
     * whatever isInserted holds, and its onPostExecute only runs the BaseTask step.
     */
    class AddLeaveData extends BaseTask {

        ArrayList<LeaveHistoryBean> leaveHistoryBeanList = new ArrayList<LeaveHistoryBean>();
        JSONArray dataArray = new JSONArray();

        public AddLeaveData(Context context, boolean shouldShowProgressDialog,
                            SyncDialogType syncDialogType, ArrayList<LeaveHistoryBean> leaveHistoryBeanList) {
            super(context, shouldShowProgressDialog, syncDialogType);
            // Keeps the caller's list by reference, in place of the empty list created above.
            this.leaveHistoryBeanList = leaveHistoryBeanList;
        }

        @Override
        protected Response doInBackground(Void... params) {

            boolean isInserted = leaveFacade.addLeaveHistoryData(leaveHistoryBeanList);
            DratevanLogger.debug("OdHistoryFragment:: AddLeaveData:: doInBackground():: isInserted:: " + isInserted);
            return new Response("Success", "Successful", true, null, 200);
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

        }
    }

    /**
     * Plain AsyncTask with no progress dialog: it reads the stored leave history for one user id
     * from the facade and puts it into the fragment's leaveHistoryList.
     */
    class GetSelfLeaveHistoryTask extends AsyncTask<String, Void, ArrayList<JSONObject>> {

        /**
         * These fields shadow the fragment's userId and employeeCode.
         */
        String userId = "", employeeCode = "";

        GetSelfLeaveHistoryTask(String userId) {
            DratevanLogger.debug("LeaveHistoryFragment:: GetSelfLeaveHistoryTask:: userId:: " + userId + " employeeCode:: " + employeeCode);
            this.userId = userId;
            this.employeeCode = employeeCode;
        }

        @Override
        protected ArrayList<JSONObject> doInBackground(String... params) {
            // The result also goes into the fragment field, written from the worker thread.
            leaveHistoryList = leaveFacade.getLeaveHistoryList(userId);
            DratevanLogger.debug("LeaveHistoryFragment:: GetSelfLeaveHistoryTask:: doInBackground():: leaveHistoryList:: " + String.valueOf(leaveHistoryList));
            return leaveHistoryList;
        }

        @Override
        protected void onPostExecute(ArrayList<JSONObject> jsonObjects) {
            super.onPostExecute(jsonObjects);
            if (leaveHistoryList != null) {
            }
        }
    }

}
