/*
 * Shows the leave and OD requests of the user's subordinates for the current financial year and
 * lets the user approve or reject the selected ones. On each resume it reads the persisted
 * subordinate records and builds a query from their ids and the year's date range. It then runs
 * BackgroundNetworkTask to fetch the records, and the result is grouped per user into
 * employRecordPojos and handed to ExpandableListAdapter. Select All sets group flags on these
 * shared objects, and submitData sends every child entry whose isSelected flag is set in a second
 * BackgroundNetworkTask. After a submission, and from the menu icon or back button, the screen
 * opens TimeManagementActivity and finishes.
 */
package com.dratevan.lodha.approval.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.approval.ExpandableListAdapter;
import com.dratevan.lodha.approval.model.ApprovalsPersistenceService;
import com.dratevan.lodha.approval.model.DefaultApprovalsCommunicationService;
import com.dratevan.lodha.approval.model.DefaultApprovalsFacade;
import com.dratevan.lodha.approval.model.IApprovalPersistenceService;
import com.dratevan.lodha.approval.model.IApprovalsFacade;
import com.dratevan.lodha.approval.pojo.AdapterLeaveOdPojo;
import com.dratevan.lodha.approval.pojo.EmployPojo;
import com.dratevan.lodha.approval.pojo.EmployRecordPojo;
import com.dratevan.lodha.approval.pojo.Response.LeaveOdRecordPojo;
import com.dratevan.lodha.approval.pojo.Response.TeamLeaveHistoryPojo;
import com.dratevan.lodha.approval.pojo.SubordinatesPojo;
import com.dratevan.lodha.approval.pojo.request.QueryParameterMap;
import com.dratevan.lodha.approval.pojo.request.RequestPojo;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.view.BaseActivity;
import com.dratevan.lodha.timeManagement.view.TimeManagementActivity;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovalsActivity extends BaseActivity {
    public static final String KEY_GROUP_POSITION = "GROUP_POSITION";
    public static final String KEY_CHILD_POSITION = "CHILD_POSITION";
    private String TAG = getClass().getSimpleName();
    private TextView txtSelectAll, txtTeamName, tvApprove, tvReject;
    private ExpandableListView eLApprovalList;
    private ExpandableListAdapter expandableListAdapter;
    private TextView textView;
    private ImageView ivAdd, ivMenu;
    private Typeface typeface;
    private LinearLayout llButton;
    /**
     * Rebuilt by each setDataOnList call and passed to the adapter by reference. It stays null
     * until the first list is built, which is why the Select All handler checks for null.
     */
    private List<EmployRecordPojo> employRecordPojos;
    /**
     * Holds the TypeToken type for QueryParameterMap and is overwritten on every resume.
     */
    private Type type;
    private Gson gson;
    private IApprovalPersistenceService iApprovalPersistenceService;
    private TextView tvEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvals);
        // init must run right after setContentView because it looks up views in that layout. It
        // must also run before the listeners below, which dereference the fields it assigns.
        init();
        setToolBar();

        txtSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the label matches the Select_All string; with any other label
                // the click does nothing here. Each record's group flag is set and the button bar
                // is shown, then the adapter is told to redraw.
                if (txtSelectAll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Select_All))) {
                    if (employRecordPojos != null) {
                        for (EmployRecordPojo emp : employRecordPojos) {
                            emp.setParentGroupSelected(true);
                            llButton.setVisibility(View.VISIBLE);
                        }
                        expandableListAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The given string becomes the new status of each selected record, except when a
                // withdrawn request is approved (see submitData).
                submitData("APPROVED");
            }
        });
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData("REJECTED");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query is rebuilt on every resume, so each return to this screen fetches the list
        // again.
        QueryParameterMap queryParameterMap = new QueryParameterMap();
        // Calendar.MONTH is zero-based, so values 0–2 mean January–March, which still belong to
        // the year that began the previous April. For example, month 1 of year Y gives 01.04.(Y-1)
        // to 31.03.Y, while month 3 (April) of Y gives 01.04.Y to 31.03.(Y+1).
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Financial year runs from April to March
        if (Calendar.getInstance().get(Calendar.MONTH) < 3) {
            year = year - 1;
        }
        queryParameterMap.setStartDate("01.04." + year);
        queryParameterMap.setEndDate("31.03." + (year + 1));
        queryParameterMap.setType(Constants.Leave_OD);
        // Status code and sub type are sent as the literal text "null", not as a JSON null.
        queryParameterMap.setStatusCode("null");
        queryParameterMap.setSubType("null");
        List<String> subordinateTableId = new ArrayList<>();
        List<String> subordinateEmployCode = new ArrayList<>();
        // Each persisted string is a SubordinatesPojo in JSON. Its id and employee id are appended
        // at the same index of the two lists, so the lists stay parallel.
        List<String> strings = iApprovalPersistenceService.getSubordinatesData();
        for (String s : strings) {
            DratevanLogger.debug(TAG, "DATA subordinatesPojo :  " + s);
            SubordinatesPojo subordinatesPojo = gson.fromJson(s, SubordinatesPojo.class);
            subordinateTableId.add(String.valueOf(subordinatesPojo.getId()));
            subordinateEmployCode.add(String.valueOf(subordinatesPojo.getEmployeeId()));
        }

        queryParameterMap.setUserTableId(subordinateTableId);
        queryParameterMap.setEmployeeCode(subordinateEmployCode);
        type = new TypeToken<QueryParameterMap>() {
        }.getType();
        // The query map is serialized, then parsed again into the JSONObject the task takes. The
        // submission argument is an empty JSONObject because the fetch sends no body data.
        String queryParameterMapRequastPojoJsonstring = gson.toJson(queryParameterMap, type);

        try {
            // The task runs asynchronously, so the list is filled later from onPostExecute through
            // setDataOnList. If building the JSON throws, the stack trace is printed and no fetch
            // starts.
            new BackgroundNetworkTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, new JSONObject(), new JSONObject(queryParameterMapRequastPojoJsonstring), TASK.GET_OD_AND_LEAVE).execute();
            setDataOnList(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects every child entry with isSelected set, across all groups, and sends them as one
     * batch. Each record is sent with action Modify and a null version. A WITHDRAWN request being
     * approved gets the status WAPPROVED; rejecting it, and any other request, uses the given
     * status directly. For example, selecting one SENT and one WITHDRAWN request with "APPROVED"
     * sends APPROVED and WAPPROVED.
     */
    private void submitData(String staus) {
        RequestPojo requestPojo = new RequestPojo();
        requestPojo.setAction(Constants.add);
        requestPojo.setEntity(Constants.applyLeave);
        List<LeaveOdRecordPojo> leaveOdRecordPojos = new ArrayList<>();
        for (EmployRecordPojo employRecordPojotemp : employRecordPojos) {
            for (AdapterLeaveOdPojo adapterLeaveOdPojo : employRecordPojotemp.getAdapterLeaveOdPojos()) {
                if (adapterLeaveOdPojo.isSelected()) {
                    if (adapterLeaveOdPojo.getLeaveOdRecordPojo().getStatus().equalsIgnoreCase("WITHDRAWN")) {
                        if (staus.equalsIgnoreCase("APPROVED")) {
                            leaveOdRecordPojos.add(adapterLeaveOdPojo.getLeaveOdRecordPojo().withStatus("WAPPROVED").withAction("Modify").withVersion(null));
                        } else {
                            leaveOdRecordPojos.add(adapterLeaveOdPojo.getLeaveOdRecordPojo().withStatus(staus).withAction("Modify").withVersion(null));
                        }
                    } else {
                        leaveOdRecordPojos.add(adapterLeaveOdPojo.getLeaveOdRecordPojo().withStatus(staus).withAction("Modify").withVersion(null));
                    }
                }
            }
        }
        requestPojo.setData(leaveOdRecordPojos);
        String requestPojoJsonString = gson.toJson(requestPojo);
        try {

            // Serializing through Gson and reading back the "data" field turns the record list
            // into the JSONArray that submitOdAndLeave takes.
            JSONArray dataJsonArray = (JSONArray) new JSONObject(requestPojoJsonString).get("data");
            // With nothing selected the array is empty, so no request is made and only the size is
            // logged.
            if (dataJsonArray.length() != 0) {
                new BackgroundNetworkTask(this, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, dataJsonArray, new JSONObject(), TASK.APPROVE_OD_AND_LEAVE).execute();
            } else {
                DratevanLogger.debug("dataJsonArray size : " + dataJsonArray.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setToolBar() {
        // The title comes from Constants.Approvals, drawn in a font loaded from assets. The action
        // bar's own title is hidden so that only this view shows.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        textView = (TextView) findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ivMenu = (ImageView) findViewById(R.id.ivMenu);
        textView.setText(Constants.Approvals);

        JSONObject jsonObject = new JSONObject();

        ivMenu.setVisibility(View.VISIBLE);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/gotham-light_new.otf");

        textView.setTypeface(typeface);

        // The menu icon opens TimeManagementActivity and finishes this one, the same as the back
        // button.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApprovalsActivity.this, TimeManagementActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void init() {
        txtSelectAll = (TextView) findViewById(R.id.txtSelectAll);
        txtTeamName = (TextView) findViewById(R.id.txtTeamName);
        eLApprovalList = (ExpandableListView) findViewById(R.id.elApprovalList);
        llButton = (LinearLayout) findViewById(R.id.llButton);
        tvApprove = (TextView) findViewById(R.id.tvApprove);
        tvReject = (TextView) findViewById(R.id.tvReject);
        // Null indicators remove the default expand and collapse markers. tvEmptyView is shown by
        // the list whenever its adapter has no groups.
        eLApprovalList.setGroupIndicator(null);
        eLApprovalList.setChildIndicator(null);
        tvEmptyView = (TextView) findViewById(R.id.tvEmptyView);
        eLApprovalList.setEmptyView(tvEmptyView);
        // The persistence service and Gson are created here because onResume, which runs after
        // onCreate, uses both.
        iApprovalPersistenceService = new ApprovalsPersistenceService(this);
        gson = new Gson();
    }

    /**
     * Turns a fetched response into the grouped list model. Records are grouped by user table id,
     * then each group keeps only its SENT or WITHDRAWN records, and groups left empty are dropped.
     * A null argument fails on the first line; the exception is caught and printed, leaving the
     * previous list and adapter untouched.
     */
    private void setDataOnList(TeamLeaveHistoryPojo teamLeaveHistoryPojo) {
        try {
            List<LeaveOdRecordPojo> leaveOdRecordPojos = teamLeaveHistoryPojo.getData();
            HashMap<String, List<AdapterLeaveOdPojo>> employPojoListHashMap = new HashMap<>();
            for (LeaveOdRecordPojo leaveOdRecordPojoTemp : leaveOdRecordPojos) {
                AdapterLeaveOdPojo adapterLeaveOdPojo = new AdapterLeaveOdPojo();
                adapterLeaveOdPojo.setLeaveOdRecordPojo(leaveOdRecordPojoTemp);
                if (employPojoListHashMap.containsKey(leaveOdRecordPojoTemp.getUserTableId())) {
                    employPojoListHashMap.get(leaveOdRecordPojoTemp.getUserTableId()).add(adapterLeaveOdPojo);
                } else {
                    List<AdapterLeaveOdPojo> adapterLeaveOdPojos = new ArrayList<>();
                    adapterLeaveOdPojos.add(adapterLeaveOdPojo);
                    employPojoListHashMap.put(leaveOdRecordPojoTemp.getUserTableId(), adapterLeaveOdPojos);
                }
            }


            // Groups come out in HashMap iteration order, so employees have no fixed order from
            // one fetch to the next.
            Set<Map.Entry<String, List<AdapterLeaveOdPojo>>> entrySet = employPojoListHashMap.entrySet();
            employRecordPojos = new ArrayList<>();
            // Called before this rebuild creates any new EmployPojo.
            EmployPojo.resetCount();

            for (Map.Entry<String, List<AdapterLeaveOdPojo>> stringListEntry : entrySet) {
                List<AdapterLeaveOdPojo> approvalsActivities = stringListEntry.getValue();
                List<AdapterLeaveOdPojo> approvalsActivitiesProcessed = new ArrayList<>();
                EmployRecordPojo employRecordPojo = new EmployRecordPojo();
                EmployPojo employPojo = null;
                int od = 0, leave = 0;
                String name = "", code = "";
                for (AdapterLeaveOdPojo adapterLeaveOdPojo : approvalsActivities) {
                    // Only SENT or WITHDRAWN records are kept. A type of leave or od, in any case,
                    // raises the matching counter; other types are kept but counted in neither.
                    // Name and code come from the first kept record. For example, two SENT leaves
                    // and one APPROVED od give leave=2, od=0 and two children.
                    if (adapterLeaveOdPojo.getLeaveOdRecordPojo().getStatus().equalsIgnoreCase("SENT") || adapterLeaveOdPojo.getLeaveOdRecordPojo().getStatus().equalsIgnoreCase("WITHDRAWN")) {
                        if (adapterLeaveOdPojo.getLeaveOdRecordPojo().getType().equalsIgnoreCase("leave")) {
                            leave++;
                        }
                        if (adapterLeaveOdPojo.getLeaveOdRecordPojo().getType().equalsIgnoreCase("od")) {
                            od++;
                        }
                        if (name.isEmpty())
                            name = adapterLeaveOdPojo.getLeaveOdRecordPojo().getUserName();
                        if (code.isEmpty())
                            code = adapterLeaveOdPojo.getLeaveOdRecordPojo().getUserTableId();
                        approvalsActivitiesProcessed.add(adapterLeaveOdPojo);
                    }
                }
                if (approvalsActivitiesProcessed.size() > 0) {
                    employPojo = new EmployPojo();
                    employPojo.setNoOfLeave(leave);
                    employPojo.setNoOfOd(od);
                    employPojo.setName(name);
                    employPojo.setCode(code);

                    employRecordPojo.setAdapterLeaveOdPojos(approvalsActivitiesProcessed);
                    employRecordPojo.setEmployPojo(employPojo);
                    employRecordPojos.add(employRecordPojo);
                }
            }

            // A new adapter is built on every call, and llButton is handed to it as well.
            expandableListAdapter = new ExpandableListAdapter(this, employRecordPojos, llButton);
            eLApprovalList.setAdapter(expandableListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, TimeManagementActivity is opened explicitly and this
        // activity is finished.
        Intent intent = new Intent(this, TimeManagementActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Makes one of two network calls off the UI thread, chosen by task. dataForSubmission is typed
     * Object because it holds a JSONObject for GET_OD_AND_LEAVE and a JSONArray for
     * APPROVE_OD_AND_LEAVE. doInBackground casts it according to task, so the two must match.
     */
    public class BackgroundNetworkTask extends BaseTask {
        private Context context;
        private Object dataForSubmission;
        private JSONObject queryParameter;
        private TASK task;

        public BackgroundNetworkTask(final Context context, final boolean shouldShowProgressDialog, final SyncDialogType dialogType, final Object dataForSubmission, final JSONObject queryParameter, TASK task) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.dataForSubmission = dataForSubmission;
            this.queryParameter = queryParameter;
            this.task = task;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            Response odAndLeave;
            switch (task) {
                case GET_OD_AND_LEAVE:
                    // A new facade is built on each call from the communication service and User
                    // instances.
                    IApprovalsFacade iApprovalsFacade = new DefaultApprovalsFacade(context, DefaultApprovalsCommunicationService.getInstance(context), User.getInstance(context));
                    odAndLeave = iApprovalsFacade.getOdAndLeave((JSONObject) dataForSubmission, queryParameter);
                    break;
                case APPROVE_OD_AND_LEAVE:
                    IApprovalsFacade iApprovalsFacade1 = new DefaultApprovalsFacade(context, DefaultApprovalsCommunicationService.getInstance(context), User.getInstance(context));
                    odAndLeave = iApprovalsFacade1.submitOdAndLeave((JSONArray) dataForSubmission);
                    break;
                default:
                    // No TASK value in use reaches this branch; it returns an empty Response.
                    odAndLeave = new Response();
                    break;
            }
            return odAndLeave;
        }

        @Override
        protected void onPostExecute(Response response) {
            // A null response skips all handling except the base class's post-execute.
            if (response == null) {
                super.onPostExecute(response);
                return;
            } else {
                switch (task) {
                    case GET_OD_AND_LEAVE:
                        if (response.isSuccess()) {
                            DratevanLogger.debug(TAG, "response  " + response.toString());
                            try {
                                // The response fields are put back into one JSON object (message,
                                // status and a parsed data array) so Gson can map it onto
                                // TeamLeaveHistoryPojo in one step. A data string that is not a
                                // JSON array throws; the stack trace is printed and the list is
                                // left unchanged.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("message", response.getMessage());
                                jsonObject.put("status", response.getStatus());
                                jsonObject.put("data", new JSONArray(response.getDataString()));
                                Type type = new TypeToken<TeamLeaveHistoryPojo>() {
                                }.getType();
                                Gson gson = new Gson();
                                TeamLeaveHistoryPojo teamLeaveHistoryPojo = gson.fromJson(jsonObject.toString(), type);
                                setDataOnList(teamLeaveHistoryPojo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure the server message is toasted and the list keeps its
                            // previous content.
                            Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case APPROVE_OD_AND_LEAVE:
                        try {
                            // The toast and navigation run whether or not the submission
                            // succeeded, because the response status is not checked here.
                            Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ApprovalsActivity.this, TimeManagementActivity.class);
                            startActivity(intent);
                            ((ApprovalsActivity) context).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
                // The base post-execute runs after the task-specific handling for any non-null
                // response.
                super.onPostExecute(response);
            }
        }


    }

    /**
     * Selects which call BackgroundNetworkTask makes and how it handles the response.
     */
    private enum TASK {
        GET_OD_AND_LEAVE, APPROVE_OD_AND_LEAVE;

    }
}
