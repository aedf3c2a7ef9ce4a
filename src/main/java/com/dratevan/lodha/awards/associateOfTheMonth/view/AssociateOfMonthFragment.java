/*
 * Shows the associate-of-the-month list for a department, month and year, fetched from the server,
 * and lets the user change that filter. onCreateView sets up views and preferences first, so
 * onActivityCreated can read the logged-in user and department, build the default filter for the
 * current month and year and start the first query. Each query runs in a GetAssociateOfMonthTask
 * that sends the filter map, resolves names per row and hands rows to the adapter. New filters
 * arrive through iAssociateFilterApply or onActivityResult. Each replaces filterParameter and the
 * current selection before querying again.
 */
package com.dratevan.lodha.awards.associateOfTheMonth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.associateOfTheMonth.AssociateOfMonthPojoDraft;
import com.dratevan.lodha.awards.spot.SpotFilterDialog;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.client.AuthenticatedRequestBuilder;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociateOfMonthFragment extends Fragment implements SpotFilterDialog.IAssociateFilterDataApply {
    public static final int REQUEST_CODE1 = 100;
    private AssociateOfMonthRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private ISpotAwardFacade spotAwardFacade;
    private List<AssociateOfMonthPojoDraft> associateOfMonthList;
    private Gson gson;
    private Type type;
    private TextView tvFilter;
    private ImageView ivFilterRedIcon;
    private HashMap<String, String> filterParameter;
    private GetAssociateOfMonthTask getAssociateOfMonthTask;
    /**
     * month1, deptName and modifiedYear hold the current filter selection: they seed the filter
     * dialog and are overwritten when a new filter arrives. month1 is a two-digit month string, or
     * empty if computing it failed.
     */
    String month1 = "";
    int year = 0;

    private ILeaveFacade leaveFacade;

    private DratevanSecurePreferences securePreferences;
    private String loginUserId = "";
    private String deptName = "";
    String modifiedYear = "";
    Bundle filterBundle;

    public AssociateOfMonthFragment() {
        DratevanLogger.info("SLOW_REPORT :: AwardsActivity :: AssociateOfMonthFragment");
    }

    public static AssociateOfMonthFragment newInstance() {
        DratevanLogger.debug("AssociateOfMonthFragment::newInstance()");

        AssociateOfMonthFragment fragment = new AssociateOfMonthFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.associate_of_month_fragment, container, false);

        init(convertView);
        setEventListener();
        return convertView;
    }

    public void init(View convertView) {
        gson = new Gson();
        recyclerView = (RecyclerView) convertView.findViewById(R.id.list);
        tvFilter = (TextView) convertView.findViewById(R.id.tvFilter);
        // Facades come from the container by bean name: leaveFacade sends the query, and
        // spotAwardFacade resolves each row's department and associate name.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", getActivity().getApplicationContext());
        spotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", getActivity().getApplicationContext());
        associateOfMonthList = new ArrayList<AssociateOfMonthPojoDraft>();
        ivFilterRedIcon = (ImageView) convertView.findViewById(R.id.ivFilterRedIcon);
        // onActivityCreated and the task both read this store, so it must be created here before
        // either runs.
        securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "go4it*1", true);
        adapter = new AssociateOfMonthRecyclerAdapter(getActivity(), this);
        // The adapter starts with an empty list so the RecyclerView has something to bind before
        // the first response.
        adapter.setAssociatePojoList(associateOfMonthList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any exception leaves the defaults in place: the map below is still built and the query
        // still runs, with empty strings for whatever was not set.
        try {
            loginUserId = securePreferences.getString("userTableId");
            deptName = securePreferences.getString("deptName");
            Calendar c = Calendar.getInstance();

            modifiedYear = String.valueOf(c.get(Calendar.YEAR));

            // Calendar.MONTH is used as the field selector, so getDisplayName returns the current
            // month's full English name; parsing that name back gives a date in the same month,
            // e.g. "March" yields month index 2, so month1 becomes "3" and then "03".
            int month = Calendar.MONTH;
            String monthname = c.getDisplayName(month, Calendar.LONG, Locale.US);

            Date date = new SimpleDateFormat("MMMM", Locale.US).parse(monthname);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            month1 = String.valueOf(cal.get(Calendar.MONTH) + 1);    //+1 is added because 0 is treated as January

            if (month1.length() < 2) {
                month1 = "0" + month1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        filterParameter = new HashMap<>();
        filterParameter.put("department", deptName);
        filterParameter.put("month", String.valueOf(month1));
        filterParameter.put("year", modifiedYear);
        filterParameter.put("year", modifiedYear);
        filterParameter.put("userTableId", loginUserId);

        // The task receives this map itself, and true asks BaseTask to show the processing dialog
        // while it runs.
        getAssociateOfMonthTask = new GetAssociateOfMonthTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, filterParameter);
        getAssociateOfMonthTask.execute();


        /**
         * This method is used to when ever any changes in filter are made at the time to check whether red icon should be visible or not.
         **/
        checkFilterRedIconVisibility(filterParameter);
    }

    public void setEventListener() {
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the current selection, not with filterParameter, and
                // the global Constants.FLAG_IS_SPOT_OR_ASSOCIATE is set to "Associate" before the
                // dialog is built.
                JSONObject jsonObject = new JSONObject();
                Constants.FLAG_IS_SPOT_OR_ASSOCIATE = "Associate";
                try {
                    jsonObject.put("department", deptName);
                    jsonObject.put("month", String.valueOf(month1));
                    jsonObject.put("year", modifiedYear);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SpotFilterDialog spotFilterDialog = new SpotFilterDialog(getActivity(), jsonObject);
                // Registering this fragment routes the dialog's applied filter into
                // iAssociateFilterApply.
                spotFilterDialog.setIAssociateFilterApply(AssociateOfMonthFragment.this);
                spotFilterDialog.show();
            }
        });

    }

    private void defaultListValue() {

    }

    /**
     * This method is used to when ever any changes in filter are made at the time to check whether red icon should be visible or not.
     **/
    public void checkFilterRedIconVisibility(HashMap<String, String> filterData) {
        // A missing department, month or year entry counts as "All". The icon is hidden only when
        // all three equal "All", ignoring case and surrounding spaces.
        String deptId = filterData.get("department");
        String month = filterData.get("month");
        String year = filterData.get("year");
        String s = filterData.get("associateId");
        // E.g. department "All", month " all " and no year hides the icon; changing month to "03"
        // shows it.
        if ((deptId == null || deptId.trim().equalsIgnoreCase("All")) && (month == null || month.trim().equalsIgnoreCase("All")) && (year == null || year.trim().equalsIgnoreCase("All"))) {
            ivFilterRedIcon.setVisibility(View.GONE);
        } else {
            ivFilterRedIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void iAssociateFilterApply(JSONObject jsonObject) {
        // A null result is ignored and the previous filter stays. A key that is missing or empty
        // is left out of the new map and its current field value is kept, so the next dialog still
        // shows it, while the red icon treats the omitted key as All; userTableId is always added.
        if (jsonObject != null) {
            HashMap<String, String> associateFilterParameter = new HashMap<>();
            try {
                if (jsonObject.has("department") && !jsonObject.getString("department").equalsIgnoreCase("")) {
                    deptName = jsonObject.getString("department");
                    associateFilterParameter.put("department", deptName);
                }
                if (jsonObject.has("month") && !jsonObject.getString("month").equalsIgnoreCase("")) {
                    month1 = jsonObject.getString("month");
                    associateFilterParameter.put("month", month1);
                }
                if (jsonObject.has("year") && !jsonObject.getString("year").equalsIgnoreCase("")) {
                    modifiedYear = jsonObject.getString("year");
                    associateFilterParameter.put("year", modifiedYear);
                }
                associateFilterParameter.put("userTableId", loginUserId);
                filterParameter = associateFilterParameter;
                getAssociateOfMonthTask = new GetAssociateOfMonthTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, filterParameter);
                getAssociateOfMonthTask = new GetAssociateOfMonthTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, filterParameter);
                getAssociateOfMonthTask.execute();

                /**
                 * This method is used to when ever any changes in filter are made at the time to check whether red icon should be visible or not.
                 **/
                checkFilterRedIconVisibility(associateFilterParameter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int callBackCode, Intent intent) {
        // Only RESULT_CODE_REFRESH_ASSOCIATE with RESULT_OK re-runs the query. This path uses the keys "deptId"
        // and "associateId", not "department" and "userTableId". With a null intent it re-runs the
        // previous filter unchanged.
        if (callBackCode == Activity.RESULT_CANCELED) {
        } else {
            if (requestCode == AssociateOfMonthRecyclerAdapter.RESULT_CODE_REFRESH_ASSOCIATE) {
                if (callBackCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        String filterDeptId = intent.getExtras().getString("deptId");
                        String filterMonth = intent.getExtras().getString("month");
                        String filterYear = intent.getExtras().getString("year");
                        HashMap<String, String> spotfilterParameter = new HashMap<>();
                        spotfilterParameter.put("deptId", filterDeptId);
                        spotfilterParameter.put("month", filterMonth);
                        spotfilterParameter.put("year", filterYear);
                        spotfilterParameter.put("associateId", loginUserId);
                        // The current selection is updated too, so the filter dialog reopens with
                        // these values.
                        deptName = filterDeptId;
                        month1 = filterMonth;
                        modifiedYear = filterYear;
                        filterParameter = spotfilterParameter;
                    }
                    getAssociateOfMonthTask = new GetAssociateOfMonthTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, filterParameter);
                    getAssociateOfMonthTask.execute();

                }
            }
        }
    }

    /**
     * Runs one query for the map given at construction: doInBackground builds the authenticated
     * request and turns the response into display rows, and onPostExecute hands them to the
     * adapter or shows a message. A new instance is created for every query, and its row list
     * starts null.
     */
    class GetAssociateOfMonthTask extends BaseTask {

        private Response response;
        List<AssociateOfMonthPojoDraft> associateOfMonthPojoList;
        private JSONObject getAssociateOfMonthRequestJson;
        private JSONObject queryParameterMap;
        private JSONObject userJson;
        /**
         * The map given at construction, separate from the fragment's field of the same name; the
         * fragment replaces that field with a new map rather than editing it, so later filter
         * changes do not alter what this task sends.
         */
        private HashMap<String, String> filterParameter;

        public GetAssociateOfMonthTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, HashMap<String, String> filterParameter) {
            super(context, shouldShowProgressDialog, dialogType);
            this.filterParameter = filterParameter;

        }

        @Override
        protected Response doInBackground(Void... voids) {
            // Missing stored credentials leave userName or password empty, and the request is
            // still sent.
            String userName = "";
            String password = "";
            if (securePreferences.containsKey(getResources().getString(R.string.user_name))) {
                userName = securePreferences.getString(getResources().getString(R.string.user_name));
            }

            if (securePreferences.containsKey(getResources().getString(R.string.password))) {
                password = securePreferences.getString(getResources().getString(R.string.password));
            }
            userJson = new JSONObject();
            queryParameterMap = new JSONObject();

            // An exception here is only printed, so the request can go out with just the keys put
            // before the failure.
            try {
                userJson.put("client", "android");
                userJson.put("login", userName);
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));

                // The password goes through AES.encrypt before it is put in the request.
                userJson.put("password", AES.encrypt(password));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Each filter entry becomes a key of the query object; an empty map leaves it as
                // the empty object created above.
                if (!filterParameter.isEmpty()) {
                    queryParameterMap = new JSONObject();
                    for (Map.Entry<String, String> filter : filterParameter.entrySet()) {
                        queryParameterMap.put(filter.getKey(), filter.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request targets the associateOfMonth getAssociateOfMonth call and is sent
            // through leaveFacade.getLeaveHistoryData; a null or unsuccessful Response skips
            // parsing and leaves associateOfMonthPojoList null.
            getAssociateOfMonthRequestJson = new AuthenticatedRequestBuilder("transaction", "associateOfMonth", "getAssociateOfMonth", "get", userJson, queryParameterMap).buildWithoutData();

            response = leaveFacade.getLeaveHistoryData(getAssociateOfMonthRequestJson);
            if (response != null && response.isSuccess()) {
                type = new TypeToken<List<AssociateOfMonthPojoDraft>>() {
                }.getType();
                // The parsed rows replace the fragment's associateOfMonthList field, and the loop
                // below reads that field; the rows for display go into this task's own
                // associateOfMonthPojoList.
                AssociateOfMonthFragment.this.associateOfMonthList = gson.fromJson(response.getData().toString(), type);
                if (AssociateOfMonthFragment.this.associateOfMonthList != null && AssociateOfMonthFragment.this.associateOfMonthList.size() > 0) {
                    associateOfMonthPojoList = new ArrayList<>();
                    for (AssociateOfMonthPojoDraft modalPojo : associateOfMonthList) {
                        // Each row's associateName value is looked up twice: once for its
                        // department map and once for a display name. The display name is passed
                        // last to the draft constructor, while the raw value stays in sixth place.
                        HashMap<String, Object> deptName = spotAwardFacade.getDeptNameForAssociate(modalPojo.getAssociateName());

                        String associateName = spotAwardFacade.getAssociateName(modalPojo.getAssociateName());

                        // The current user's name and department come from the preferences;
                        // nameSelf is the first and last name joined by one space.
                        String userFirstName = securePreferences.getString("firstName");
                        String userLastName = securePreferences.getString("lastName");
                        String nameSelf = userFirstName + " " + userLastName;
                        String deptSelf = securePreferences.getString("deptName");
                        String departmentName = "";
                        // A null or empty map falls back to the user's own department. A non-empty
                        // map uses its "deptName" entry, and the name stays empty if that entry is
                        // null or "". E.g. {} gives deptSelf, and {deptName: ""} gives "".
                        if (deptName != null && deptName.size() > 0) {
                            if (deptName.get("deptName") != null && !deptName.get("deptName").equals("")) {
                                departmentName = deptName.get("deptName").toString();
                            }

                        } else {
                            departmentName = deptSelf;
                        }


                        // congratulate is true when flag equals Constants.Y, ignoring case; the
                        // other values are copied from the parsed row in order.
                        associateOfMonthPojoList.add(new AssociateOfMonthPojoDraft(modalPojo.getCitation(),
                                modalPojo.getFlag(),
                                modalPojo.getAssOfMonthTableId(),
                                modalPojo.getUserTableId(),
                                modalPojo.getDesignation(),
                                modalPojo.getAssociateName(),
                                modalPojo.getFlag().equalsIgnoreCase(Constants.Y),
                                departmentName, nameSelf, deptSelf, associateName))

                        ;
                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            if (response != null && response.isSuccess()) {
                // An empty result clears the previously shown rows and shows a toast.
                if (associateOfMonthPojoList != null && associateOfMonthPojoList.size() > 0) {
                    adapter.setAssociatePojoList(associateOfMonthPojoList);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setAssociatePojoList(new ArrayList<AssociateOfMonthPojoDraft>());
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "No data found for the selected filter", Toast.LENGTH_SHORT).show();
                }
            } else if (response != null) {
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }
}
