/*
 * Shows a leave summary screen. When the view is created, it reads the employee code from stored
 * user data and starts a background task that makes two leave requests: one for a fiscal-year
 * range and one for a short recent range. The task fills four balance fields from the first
 * result. From the second, it counts entries per quota type and lists them through
 * OtherLeavesListAdapter. Dates in the fragment arguments, copied into the bundle field before the
 * task starts, can override the second range. Taps open a filter screen or swap in a leave history
 * fragment.
 */
package com.dratevan.lodha.odleave.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.LeaveOverviewRequestBuilder;
import com.dratevan.lodha.util.FontTextView;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveOverviewFragment extends Fragment implements View.OnClickListener {


    private ListView lvLeaveList;
    private OtherLeavesListAdapter leaveListAdapter;
    private  String type = "";
    /**
     * Created once in the constructor and reused on every tap of the used row. It only ever gets
     * the "type" key set to "Leave", then becomes the arguments of each new history fragment.
     */
    private Bundle filterBundle;
    private ILeaveFacade leaveFacade;
    private FontTextView txtOpeningBal, txtEarned, txtUsed, txtBalance;
    private TextView tvFilter;
    /**
     * Holds the fragment arguments, or an empty bundle if there are none. The background task
     * reads the filter date keys from it, so it must be set before getLeaveDetails runs.
     */
    private Bundle bundle;
    private String employeeCode;
    private ILoginFacade loginFacade;


    private OtherLeavesListAdapter otherLeavesListAdapter;
    private ArrayList<OtherLeavesBean> olList;

    private FontTextView ftv_compOff,ftv_sOff,ftv_lapsible;
    /**
     * Per-quota-type counters, reset to zero on each successful other-leaves response before
     * counting, so repeated loads don't add up.
     */
    private int countOfCompOff=0, countOfSoff=0, countofLapsible=0;
    private LinearLayout llUsed;


    public LeaveOverviewFragment() {
        filterBundle = new Bundle();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DratevanLogger.debug("LeaveOverviewFragment::: Inside onCreateView()");
        View view = inflater.inflate(R.layout.leave_overview_fragment_layout, container, false);

        this.leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", this.getActivity());
        this.loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", this.getContext());

        // If getUserData returns null or has no "employeeCode", employeeCode stays null and is
        // still sent in both requests. A JSONException is only printed.
        JSONObject userJson = new JSONObject();
        try {
            userJson = loginFacade.getUserData();
            DratevanLogger.debug("MainHomeScreenActivity:: init():: userJson:: " + userJson);
            if (userJson != null) {
                if (userJson.has("employeeCode")) {
                    employeeCode = userJson.getString("employeeCode");
                    DratevanLogger.verbose("employeeCode -> " + employeeCode);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        lvLeaveList = (ListView) view.findViewById(R.id.lvLeaveList);
        // Starts with an empty list. onPostExecute swaps in a filled OtherLeavesListAdapter on a
        // successful other-leaves response.
        leaveListAdapter = new OtherLeavesListAdapter(this.getContext(), new ArrayList<>());
        lvLeaveList.setAdapter(leaveListAdapter);


        txtOpeningBal = (FontTextView) view.findViewById(R.id.txtOpeningBal);
        txtEarned = (FontTextView) view.findViewById(R.id.txtEarned);
        txtUsed = (FontTextView) view.findViewById(R.id.txtUsed);
        txtBalance = (FontTextView) view.findViewById(R.id.txtBalance);
        tvFilter = (TextView) view.findViewById(R.id.tvSearch);
        tvFilter.setOnClickListener(this);


        ftv_compOff =      (FontTextView)view.findViewById(R.id.ftv_compOff);
        ftv_sOff =      (FontTextView)view.findViewById(R.id.ftv_sOff);
        ftv_lapsible =      (FontTextView)view.findViewById(R.id.ftv_lapsible);

        llUsed = (LinearLayout) view.findViewById(R.id.llUsed);
        llUsed.setOnClickListener(this);


        // filter bundle
        bundle = new Bundle( );
        if(getArguments()!=null){
            bundle = getArguments();
            DratevanLogger.info("LeaveOverviewFragment bundle  : "+ bundle.toString());
        }

        // Runs each time the view is created, so every recreation of the view starts a new task
        // and a new pair of requests.
        getLeaveDetails();
        return view;

    }


    private void getLeaveDetails() {
        new getLeaveOverviewTask1(this.getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch:
                // Opens the filter screen with an extra naming this fragment. No result is awaited
                // here; the filter dates this fragment uses come only from its own arguments.
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtra("FromLeaveOverView","LeaveOverviewFragment");
                startActivity(intent);

                break;

            case R.id.llUsed:
                // Replaces whatever is in frmMain with a new history fragment. No addToBackStack
                // call is made, so the transaction is not put on the back stack.
                Fragment fragment = new LeaveHistoryFragment();
                filterBundle.putString("type", "Leave");
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                fragment.setArguments(filterBundle);
                ft.replace(R.id.frmMain, fragment);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
                break;
        }
    }




    /**
     * Loads both leave responses off the main thread and keeps them in its own fields.
     * onPostExecute reads those fields, not the value doInBackground returns, to update the
     * fragment's views.
     */
    class getLeaveOverviewTask1 extends BaseTask {

        private ProgressDialog progressDialog;
        Response responseForAPL = null;
        Response responseForOL = null;

        String aplStartDate = "";
        String aplEndDate = "";
        String otherStartDate = "";
        String otherEndDate = "";


        public getLeaveOverviewTask1(Context context, boolean isShowProgressDialog, SyncDialogType dialogType) {
            super(context, isShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Calendar.MONTH is zero-based (January is 0), so one is added: a value of 3 or
            // less means the current month is January to March. The range is then the previous
            // April to this March; otherwise it is this April to next March. Example: run in
            // February of year Y gives 01.04.(Y-1) to 31.03.Y. Run in May of year Y gives 01.04.Y
            // to 31.03.(Y+1).
            Calendar calendar = Calendar.getInstance();
            Calendar calendarNext = Calendar.getInstance();
            Calendar currentCalendar = Calendar.getInstance();
            if (calendar.get(Calendar.MONTH) + 1 <= 3) {
                calendar.add(Calendar.YEAR, -1);
                int prevYear = calendar.get(Calendar.YEAR);
                aplStartDate = "01.04." + prevYear;
                int currentYear = currentCalendar.get(Calendar.YEAR);
                aplEndDate = "31.03." + currentYear;

            } else {
                int currentYear = currentCalendar.get(Calendar.YEAR);
                calendarNext.add(Calendar.YEAR, 1);
                int nextYear = calendarNext.get(Calendar.YEAR);
                aplStartDate = "01.04." + currentYear;
                aplEndDate = "31.03." + nextYear;

            }



            // The other-leaves range runs from the first day of the month two months back to the
            // last day of the current month. Example: run on 15 May Y gives 01.03.Y to 31.05.Y.
            // Run on 10 January Y gives 01.11.(Y-1) to 31.01.Y, because Calendar.add rolls the
            // year back. count is only logged.
            Calendar threeMCalendat = Calendar.getInstance();
            threeMCalendat.add(Calendar.MONTH, -2);
            int count = threeMCalendat.get(Calendar.MONTH);

            threeMCalendat.set(Calendar.DAY_OF_MONTH, 1);
            Date date = threeMCalendat.getTime();
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            otherStartDate = format.format(date);

            // currentCalendar is moved to the month's last day only here, after the fiscal-year
            // branch has read its year. getActualMaximum follows the month, so February of a leap
            // year gives 29.
            currentCalendar.set(Calendar.DAY_OF_MONTH,
                    currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date date2 = currentCalendar.getTime();
            otherEndDate  = format.format(date2);

            DratevanLogger.info("LeaveOverviewFragment otherStartDate : "+ otherStartDate +" otherEndDate : "+ otherEndDate);
            DratevanLogger.info("LeaveOverviewFragment date : "+ date);
            DratevanLogger.info("LeaveOverviewFragment count : "+ count);


        }

        @Override
        protected Response doInBackground(Void... params) {

            JSONObject userJson = new JSONObject();
            Response leaveOverviewData;
            try {

                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));

                // Filter dates from the fragment arguments
                if(bundle!=null){
                    if(bundle.getString("FilterActivityStartDateForLeaveOverview")!=null){
                        if(!bundle.getString("FilterActivityStartDateForLeaveOverview").equals("")){
                            otherStartDate =getArguments().getString("FilterActivityStartDateForLeaveOverview");
                        }
                        DratevanLogger.debug("bundle:: otherStartDate:: "+ otherStartDate);
                    }

                    if(bundle.getString("FilterActivityEndDateForLeaveOverview")!=null){
                        if(!bundle.getString("FilterActivityEndDateForLeaveOverview").equals("")){
                            otherEndDate =bundle.getString("FilterActivityEndDateForLeaveOverview");
                        }

                        DratevanLogger.debug("bundle:: otherEndDate:: "+ otherEndDate);
                    }
                }

                // The two requests run in this order with the same userJson. If the first throws,
                // the second is never made and responseForOL stays null.
                responseForAPL = leaveFacade.getLeaveOverviewData(new LeaveOverviewRequestBuilder(userJson,
                        "getAPL", "fetchAPL", new JSONArray(), aplStartDate, aplEndDate, "get", employeeCode).build());

                leaveOverviewData = leaveFacade.getLeaveOverviewData(new LeaveOverviewRequestBuilder(userJson,
                        "getOtherLeaves", "fetchOtherLeaves", new JSONArray(), otherStartDate, otherEndDate, "get", employeeCode).build());
                responseForOL = leaveOverviewData;



            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the return value falls back to responseForAPL, which is null if
                // the first request threw. onPostExecute works from the fields instead of this
                // value.
                leaveOverviewData = responseForAPL;
            }

            return leaveOverviewData;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);


            try{
                DratevanLogger.verbose("LeaveOverviewFragment : responseForAPL -> " + responseForAPL);
                if (responseForAPL != null && responseForAPL.isSuccess()) {
                    if (responseForAPL != null && responseForAPL.getData() != null && !responseForAPL.getData().toString().equalsIgnoreCase("")) {
                        String data = responseForAPL.getData().toString();
                        JSONObject dataObject;

                        JSONArray dataArray = new JSONArray(data);

                        if (dataArray != null && dataArray.length() > 0) {
                            // Each array element overwrites the same four balance fields, so with
                            // several elements the last one is what stays on screen.
                            for (int i = 0; i < dataArray.length(); i++) {

                                dataObject = dataArray.getJSONObject(i);
                                txtOpeningBal.setText(dataObject.getString("openingBalance"));
                                txtEarned.setText(dataObject.getString("earned"));
                                txtUsed.setText(dataObject.getString("used"));
                                // Balance is opening plus earned minus used. For example, "10",
                                // "2.5" and "3" give 9.5, shown as "9.5". A non-numeric value
                                // throws NumberFormatException, which the outer catch takes.
                                float balance = Float.parseFloat(dataObject.getString("openingBalance")) + Float.parseFloat(dataObject.getString("earned")) - Float.parseFloat(dataObject.getString("used"));
                                txtBalance.setText(Float.toString(balance));


                            }
                        }
                    }
                }

                DratevanLogger.verbose("LeaveOverviewFragment : responseForOL -> "+ responseForOL);
                // Counters and list are rebuilt only on success; on failure the earlier labels and
                // adapter stay. If the data is null or empty, the counters are reset but not
                // written to the labels, so the labels keep their previous text.
                if(responseForOL!=null && responseForOL.isSuccess()){
                    olList = new ArrayList<>();
                    countOfCompOff = 0;
                    countOfSoff = 0;
                    countofLapsible = 0;
                    DratevanLogger.info();
                    JSONObject dataObject;
                    if(responseForOL.getData()!=null && !responseForOL.getData().toString().equalsIgnoreCase("")){
                        String data = responseForOL.getData().toString();

                        JSONArray dataArray = new JSONArray(data);
                        DratevanLogger.info("LeaveOverviewFragment dataArray : " +dataArray.toString());
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                dataObject = dataArray.getJSONObject(i);

                                // Each entry adds to at most one counter, by its quotaType "02",
                                // "05" or "11" compared case-insensitively. Entries of any other
                                // type are still added to the list.
                                if(dataObject.getString("quotaType").equalsIgnoreCase("02")){
                                    countOfSoff = countOfSoff + 1;
                                    DratevanLogger.info("LeaveOverviewFragment countOfSoff : "+ countOfSoff );
                                }else if(dataObject.getString("quotaType").equalsIgnoreCase("05")){
                                    countOfCompOff= countOfCompOff+1;
                                    DratevanLogger.info("LeaveOverviewFragment countOfCompOff : "+ countOfCompOff );
                                } else if(dataObject.getString("quotaType").equalsIgnoreCase("11")){
                                    countofLapsible = countofLapsible+ 1;
                                    DratevanLogger.info("LeaveOverviewFragment countofLapsible : "+ countofLapsible );
                                }


                                // A missing key in any entry throws JSONException to the outer
                                // catch. Entries before it have been counted, but the labels and
                                // the list are then not updated.
                                final OtherLeavesBean otherLeavesBean = new OtherLeavesBean(
                                        /*quotaType*/ dataObject.getString("quotaType"),
                                        /*fromDate*/ dataObject.getString("startDate"),
                                        /*toDate*/ dataObject.getString("endDate"),
                                        /*totalQuota*/ dataObject.getString("totalQuota"),
                                        /*deduction*/ dataObject.getString("deduction"));

                                olList.add(otherLeavesBean);
                            }
                        }

                        ftv_compOff.setText( " "+ countOfCompOff+" ");
                        ftv_sOff.setText( " "+ countOfSoff+" ");
                        ftv_lapsible.setText( " "+ countofLapsible +" ");

                        // Setting a new adapter replaces the initial empty adapter on the list
                        // view.
                        otherLeavesListAdapter = new OtherLeavesListAdapter(getContext(), olList);
                        lvLeaveList.setAdapter(otherLeavesListAdapter);
                        otherLeavesListAdapter.notifyDataSetChanged();

                    }
                }
                DratevanLogger.verbose("LeaveOverviewFragment : responseForOL -> "+ responseForOL);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    class getLeaveOverviewTask2 extends AsyncTask<Void, Void, Response> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
        }
    }
}
