/*
 * Shows the signed-in user's leave history in two list views that both read one shared list of
 * beans, and offers sort, filter, edit and delete actions on it. onCreateView reads the user's id
 * and employee code and then starts one of two tasks. The online fetch task runs when the fragment
 * arguments carry no sort parameter, and the sort task runs when they do. Each task builds a new
 * list off the UI thread and swaps it into dataList in onPostExecute before both adapters are
 * refreshed. The fetch task works out a default date range, lets filter values from the arguments
 * bundle replace it and the user, employee, status and leave-type values, and turns each returned
 * JSON row into a bean. Delete asks for confirmation, sends a status-change request and, on
 * success, removes the bean from the shared list.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.configuration.DefaultConfigurationPersistanceService;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.adapters.LeaveHistoryAdapter;
import com.dratevan.lodha.odleave.custom_expandable.CustomExpandableListView;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.LeaveHistoryRequestHeader;
import com.dratevan.lodha.odleave.model.OdleaveDeleteBuilder;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;
import java.util.Calendar;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the filter dialog listener so the filter screen can hand back its JSON through
 * onReturnValue. The arguments set on the fragment decide whether it fetches or sorts, and they
 * supply the type and any filter values.
 */
public class LeaveHistoryFragment extends Fragment implements FilterActivity.IFilterDialogListener
{

    /**
     * Static, so every instance of the fragment shares it, and it points at the views of whichever
     * instance last ran init.
     */
    private static RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created over dataList in onCreateView. Each task clears and refills dataList and then calls
     * notifyDataSetChanged on this adapter.
     */
    private static RecyclerView.Adapter adapter;
    /**
     * Starts as a new empty list in init and is filled only by GetSelfLeaveHistoryTask.
     */
    private ArrayList<JSONObject> leaveHistoryList;
    /**
     * The single list that both adapters read. init replaces it with a new empty list, so the
     * adapters have to be created after init has run. The tasks change its contents only in
     * onPostExecute, which runs on the UI thread.
     */
    private static ArrayList<LeaveHistoryBean> dataList;
    private ILeaveFacade leaveFacade;
    private ILoginFacade loginFacade;
    private DratevanSecurePreferences securePreferences;
    /**
     * userJson holds the login facade's user data. filterJson starts empty in init and is replaced
     * each time the filter screen returns a value.
     */
    private JSONObject userJson, filterJson;
    /**
     * Created in onCreateView before any task starts, because the online task reads the configured
     * history view count from it.
     */
    private DefaultConfigurationPersistanceService configurationPersistanceService;
    /**
     * Stored by setOnLoadMoreListener.
     */
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * A new empty bundle by default, or the fragment's arguments when they exist. The online task
     * reads filter values from it, and the filter button writes into it and sends it along.
     */
    private Bundle bundle;
    /**
     * userId and employeeCode come from userJson and are the default request filters. The online
     * task overwrites startDate and endDate. type comes from the "type" argument; it is sent in
     * the request and passed to the sort screen.
     */
    private String userId = "", employeeCode = "", startDate = "", endDate = "", type = "";
    private Response response = null;
    /**
     * Both stay empty unless the arguments carry filter values. The online task turns an empty
     * value into the text "null" before the request, so after one run they hold "null" rather than
     * an empty string.
     */
    private String statusData = "", typeOfLeave = "";
    /**
     * sortParam comes from the "SortParam" argument, and a non-empty value makes onCreateView run
     * SortLeaveTask. The sort task reads sortOrder from secure preferences.
     */
    private String sortParam="",sortOrder="";

    /**
     * A second view of the same dataList, set up with its own LeaveHistoryAdapter.
     */
    private CustomExpandableListView celvLeave;
    private static LeaveHistoryAdapter leaveHistoryAdapter;
    private TextView txtFilter;

