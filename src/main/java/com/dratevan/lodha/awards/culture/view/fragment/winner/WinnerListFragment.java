/*
 * Shows a list of culture award winners fetched from a remote service, which the user can narrow
 * by department, category, month and year. Tapping the filter row opens WinnerFiltterActivity, and
 * refreshWinnerData takes the chosen values, stores them in fields, builds a QueryParameterMap and
 * runs BackgroundTask. BackgroundTask sends the request off the main thread and parses the JSON
 * reply into dataList. On completion, addTolist rebuilds the shared static
 * WinnerAwardBuilder.ITEMS list that the recycler adapter reads, and the count label and
 * ISetWinnerCount listener are updated. A local refresh broadcast, the first creation and some
 * activity results start the same fetch.
 */
package com.dratevan.lodha.awards.culture.view.fragment.winner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request.GetWinnerPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request.QueryParameterMap;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.WinnerAwardBuilder;
import com.dratevan.lodha.awards.culture.view.activity.winner_fillter.WinnerFiltterActivity;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.Md_CustomProgressDialog;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class WinnerListFragment extends Fragment {

    /**
     * Set only by the refresh broadcast; the next filter tap then forwards the stored filter
     * values unchanged and resets it to false.
     */
    private boolean filterFlagForCongo = false;
    /**
     * The request is started on the host activity, not on this fragment, so the filter result
     * reaches the activity's onActivityResult rather than this fragment's.
     */
    public static final int RESULT_CODE = 234;

    private OnListFragmentInteractionListener mListener;
    /**
     * Current filter selection as plain strings, null until refreshWinnerData sets them; read by
     * the filter tap, by BackgroundTask when it builds a default query and by addTolist for
     * department matching.
     */
    private String month, year, categoryId, departmentId, categoryName, departmentName;
    /**
     * Called from onPostExecute without a null check, so it must be set through setISetWinnerCount
     * before a fetch finishes with results.
     */
    private ISetWinnerCount iSetWinnerCount;
    /**
     * Written by doInBackground and read by onPostExecute; it is replaced only when the response
     * is successful.
     */
    List<Data> dataList;
    /**
     * Reused by BackgroundTask for both the request-user TypeToken and the result-list TypeToken.
     */
    private Type type;
    private LinearLayout llFilter;
    private TextView tvWinnerCount;
    private View vFilter;
    private ILoginFacade loginFacade;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public WinnerListFragment() {

    }

    @SuppressWarnings("unused")
    public static WinnerListFragment newInstance(int columnCount) {
        // Returns a fragment with an empty argument bundle.
        WinnerListFragment fragment = new WinnerListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setISetWinnerCount(ISetWinnerCount iSetWinnerCount) {
        this.iSetWinnerCount = iSetWinnerCount;
    }

    /**
     * Loaded from secure preferences in init and sent as the user table id in every default query
     * and in filter queries.
     */
    private String loginUserId = "";
    /**
     * Department name put into the filter intent when no department has been chosen yet.
     */
    private String loginUserDeptName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init must run before the click listener is attached, because init is what looks up
        // llFilter.
        View view = inflater.inflate(R.layout.fragment_culture_winner_list, container, false);
        init(view);
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WinnerFiltterActivity.class);

                // After a refresh broadcast the stored values are passed as they are; otherwise a
                // null department name is replaced by the login user's department name from
                // preferences.
                if (filterFlagForCongo) {
                    intent.putExtra("Department", departmentName);
                    intent.putExtra("Department_ID", departmentId);
                    intent.putExtra("Category", categoryName);
                    intent.putExtra("Category_ID", categoryId);
                    intent.putExtra("Month", month);
                    intent.putExtra("Year", year);
                    filterFlagForCongo = false;
                }
                else {

                    if (departmentName == null) {
                        intent.putExtra("Department", loginUserDeptName);
                    } else {
                        intent.putExtra("Department", departmentName);

                    }
                    intent.putExtra("Department_ID", departmentId);
                    intent.putExtra("Category", categoryName);
                    intent.putExtra("Category_ID", categoryId);
                    intent.putExtra("Month", month);
                    intent.putExtra("Year", year);
                }
                getActivity().startActivityForResult(intent, RESULT_CODE);
            }
        });
        return view;
    }

    /**
     * Opened in init; addTolist reads "userTableId" from it again for each member of a team entry.
     */
    DratevanSecurePreferences securePreferences;
    private Gson gson;

    private void init(View view) {
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());
        gson = new Gson();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // The two values read further down in init come from this preferences store.
        securePreferences = new DratevanSecurePreferences(getContext(), "lodhaPreference", "<PREFERENCES_SECRET>", true);
        llFilter = (LinearLayout) view.findViewById(R.id.llFilter);
        vFilter = view.findViewById(R.id.vFilter);
        tvWinnerCount = (TextView) view.findViewById(R.id.tvWinnerCount);
        // The layout manager gets the application context rather than the activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(view.getContext().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // Keeps up to 10 off-screen item views cached before rebinding.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter was created in onAttach, which runs before onCreateView, so it is already
        // set here.
        recyclerView.setAdapter(customWinnerListRecyclerViewAdapter);
        loginUserId = securePreferences.getString("userTableId");
        loginUserDeptName = securePreferences.getString("deptName");
        // Passing null makes the filter marker visible at start.
        filterApply(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null)
            new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Task.FETCH_DATA, null).execute();
        else if (savedInstanceState.containsKey("size")) {
            int size = savedInstanceState.getInt("size");
            if (size <= 0)
                new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Task.FETCH_DATA, null).execute();
        }
    }

    private CustomWinnerListRecyclerViewAdapter customWinnerListRecyclerViewAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        // The adapter wraps the static WinnerAwardBuilder.ITEMS list itself, so changes made by
        // addTolist show up after notifyDataSetChanged.
        customWinnerListRecyclerViewAdapter = new CustomWinnerListRecyclerViewAdapter(getActivity(), WinnerAwardBuilder.ITEMS, mListener,this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onActivityCreated reads this count to decide whether to fetch again.
        outState.putInt("size", customWinnerListRecyclerViewAdapter.getItemCount());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter still holds the listener it got in onAttach.
        mListener = null;
    }

    /**
     * Copies all six extras into fields first, so later fetches, addTolist's department match and
     * the next filter tap use them. The query map is filled only if a category or department id
     * extra is present; otherwise an empty map is sent, and BackgroundTask uses it as is because
     * it is non-null.
     */
    public void refreshWinnerData(Intent intent) {
        departmentId = intent.getStringExtra("Department_ID");
        departmentName = intent.getStringExtra("Department");
        categoryId = intent.getStringExtra("Category_ID");
        categoryName = intent.getStringExtra("Category");
        month = intent.getStringExtra("Month");
        year = intent.getStringExtra("Year");
        QueryParameterMap queryParameterMap = new QueryParameterMap();
        if (intent.hasExtra("Category_ID") || intent.hasExtra("Department_ID")) {

            String category_ID = intent.getStringExtra("Category_ID");
            // A null or blank category id becomes Constants.all.
            if (category_ID != null && !category_ID.trim().isEmpty()) {
                queryParameterMap.setCategoryId(category_ID);
            } else {
                queryParameterMap.setCategoryId(Constants.all);
            }

            // The department query value comes from the "Department" name extra; if it is null or
            // blank, it falls back to the department name of the User singleton.
            String department_ID = intent.getStringExtra("Department");
            if (department_ID != null && !department_ID.trim().isEmpty()) {
                queryParameterMap.setDepartment(department_ID);
            } else {
                queryParameterMap.setDepartment(User.getInstance(getActivity()).getUserDepartmentName());
            }
            queryParameterMap.setUserTableId(loginUserId);

            queryParameterMap.setMonth(month);
            queryParameterMap.setYear(year);
        }
        // The task runs asynchronously, so filterApply updates the marker at once, without waiting
        // for results.
        new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Task.FETCH_DATA, queryParameterMap).execute();
        filterApply(queryParameterMap);
    }

    /**
     * Hides the filter marker only when category, department, month and year are all non-null and
     * equal "All", ignoring case; a null map or any other value shows it. Example: category "All"
     * with department "HR" leaves the marker visible.
     */
    public void filterApply(QueryParameterMap queryParameterMap) {

        if (queryParameterMap != null) {
            if (queryParameterMap.getCategoryId() != null && queryParameterMap.getCategoryId().equalsIgnoreCase("All")
                    && queryParameterMap.getDepartment() != null && queryParameterMap.getDepartment().equalsIgnoreCase("All")
                    && queryParameterMap.getMonth() != null && queryParameterMap.getMonth().equalsIgnoreCase("All")
                    && queryParameterMap.getYear() != null && queryParameterMap.getYear().equalsIgnoreCase("All")) {
                vFilter.setVisibility(View.INVISIBLE);
            } else {
                vFilter.setVisibility(View.VISIBLE);
            }
        } else {
            vFilter.setVisibility(View.VISIBLE);
        }
    }


    private static enum Task {
        FETCH_DATA
    }

    /**
     *background task class
     */
    private class BackgroundTask extends BaseTask {

        /**
         * Kept as a field so doInBackground can return it even after an exception; it stays null
         * if the request fails before it is assigned.
         */
        Md_CustomProgressDialog md_customProgressDialog;
        Response response;
        private Context context;
        private Task task;
        /**
         * A QueryParameterMap to send unchanged, or null to build a default one from the
         * fragment's fields.
         */
        private Object object = null;

        public BackgroundTask(Context context, boolean shouldShowProgressDialog, BaseTask.SyncDialogType dialogType, Task task, Object object) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.task = task;
            this.object = object;
        }

        @Override
        protected Response doInBackground(Void... params) {
            GetWinnerPojo getWinnerPojo;
            switch (task) {
                case FETCH_DATA:
                    try {
                        getWinnerPojo = new GetWinnerPojo();
                        getWinnerPojo.setEntity(Constants.getWinner);
                        getWinnerPojo.setIdentifier(Constants.getWinner);
                        getWinnerPojo.setAction(Constants.get);
                        getWinnerPojo.setType(Constants.transaction);

                        com.dratevan.lodha.user.User user = com.dratevan.lodha.user.User.getInstance(context);
                        type = new TypeToken<com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request.User>() {
                        }.getType();
                        // The app user goes through JSON so that Gson can copy its fields into the
                        // request's User type by matching field names.
                        com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request.User userNw = gson.fromJson(user.createUserJSON().toString(), type);

                        userNw.setVersion("4.0.0");
                        getWinnerPojo.setUser(userNw);
                        QueryParameterMap queryParameterMap;
                        if (object != null && object instanceof QueryParameterMap) {
                            queryParameterMap = (QueryParameterMap) object;
                        } else {
                            queryParameterMap = new QueryParameterMap();
                            queryParameterMap.setUserTableId(loginUserId);
                            // Default query: a null or empty year becomes the current Calendar
                            // year, a missing month becomes "All", a null category becomes "All",
                            // and the department is the stored name or else the user's department.
                            if (year != null && !year.equalsIgnoreCase("")) {
                                queryParameterMap.setYear(year);

                            } else {
                                int year = Calendar.getInstance().get(Calendar.YEAR);

                                queryParameterMap.setYear(String.valueOf(year));

                            }
                            if (month != null && !month.equalsIgnoreCase(""))
                                queryParameterMap.setMonth(month);
                            else
                                queryParameterMap.setMonth("All");
                            if (categoryId == null)
                            queryParameterMap.setCategoryId("All");
                            else
                                queryParameterMap.setCategoryId(categoryId);
                            queryParameterMap.setDepartment(User.getInstance(getActivity()).getUserDepartmentName());

                            if (departmentName == null)
                                queryParameterMap.setDepartment(User.getInstance(getActivity()).getUserDepartmentName());

                            else {
                                queryParameterMap.setDepartment(departmentName);

                            }
                        }
                         getWinnerPojo.setQueryParameterMap(queryParameterMap);
                        getWinnerPojo.setData(new ArrayList<com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.request.Data>());
                        // Sends the serialized request with the user's auth value; this runs on
                        // the background thread.
                        response = DefaultCultureCommunicationService.getInstance(context).getData(gson.toJson(getWinnerPojo), user.getAuthValue());
                        if (response != null && response.isSuccess()) {
                            String responsePojo = response.getDataString();
                            type = new TypeToken<List<Data>>() {
                            }.getType();
                            // dataList changes only on a successful response; onPostExecute also
                            // checks success before using it.
                            if (dataList != null)
                                dataList = null;
                            dataList = gson.fromJson(responsePojo, type);

                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            // Runs on the main thread, so the views and the static lists can be touched here.
            super.onPostExecute(response);
            // If addTolist throws, both static collections are cleared and response is set to
            // null, so the failure branch below runs.
            if (response != null && response.isSuccess() && dataList != null) {
                try {
                    addTolist(dataList);
                } catch (Exception e) {
                    e.printStackTrace();
                    WinnerAwardBuilder.ITEMS.clear();
                    WinnerAwardBuilder.ITEM_MAP.clear();
                    response = null;
                }
            }
            if (response != null && response.isSuccess()) {
                if (dataList != null && dataList.size() > 0) {
                    // The label shows the size of ITEMS after department filtering, which can be
                    // smaller than dataList. On a success with an empty dataList, the label is
                    // left unchanged.
                    tvWinnerCount.setText("Winner Count " + WinnerAwardBuilder.ITEMS.size());
                    if (!(tvWinnerCount.getText().toString().equalsIgnoreCase(WinnerAwardBuilder.ITEMS.size() + "")))
                        if (WinnerAwardBuilder.ITEMS != null && WinnerAwardBuilder.ITEMS.size() > 0) {
                            iSetWinnerCount.setWinnerCount(WinnerAwardBuilder.ITEMS.size() + "");
                        }
                }
            } else {
                tvWinnerCount.setText("Winner Count 0");
                // ITEMS is only cleared on success, by addTolist or after it throws. After a request failure
                // the list still shows the previous results, and the listener gets their count
                // even though the label reads 0.
                if (!(tvWinnerCount.getText().toString().equalsIgnoreCase(WinnerAwardBuilder.ITEMS.size() + "")))
                    if (WinnerAwardBuilder.ITEMS != null && WinnerAwardBuilder.ITEMS.size() > 0) {
                        iSetWinnerCount.setWinnerCount(WinnerAwardBuilder.ITEMS.size() + "");
                    }

                // Shown on a null or unsuccessful response, or when addTolist threw.
                Toast.makeText(getActivity(), "No data found for the selected filter", Toast.LENGTH_SHORT).show();

            }
            // The adapter reads ITEMS directly, so it is notified in every case.
            customWinnerListRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears both static collections, sorts the entries by allotment date, and turns each Data
     * into a CultureAwardPojo with joined member names, departments and designations. When
     * departmentName is non-empty, an entry is kept only if some member's department equals it,
     * ignoring case, or if departmentName is "All".
     */
    private void addTolist(List<Data> dataList) {
        WinnerAwardBuilder.ITEMS.clear();
        WinnerAwardBuilder.ITEM_MAP.clear();
        Collections.sort(dataList, new Comparator<Data>() {
            public int compare(Data o1, Data o2) {
                // Dates are parsed with Timestamp.valueOf, which expects the form yyyy-mm-dd
                // hh:mm:ss. If either date fails, the exception comes before d1 or d2 is set, so
                // both stay 0 and the pair compares as equal.
                long d1 = 0, d2 = 0;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                try {

                    String date1 = o1.getAllotmentDate();
                    String date2 = o2.getAllotmentDate();
                    Timestamp ts1 = null;
                    Timestamp ts2 = null;

                    ts1 = Timestamp.valueOf(date1);
                    ts2 = Timestamp.valueOf(date2);

                    d1 = ts1.getTime();
                    d2 = ts2.getTime();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // newest allotment date first
                return d2 < d1 ? -1 : d2 > d1 ? 1 : 0;
            }
        });
        if (dataList.size() > 0)
            for (int i = 0; i < dataList.size(); i++) {
                Data data = dataList.get(i);
                WinnerAwardBuilder.CultureAwardPojo cultureAwardPojo = new WinnerAwardBuilder.CultureAwardPojo();
                cultureAwardPojo.setObject(data);
                cultureAwardPojo.setCitation(data.getCitation());
                boolean isFilterActive = false;
                boolean isMatchToFilter = false;
                // The department filter is active only when departmentName is non-null and
                // non-empty.
                if (departmentName != null && !departmentName.equalsIgnoreCase("")) {
                    isFilterActive = true;
                }
                StringBuilder userBuilder = new StringBuilder();
                StringBuilder designationBuilber = new StringBuilder();
                StringBuilder departmentBuilber = new StringBuilder();
                // For each member, the first department match stops further matching. Names are
                // appended as "First Last\nDept" with a blank line between members, departments
                // are joined with ", ", and non-blank designations are joined the same way.
                // Example: members A B in HR and C D in IT give members "A B\nHR\n\nC D\nIT" and
                // department "HR, IT".
                for (int j = 0; j < data.getUserDetails().size(); j++) {
                    if (!isMatchToFilter && isFilterActive)
                        if (data.getUserDetails().get(j).getDepartment() != null) {
                            isMatchToFilter = data.getUserDetails().get(j).getDepartment().equalsIgnoreCase(departmentName);
                        }
                    if (j == 0)
                        userBuilder.append(data.getUserDetails().get(j).getFirstName() + " " + data.getUserDetails().get(j).getLastName() +
                                "\n" + data.getUserDetails().get(j).getDepartment());
                    else
                        userBuilder.append("\n\n" + data.getUserDetails().get(j).getFirstName() + " " + data.getUserDetails().get(j).getLastName() +
                                "\n" + data.getUserDetails().get(j).getDepartment());

                    if (j == 0)
                        departmentBuilber.append(data.getUserDetails().get(j).getDepartment());
                    else
                        departmentBuilber.append(", " + data.getUserDetails().get(j).getDepartment());
                        if(data.getUserDetails().get(j).getDesignation()!=null && !data.getUserDetails().get(j).getDesignation().trim().equalsIgnoreCase("")) {
                        if (j == 0)
                            designationBuilber.append(data.getUserDetails().get(j).getDesignation());
                        else

                            designationBuilber.append(", " + data.getUserDetails().get(j).getDesignation());

                    }



                    // Each member overwrites the congratulated state with whether their flag is
                    // "Y". The exception is the last member of a team entry ("Y" team flag) who is
                    // the logged-in user: their flag is skipped, so the previous member's value
                    // stays. Example: team flags Y then N, where the last member is the current
                    // user, gives true.
                    if (j == (data.getUserDetails().size()-1) && data.getTeamFlag() != null && data.getTeamFlag().equalsIgnoreCase("Y")
                            && data.getUserDetails().get(j).getUserTableId().equalsIgnoreCase(securePreferences.getString("userTableId"))) {
                        if ((cultureAwardPojo.isCongratulated())) {
                            cultureAwardPojo.setCongratulated(true);
                        }
                    }
                    else {
                        cultureAwardPojo.setCongratulated(data.getUserDetails().get(j).getFlag().equalsIgnoreCase("Y"));
                    }


                }
                cultureAwardPojo.setDepartment(departmentBuilber.toString());
                cultureAwardPojo.setDesignation(designationBuilber.toString());
                // A team name becomes the displayed name; individual entries get an empty name. In
                // both cases the members text carries the people's names.
                if (data.getTeamName() != null && !data.getTeamName().isEmpty()) {
                    cultureAwardPojo.setName(data.getTeamName());
                    cultureAwardPojo.setMembers(userBuilder.toString());
                } else {
                    cultureAwardPojo.setName("");
                    cultureAwardPojo.setMembers(userBuilder.toString());

                }
                if (data.getTeamFlag() != null &&
                        !data.getTeamFlag().isEmpty()) {
                    cultureAwardPojo.setTeamFlag(data.getTeamFlag());
                }

                // The category name is copied only when the category object is non-null.
                if (data.getCategory() != null) {
                    cultureAwardPojo.setCategory(data.getCategoryName());
                }
                if (data.getAllotmentDate() != null && !data.getAllotmentDate().isEmpty()) {
                    cultureAwardPojo.setAllotmentYearMonth(data.getAllotmentDate());
                }


                // Example: with departmentName "HR", an entry with a member in "hr" is kept and an
                // entry with only "IT" members is dropped. With "All", the entry is kept by the
                // else branch even if no member matches.
                if (isFilterActive) {
                    if (isMatchToFilter) {

                        WinnerAwardBuilder.addItem(cultureAwardPojo);

                    } else {
                        if (departmentName != null)
                            if (departmentName.equalsIgnoreCase("All"))
                                WinnerAwardBuilder.addItem(cultureAwardPojo);
                    }
                } else {
                    WinnerAwardBuilder.addItem(cultureAwardPojo);
                }

            }

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Receives the item the user interacts with; onAttach takes the host activity as this
         * listener.
         */
        void onListFragmentInteraction(WinnerAwardBuilder.CultureAwardPojo item);
    }

    @Override
    public void onStart() {

        // Listens for "INTENT_ACTION_REFRESH" local broadcasts. The receiver is removed in
        // onStop.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshMessageReceiver, new IntentFilter("INTENT_ACTION_REFRESH"));
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in onStart, so no refresh is received
        // while the fragment is stopped.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshMessageReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshMessageReceiver);
        super.onDestroy();
    }

    /**
     * Receives the winner count as a string after a fetch, and only when ITEMS is non-empty.
     */
    public interface ISetWinnerCount {
        void setWinnerCount(String winnerCount);
    }

    /**
     * On a refresh broadcast, it marks the next filter tap to forward the stored values, fetches
     * with a query built from the current fields, and shows the filter marker.
     */
    private BroadcastReceiver refreshMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            filterFlagForCongo = true;

            new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Task.FETCH_DATA, null).execute();
            filterApply(null);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 with RESULT_OK starts a new fetch; any other result is ignored
        // here.
        if (resultCode != Activity.RESULT_CANCELED){
            CustomWinnerListRecyclerViewAdapter customWinnerListRecyclerViewAdapter = this.customWinnerListRecyclerViewAdapter;
            if (requestCode == 101 && resultCode == Activity.RESULT_OK)
                new BackgroundTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Task.FETCH_DATA, null).execute();
        }

    }
}