    /**
     * Order matters here. init finds the views, gets the facades, creates dataList and reads the
     * arguments, so it must come before any of those are used. The task is started before the
     * adapters are set. That still works, because AsyncTask delivers onPostExecute through the
     * main thread, which stays busy until this method returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        DratevanLogger.debug("LeaveHistoryFragment::: Inside onCreateView()");
        View convertView = inflater.inflate(R.layout.leave_history_fragment_layout, container, false);

        // This store is what SortLeaveTask reads "SortOrder" from. The online task opens its own
        // store with the same arguments.
        securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "go4it*1", true);

        // Must run before the next line, because it is what assigns recyclerView.
        init(convertView);

        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // content changes don't trigger a re-layout of the view itself.
        recyclerView.setHasFixedSize(true);

        // loginFacade was looked up in init, so this call depends on init having run.
        userJson = this.loginFacade.getUserData();
        this.configurationPersistanceService = new DefaultConfigurationPersistanceService(getActivity());

        DratevanLogger.debug("LeaveHistoryFragment:: userJson:: " + userJson);

        // A missing key leaves the empty default. Any exception from getString is only printed,
        // and the value stays as it was.
        try
        {
            if (userJson != null && userJson.has("id"))
            {
                userId = userJson.getString("id");
            }

            if (this.userJson != null && userJson.has("employeeCode"))
            {
                employeeCode = userJson.getString("employeeCode");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // With an empty sortParam the full list is fetched from the server. Otherwise the sort
        // task asks the facade for the leave history ordered by sortParam and the stored order.
        if(sortParam.equals(""))
        {
            DratevanLogger.debug("Inside Online Task................................");
            new GetLeaveHistoryOnlineTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
        }
        else
        {
            DratevanLogger.debug("Inside Sort................................");
            new SortLeaveTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The listener only computes and logs positions. It does not load more data.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on the LinearLayoutManager set just above.
                // findLastVisibleItemPosition gives the index of the last at least partly visible
                // row, or -1 (NO_POSITION) when no row is shown.
                int lastCompleteVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();

                DratevanLogger.debug("LeaveHistoryFragment:: onScrolled:: " + lastCompleteVisibleItem);

                if (dy == lastCompleteVisibleItem)
                {
                    DratevanLogger.debug("LeaveHistoryFragment:: onScrolled:: inside if " + lastCompleteVisibleItem);
                }

                // dataList.size() - 1 is the last index, so this holds when the last row is
                // visible. For example, with 5 beans it holds at position 4. With an empty list
                // both sides are -1.
                if (dataList.size() - 1 == lastCompleteVisibleItem)
                {
                }
            }
        });

        // The recycler adapter wraps dataList itself, so later clear and addAll calls on that list
        // show up after notifyDataSetChanged.
        adapter = new LeaveHistoryRecyclerAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);

        // The expandable list gets its own adapter over the same dataList. The tasks later replace
        // this adapter instead of notifying it.
        leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
        celvLeave.setAdapter(leaveHistoryAdapter);

        // txtSort is assigned in init. The sort screen receives the current type argument as the
        // "type" extra.
        txtSort.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), SortDialog.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        txtFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The filter screen gets two extras. "LeaveHistoryFragmentType" is set to "Leave",
                // and "FilterActivityData" carries the fragment's bundle.
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("LeaveHistoryFragmentType", "Leave");
                // When the fragment has arguments, bundle is that same object, so this key is also
                // written into the fragment's arguments.
                bundle.putString("FilterActivyFromType", "Leave");

                Bundle mainDataBundle = new Bundle();
                // The current beans are packed as a parcelable list, which means LeaveHistoryBean
                // must be Parcelable for this to compile.
                mainDataBundle.putParcelableArrayList("mainDataList", dataList);

                intent.putExtra("mainDataListBundle", mainDataBundle);
                intent.putExtra("FilterActivityData", bundle);
                startActivity(intent);
            }
        });

        // The filter button is made visible only when the facade reports at least one subordinate.
        // Otherwise it keeps the visibility set in the layout.
        if (this.leaveFacade.getSubordinatesData() != null && this.leaveFacade.getSubordinatesData().size() > 0)
        {
            this.txtFilter.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Resets per-view state: a fresh leaveHistoryList, dataList and filterJson. It also finds
     * views and facades, and copies type and SortParam out of the arguments.
     */
    private void init(View convertView)
    {
        leaveHistoryList = new ArrayList<JSONObject>();
        recyclerView = (RecyclerView) convertView.findViewById(R.id.my_recycler_view);
        celvLeave = (CustomExpandableListView) convertView.findViewById(R.id.celvLeave);

        // The container returns each bean by name. If it returns an object of another type, the
        // cast throws ClassCastException.
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", getActivity());
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());

        filterJson = new JSONObject();

        dataList = new ArrayList<>();
        bundle = new Bundle();

        // get(...).toString() accepts a value of any type stored under "type", not only a String.
        if (getArguments() != null && getArguments().get("type") != null)
        {
            type = getArguments().get("type").toString();

            DratevanLogger.info("", "type -> " + type);
        }

        txtFilter = (TextView) convertView.findViewById(R.id.tvSearch);
        txtSort = (TextView) convertView.findViewById(R.id.tvSort);

        // bundle is replaced only when arguments exist, so without arguments it stays the empty
        // bundle created above.
        if (getArguments() != null)
        {
            bundle = getArguments();

            DratevanLogger.debug("bundle:: " + bundle);
            DratevanLogger.debug("bundle.get(\"sortParam\"):: "+bundle.get("SortParam"));

            // The key is read as "SortParam" with a capital S. Any stored value is converted to
            // text.
            if(bundle.get("SortParam")!=null)
            {
                sortParam = bundle.get("SortParam").toString();
            }
        }
    }

    /**
     * Called by the filter screen with its chosen filters. The JSON is stored and logged here.
     */
    @Override
    public void onReturnValue(JSONObject filterJsonData)
    {
        this.filterJson = filterJsonData;

        DratevanLogger.debug("LeaveHistoryFragment:: onReturnValue():: filterJson:: " + filterJson);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener)
    {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    private TextView txtSort;
    /**
     * Fragment needs a public no-argument constructor so the system can recreate the fragment
     * after configuration or process changes.
     */
    public LeaveHistoryFragment()
    {

    }

    /**
     * Converts density-independent pixels to pixels using the screen's display metrics, and the
     * cast truncates the result. For example, 10 dp at density 2.0 gives 20 px, and 3 dp at
     * density 1.5 gives 4.5, which becomes 4.
     */
    private int dp2px(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Opens the apply screen in edit mode. The flag is derived from OLD_LEAVE, and the bean to
     * edit is passed as the "EDIT" extra.
     */
    public void edit(LeaveHistoryBean leaveHistoryBean) {
        Intent intentApplyOdDetails = new Intent(getActivity(), ApplyLeaveOdDetailsActivity.class);
        intentApplyOdDetails.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.OLD_LEAVE));
        intentApplyOdDetails.putExtra("EDIT", leaveHistoryBean);
        getActivity().startActivity(intentApplyOdDetails);
    }

    /**
     * Kept as a field so the no() callback, which runs after delete returns, can still reach and
     * dismiss the dialog.
     */
    private AlertDialogBox alertDialogBox;
    /**
     * Shows a Yes/No confirmation. Yes starts DeleteLeave for this bean, and No dismisses the
     * dialog. setCancelable(false) stops back presses and outside touches from closing it, so one
     * of the two buttons must be chosen.
     */
    public void delete(final LeaveHistoryBean leaveHistoryBean)
    {
        alertDialogBox = new AlertDialogBox(getActivity(), new AlertCallBack()
        {
            @Override
            public void yes()
            {
                new DeleteLeave(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, leaveHistoryBean).execute();
            }

            @Override
            public void no()
            {
                alertDialogBox.dismiss();
            }
        });

        alertDialogBox.show();
        alertDialogBox.setCancelable(false);

        alertDialogBox.setMsg("Do you want to Delete?", true, true, "Yes", "No");
    }


    /**
     * Stores a given bean list through the facade on a background thread, with the progress dialog
     * chosen by the caller.
     */
    class AddLeaveData extends BaseTask
    {
        ArrayList<LeaveHistoryBean> leaveHistoryBeanList = new ArrayList<>();
        JSONArray dataArray = new JSONArray();

        public AddLeaveData(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType,ArrayList<LeaveHistoryBean> leaveHistoryBeanList)
        {
            super(context, shouldShowProgressDialog, dialogType);
            this.leaveHistoryBeanList = leaveHistoryBeanList;
        }

        @Override
        protected Response doInBackground(Void... voids)
        {
            // The facade's boolean result is only logged. The Response returned below is the same
            // success value whatever it is.
            boolean isInserted = leaveFacade.addLeaveHistoryData(leaveHistoryBeanList);

            DratevanLogger.debug("LeaveHistoryFragment:: AddLeaveData:: doInBackground():: isInserted:: " + isInserted);

            return new Response("Success", "Successful", true, null, 200);
        }

        @Override
        protected void onPostExecute(Response aResponse)
        {
            super.onPostExecute(aResponse);
        }
    }


    /**
     * A plain AsyncTask with no progress dialog. It loads the list for one user id from the facade
     * into the fragment's leaveHistoryList.
     */
    class GetSelfLeaveHistoryTask extends AsyncTask<String, Void, ArrayList<JSONObject>>
    {
        String userId = "", employeeCode = "";

        GetSelfLeaveHistoryTask(String userId)
        {
            DratevanLogger.debug("LeaveHistoryFragment:: GetSelfLeaveHistoryTask:: userId:: " + userId + " employeeCode:: " + employeeCode);

            this.userId = userId;
            this.employeeCode = employeeCode;
        }

        @Override
        protected ArrayList<JSONObject> doInBackground(String... params)
        {
            // Assigns the fragment's field from the background thread, and the same list is also
            // returned to onPostExecute.
            leaveHistoryList = leaveFacade.getLeaveHistoryList(userId);

            DratevanLogger.debug("LeaveHistoryFragment:: GetSelfLeaveHistoryTask:: doInBackground():: leaveHistoryList:: " + leaveHistoryList);

            return leaveHistoryList;
        }

        @Override
        protected void onPostExecute(ArrayList<JSONObject> jsonArray)
        {
            super.onPostExecute(jsonArray);

            if (leaveHistoryList != null)
            {

            }
        }
    }

    /**
     * Fetches the stored leave history ordered by sortParam and the saved sort order, then swaps
     * it into dataList.
     */
    class SortLeaveTask extends BaseTask
    {
        private ArrayList<LeaveHistoryBean> sortedList = new ArrayList<>();
        public SortLeaveTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType)
        {
            super(context, shouldShowProgressDialog, dialogType);

            DratevanLogger.debug("LeaveHistoryFragment:: inside SortLeaveTask()");
        }

        @Override
        protected Response doInBackground(Void... voids)
        {
            DratevanLogger.debug("LeaveHistoryFragment:: inside doInBackground()");

            // Collected here and copied into dataList on the UI thread; if the facade returns
            // null, the list stays empty.
            sortedList.clear();

            // sortOrder changes only when the key is stored. Otherwise it keeps its earlier value,
            // which starts empty.
            if(securePreferences.containsKey("SortOrder"))
            {
                sortOrder = securePreferences.getString("SortOrder");
                DratevanLogger.verbose("sortOrder--->"+sortOrder);
            }

            // The facade is queried twice with the same arguments. The first result only decides
            // whether the second one is copied in.
            if(leaveFacade.getLeaveHistorySotedBy(sortParam,sortOrder)!=null)
            {
                sortedList.addAll(leaveFacade.getLeaveHistorySotedBy(sortParam, sortOrder));
            }

            DratevanLogger.debug("LeaveHistoryFragment:: inside doInBackground():: dataList:: "+String.valueOf(dataList));
            
            // The task reports success whether or not any rows were found.
            return new Response("SUCCESS","Successful",true,null,200);
        }

        @Override
        protected void onPostExecute(Response aResponse)
        {
            super.onPostExecute(aResponse);

            DratevanLogger.debug("LeaveHistoryFragment:: inside PostExecute():: dataList:: "+String.valueOf(dataList));

            // Clearing and refilling keeps dataList the same object, so the recycler adapter built
            // on it sees the sorted rows after notifyDataSetChanged.
            dataList.clear();
            dataList.addAll(sortedList);
            adapter.notifyDataSetChanged();


            // The expandable list is refreshed by giving it a new adapter over dataList.
            leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
            celvLeave.setAdapter(leaveHistoryAdapter);

            if(!sortParam.equals(""))
            {
                if (bundle!=null && bundle.get("sortParam")!=null)
                {
                }
            }
        }
    }

    /**
     * Builds the leave history request, sends it through the facade, parses the returned rows into
     * fetchedList off the UI thread, and publishes them in onPostExecute.
     */
    class GetLeaveHistoryOnlineTask extends BaseTask
    {
        /**
         * Filled in doInBackground and copied into dataList only on a successful result, so a
         * failed fetch leaves the shown list unchanged.
         */
        private ArrayList<LeaveHistoryBean> fetchedList = new ArrayList<>();
        /**
         * Set when any exception escapes doInBackground. onPostExecute then shows an error even if
         * the server call itself succeeded.
         */
        private boolean isFetchFailed = false;
        public GetLeaveHistoryOnlineTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType)
        {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... voids)
        {
            // A local store opened with the same arguments as the field. It hides the fragment's
            // securePreferences inside this method.
            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "go4it*1", true);

            if (securePreferences.containsKey(getResources().getString(R.string.user_name)))
            {
                securePreferences.getString(getResources().getString(R.string.user_name));
            }

            if (securePreferences.containsKey(getResources().getString(R.string.password)))
            {
                securePreferences.getString(getResources().getString(R.string.password));
            }

            if (securePreferences.containsKey(getResources().getString(R.string.imei)))
            {
                securePreferences.getString(getResources().getString(R.string.imei));

            }

            // This local userJson hides the fragment's user data. It holds only client metadata
            // for the request header: the client name, a version-check flag and the app version.
            JSONObject userJson = new JSONObject();
            try
            {
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));


                // By default the request covers only the signed-in user's id and employee code.
                // Filter values from the bundle can replace both arrays.
                JSONArray userTableIdArray = new JSONArray();
                userTableIdArray.put(userId);

                JSONArray employeeIdArray = new JSONArray();
                employeeIdArray.put(employeeCode);

                // The comparison below calls a method on this value, so a null result throws. The
                // catch at the end then marks the fetch as failed.
                String strLHVCount = configurationPersistanceService.getLeaveHistoryViewCount();

                // Default period: half year when the configured view count is "6", otherwise the financial year
                if(strLHVCount.equalsIgnoreCase("6")){

                    // Two calendars are used because the first one is moved back a year in the
                    // early-month branch, while calendarNext keeps the current year.
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNext = Calendar.getInstance();

                    // Calendar.MONTH is zero-based, so adding one makes monthNumber the current
                    // month counted from 1, e.g. 2 in February.
                    int monthNumber = calendar.get(Calendar.MONTH) + 1;

                    DratevanLogger.info("LeaveHistoryFragment monthNumber : "+monthNumber);

                    // With Y as the current year, monthNumber up to 3 (e.g. February) gives
                    // 01.10.(Y-1) to 31.03.Y; monthNumber 4 to 9 gives 01.04.Y to 30.09.Y; 10 and
                    // above gives 01.10.Y to 31.03.(Y+1).
                    if(monthNumber <= 3){

                        calendar.add(Calendar.YEAR, -1);
                        int prevYear = calendar.get(Calendar.YEAR);

                        DratevanLogger.info("LeaveHistoryFragment  prevYear : "+prevYear);

                        startDate = "01.10."+prevYear;

                        DratevanLogger.info("LeaveHistoryFragment  startDate : "+startDate);

                        int nextYear = calendarNext.get(Calendar.YEAR);

                        DratevanLogger.info("LeaveHistoryFragment  nextYear : "+nextYear);

                        endDate = "31.03."+nextYear;

                        DratevanLogger.info("LeaveHistoryFragment  endDate : "+endDate);
                    }
                    else {
                        // From April to September the range is that half of the current year. From
                        // October on it runs to March of the following year.
                        int currentYear = calendarNext.get(Calendar.YEAR);
                        startDate = (monthNumber >= 10 ? "01.10." : "01.04.")+currentYear;
                        endDate = monthNumber >= 10 ? "31.03."+(currentYear+1) : "30.09."+currentYear;

                        DratevanLogger.info("LeaveHistoryFragment  else startDate : "+startDate);
                        DratevanLogger.info("LeaveHistoryFragment  else endDate : "+endDate);

                    }

                }
                else {
                    // Financial-year range from April to March. Three calendars are used: one
                    // moved back a year, one moved forward a year, and one left at the current
                    // date.
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendarNext = Calendar.getInstance();
                    Calendar currentCalendar = Calendar.getInstance();

                    int monthNumber = calendar.get(Calendar.MONTH) + 1;
                    DratevanLogger.info("TimeManagementActivity getCountForTile yearly monthNumber : "+monthNumber);
                    // Months 1 to 3 belong to the financial year that began the previous April.
                    // With Y as the current year, monthNumber 2 gives 01.04.(Y-1) to 31.03.Y, and
                    // monthNumber 7 gives 01.04.Y to 31.03.(Y+1).
                    if(monthNumber <= 3){
                        calendar.add(Calendar.YEAR, -1);
                        int prevYear = calendar.get(Calendar.YEAR);

                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly prevYear : "+prevYear);

                        startDate = "01.04."+prevYear;

                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly startDate : "+startDate);


                        int currentYear = currentCalendar.get(Calendar.YEAR);

                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly currentYear : "+currentYear);

                        endDate = "31.03."+currentYear;

                        DratevanLogger.info("TimeManagementActivity getCountForTile yearly endDate : "+endDate);

                    }
                    else {
                        int currentYear = currentCalendar.get(Calendar.YEAR);
                        calendarNext.add(Calendar.YEAR, 1);
                        int nextYear = calendarNext.get(Calendar.YEAR);

                        startDate = "01.04."+currentYear;
                        endDate = "31.03."+nextYear;

                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly startDate : "+startDate);
                        DratevanLogger.info("TimeManagementActivity getCountForTile else yearly endDate : "+endDate);

                    }
                }


                DratevanLogger.debug("PAstt date:: " + endDate);

                DratevanLogger.debug("bundle:: " + String.valueOf(bundle));

                // Filter values in the bundle override the defaults. Bundle.getString returns null
                // for a missing key or a non-String value, and an empty string also keeps the
                // default.
                if (bundle != null)
                {
                    if (bundle.getString("FilterActivytStartDate") != null)
                    {
                        if (!bundle.getString("FilterActivytStartDate").equals(""))
                        {
                            startDate = bundle.getString("FilterActivytStartDate");
                        }

                        DratevanLogger.debug("bundle:: startDate:: " + startDate);
                    }
                    if (bundle.getString("FilterActivytEndDate") != null)
                    {
                        if (!bundle.getString("FilterActivytEndDate").equals(""))
                        {
                            endDate = bundle.getString("FilterActivytEndDate");
                        }
                    }

                    if (bundle.getString("FilterActivytAssociateName") != null)
                    {
                        DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: bundle.get(\"FilterActivytAssociateName\"):: " + bundle.get("FilterActivytAssociateName"));

                        // The value is expected to be JSON array text. "[]" keeps the current user
                        // as the default. Any other text is parsed, and a parse failure throws
                        // JSONException, which marks the fetch as failed.
                        if (!bundle.get("FilterActivytAssociateName").toString().equals("[]"))
                        {
                            userTableIdArray = new JSONArray(bundle.get("FilterActivytAssociateName").toString());
                        }

                        DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: userTableIdArray:: " + userTableIdArray);
                    }

                    if (bundle.getString("FilterActivityAssociateCode") != null)
                    {
                        DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: bundle.get(\"FilterActivityAssociateCode\"):: " + bundle.get("FilterActivityAssociateCode"));

                        // Works like the associate name check above. "[]" keeps the signed-in
                        // employee code, and anything else replaces the employee array.
                        if (!bundle.get("FilterActivityAssociateCode").toString().equals("[]"))
                        {
                            employeeIdArray = new JSONArray(bundle.get("FilterActivityAssociateCode").toString());
                        }

                        DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: doInBackground():: employeeIdArray :: " + employeeIdArray);
                    }

                    if (bundle.getString("FilterActivytStatus") != null)
                    {
                        // Because statusData and typeOfLeave are fields, a value from an earlier
                        // run stays when the bundle carries no new one.
                        if (!bundle.getString("FilterActivytStatus").equals(""))
                        {
                            statusData = bundle.getString("FilterActivytStatus");

                        }
                    }

                    if (bundle.getString("FilterActivytLeaveType") != null)
                    {
                        if (!bundle.getString("FilterActivytLeaveType").equals(""))
                        {
                            typeOfLeave = bundle.getString("FilterActivytLeaveType");
                            DratevanLogger.info("##LeaveHistoryFragment::"+typeOfLeave);

                        }
                    }

                }

                // An empty status or leave type is sent as the literal text "null".
                if (statusData.equalsIgnoreCase(""))
                {
                    statusData = "null";
                }

                if (typeOfLeave.equalsIgnoreCase(""))
                {
                    typeOfLeave = "null";
                }

                // The request header is built twice with the same arguments: once for this log
                // line and once for the actual call below.
                DratevanLogger.debug(new StringBuilder().append("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: request:: ").append(new LeaveHistoryRequestHeader(userJson, "getLeaveHistory",
                                                                                                                                                                    new JSONArray(), startDate, endDate, userTableIdArray, type, statusData, typeOfLeave, "get",
                                                                                                                                                                    employeeIdArray).build()).toString());

                // The result is kept in the fragment's response field and is also the task's
                // return value.
                response = leaveFacade.getLeaveHistoryData(new LeaveHistoryRequestHeader(userJson, "getLeaveHistory",
                                                                                         new JSONArray(), startDate, endDate, userTableIdArray, type, statusData, typeOfLeave, "get",
                                                                                         employeeIdArray).build());


                // These locals shadow the fields startDate, endDate, type and employeeCode, so
                // parsing rows leaves the request range and filters untouched. Because they are
                // declared once outside the loop, each row resets them to empty first.
                String startTime = "", endTime = "", remarks = "", managerCode = "", country = "", version = "", status = "";
                String action = "", employeeCode = "", days="",firstName="",lastName="";
                String startDate = "", endDate = "", type = "", userTableId = "", userName = "", requestId = "", subType = "";
                JSONObject dataJson = new JSONObject();
                // Rows are collected here and copied into dataList on the UI thread.
                fetchedList.clear();

                // Rows are parsed only when the call succeeded and returned non-empty data.
                // Otherwise fetchedList stays empty and the response is returned as it is.
                if (response != null && response.isSuccess() && response.getData() != null && !response.getData().toString().equals(""))
                {
                    JSONArray dataArray = new JSONArray();

                    // The data must be JSON array text. Anything else throws JSONException, and
                    // the fetch is marked as failed.
                    dataArray = new JSONArray(response.getData().toString());

                    DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: dataArray" + dataArray);

                    for (int i = 0; i < dataArray.length(); i++)
                    {
                        if (dataArray.get(i) != null)
                        {
                            dataJson = dataArray.getJSONObject(i);
                            startTime = endTime = remarks = managerCode = country = version = status = "";
                            action = employeeCode = days = firstName = lastName = "";
                            startDate = endDate = type = userTableId = userName = requestId = subType = "";

                            DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: dataJson" + dataJson);

                            // Each key is copied only when present, and a missing key leaves the
                            // empty string set above. get(...).toString() also turns numbers into
                            // text, while the getString calls further down do the same conversion
                            // for employeeCode, days and the names.
                            if (dataJson.has("userTableId"))
                            {
                                userTableId = dataJson.get("userTableId").toString();
                            }

                            if (dataJson.has("userName"))
                            {
                                userName = dataJson.get("userName").toString();
                            }

                            if (dataJson.has("requestId"))
                            {
                                requestId = dataJson.get("requestId").toString();
                            }

                            if (dataJson.has("type"))
                            {
                                type = dataJson.get("type").toString();
                            }

                            if (dataJson.has("subType"))
                            {
                                subType = dataJson.get("subType").toString();
                            }

                            if (dataJson.has("startDate"))
                            {
                                startDate = dataJson.get("startDate").toString();
                            }

                            if (dataJson.has("endDate"))
                            {
                                endDate = dataJson.get("endDate").toString();
                            }

                            if (dataJson.has("startTime"))
                            {
                                startTime = dataJson.get("startTime").toString();
                            }

                            if (dataJson.has("endTime"))
                            {
                                endTime = dataJson.get("endTime").toString();
                            }

                            if (dataJson.has("remarks"))
                            {
                                remarks = dataJson.get("remarks").toString();
                            }

                            if (dataJson.has("managerCode"))
                            {
                                managerCode = dataJson.get("managerCode").toString();
                            }

                            if (dataJson.has("country"))
                            {
                                country = dataJson.get("country").toString();
                            }

                            if (dataJson.has("version"))
                            {
                                version = dataJson.get("version").toString();
                            }

                            if (dataJson.has("status"))
                            {
                                status = dataJson.get("status").toString();
                            }

                            if (dataJson.has("action"))
                            {
                                action = dataJson.get("action").toString();
                            }

                            if (dataJson.has("employeeCode"))
                            {
                                employeeCode = dataJson.getString("employeeCode");
                            }

                            if (dataJson.has("days"))
                            {
                                days = dataJson.getString("days");
                            }
                            DratevanLogger.info("days "+i+days);

                            if (dataJson.has("firstName"))
                            {
                                firstName = dataJson.getString("firstName");
                                DratevanLogger.info("firstName "+i+firstName);
                            }
                            if(dataJson.has("lastName")){
                                lastName = dataJson.getString("lastName");
                                DratevanLogger.info("lastName "+i+lastName);
                            }
                            DratevanLogger.info("","status -> "+status);

                            // Rows whose status is WAPPROVED or WITHDRAWN, in any letter case, are
                            // left out. Every other row is kept together with its raw JSON.
                            if(!status.equalsIgnoreCase("WAPPROVED") && !status.equalsIgnoreCase("WITHDRAWN")) {
                                DratevanLogger.info("","Condition Satisfies");
                                fetchedList.add(new LeaveHistoryBean(status, startDate, endDate, type, userTableId, userName, requestId, subType, startTime, endTime,
                                        remarks, managerCode, country, version, action, dataJson,employeeCode,days,firstName,lastName));
                            }
                            boolean isInserted = leaveFacade.addLeaveHistoryData(fetchedList);

                            DratevanLogger.info("LeaveHistoryFragment : GetLeaveHistoryData : doInBackground() : isInserted -> " + isInserted);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // The response is still returned after this. It may be null if the exception came
                // before the facade call.
                isFetchFailed = true;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response aResponse)
        {
            super.onPostExecute(aResponse);

            try
            {
                // The list is replaced only when nothing threw and the server reported success. A
                // successful response with empty data changes nothing and shows no message.
                if (!isFetchFailed && aResponse != null && aResponse.isSuccess())
                {
                    if (aResponse.getData() != null && !aResponse.getData().toString().equals(""))
                    {
                        dataList.clear();
                        dataList.addAll(fetchedList);
                        adapter.notifyDataSetChanged();

                        leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
                        celvLeave.setAdapter(leaveHistoryAdapter);

                    }
                }
                else
                {
                    // A generic message is shown when parsing threw or no response came back;
                    // otherwise the server's own message is shown. For example, a successful
                    // response whose data fails to parse still shows the generic text.
                    Toast.makeText(getActivity(), (isFetchFailed || aResponse == null) ? "Error in loading leave history" : aResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

                DratevanLogger.debug("LeaveHistoryFragment:: GetLeaveHistoryOnlineTask:: onPostExecute():: bundle:: " + String.valueOf(bundle));

                if (bundle != null)
                {
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server to change the bean's status, and on success removes the bean from local
     * storage and from dataList.
     */
    class DeleteLeave extends BaseTask
    {
        private String parameter="",value="";
        private String parameter2="",value2="";
        JSONObject dataJson;
        LeaveHistoryBean leaveHistoryBean;
        Response response;
        JSONObject userJson;
        JSONObject deleteLeaveRequestJson;
        ArrayList<LeaveHistoryBean> searchedList = new ArrayList<>();

        public DeleteLeave(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, LeaveHistoryBean leaveHistoryBean)
        {
            super(context, shouldShowProgressDialog, dialogType);
            this.leaveHistoryBean=leaveHistoryBean;
        }

        @Override
        protected Response doInBackground(Void... voids)
        {
            // This task-local userJson hides the fragment's field and holds only client metadata
            // for the request.
            userJson = new JSONObject();
            dataJson = new JSONObject();

            try
            {
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request data is rebuilt from the bean's fields, with action "Delete". An
            // exception here is only printed, and the request below is still built from whatever
            // was put.
            try
            {
                dataJson.put("userName", leaveHistoryBean.getUserName());
                dataJson.put("requestId", leaveHistoryBean.getRequestId());
                dataJson.put("type", leaveHistoryBean.getType());
                dataJson.put("subType", leaveHistoryBean.getSubType());
                dataJson.put("startDate", leaveHistoryBean.getstartDate());
                dataJson.put("endDate", leaveHistoryBean.getendDate());
                dataJson.put("startTime", leaveHistoryBean.getStartTime());
                dataJson.put("endTime", leaveHistoryBean.getEndTime());
                dataJson.put("remarks", leaveHistoryBean.getRemarks());
                dataJson.put("managerCode", leaveHistoryBean.getManagerCode());
                dataJson.put("country", leaveHistoryBean.getCountry());
                dataJson.put("userTableId", leaveHistoryBean.getUserTableId());
                dataJson.put("employeeCode", leaveHistoryBean.getEmployeeCode());
                dataJson.put("action", "Delete");

                // APPROVED becomes WITHDRAWN and SENT becomes DELETED, in any letter case. Any
                // other status sends no status key, and a null status throws into the catch below.
                if(leaveHistoryBean.getStatus().equalsIgnoreCase("APPROVED")){
                    dataJson.put("status", "WITHDRAWN");

                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(if)::status::" +dataJson);
                }
                else if(leaveHistoryBean.getStatus().equalsIgnoreCase("SENT")){
                    dataJson.put("status", "DELETED");

                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(else if)::status::" +dataJson);
                }

                DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson::status"+ leaveHistoryBean.getStatus());
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Wraps the client metadata and row data in a request for a "delete" operation on
            // "applyLeave" of kind "transaction", with an empty JSON object in between.
            deleteLeaveRequestJson = new OdleaveDeleteBuilder("transaction", "applyLeave", "delete", userJson, new JSONObject(), dataJson).build();

            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::deleteLeaveRequestJson"+ deleteLeaveRequestJson);

            // The delete request goes through the same facade method that fetches the history.
            response = leaveFacade.getLeaveHistoryData(deleteLeaveRequestJson);

            return response;
        }

        @Override
        protected void onPostExecute(Response aResponse)
        {
            super.onPostExecute(aResponse);

            // On success, the stored items for this request id are deleted through the facade. The
            // bean is then removed from dataList, where remove drops the first element equal to
            // it.
            if (aResponse != null && aResponse.isSuccess())
            {
                leaveFacade.deleteHistoryFragmentItems(leaveHistoryBean.requestId);

                if(dataList.contains(leaveHistoryBean)){
                    dataList.remove(leaveHistoryBean);
                }
                adapter.notifyDataSetChanged();

                // As in the other tasks, the expandable list gets a new adapter rather than a
                // notification.
                leaveHistoryAdapter = new LeaveHistoryAdapter(getActivity(), dataList);
                celvLeave.setAdapter(leaveHistoryAdapter);

                Toast.makeText(getActivity(), "Deleted Succesfully", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(getActivity(), "Error in Deleting", Toast.LENGTH_LONG).show();
            }
        }
    }
}
