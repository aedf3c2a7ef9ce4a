/*
 * Shows a leaderboard of per-department counts for the two months before the current one, in an
 * expandable list. onCreateView looks up the facade bean and starts getDashBoardDataTask. The
 * task's doInBackground reads stored credentials and the fragment arguments, then requests the
 * data. onPostExecute calls filterApply, parses the JSON rows into dataListDash and sorts them by
 * month. It then passes them to getRequiredData, which fills adapterList and reorders
 * expandableListTitle. Departments whose two counts are both "0" are dropped from the titles
 * before the adapter is set.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Adapter.CustomExpandableListAdapter;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.DashBoardRequestHeader;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardGiverFragment extends Fragment {

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    /**
     * Department names, reassigned by getRequiredData in descending order of month-to-month
     * change; onPostExecute reads it right after that call, so getRequiredData must run first.
     */
    List<String> expandableListTitle;
    HashMap<String, List<String>> expandableListDetail;
    /**
     * Department name to its month rows; created once in onCreateView and filled by
     * getRequiredData, which puts into it rather than starting a new map, so earlier keys stay.
     */
    HashMap<String, ArrayList<DashBoardBO>> adapterList;
    HashMap<String, ArrayList<DashBoardBO>> adapterListNew;
    private ITopFiveFacade topFiveFacade;
    /**
     * Raw rows parsed from the response, one per JSON object, holding department, month and count.
     */
    ArrayList<DashBoardBO> dataListDash;
    private Bundle bundle;
    /**
     * These fields are set in doInBackground and keep their previous values when a preference or
     * argument is missing; category stays "" when there are no arguments at all.
     */
    String userName = "";
    String password = "";
    String imei = "";
    String category = "";
    String type = "";
    String identifier = "";
    private Response response = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organizationaldashboardactivity, container, false);
        // The facade is fetched by bean name from the container and used by the task to make the
        // leaderboard request.
        topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade",getActivity());
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        adapterList = new HashMap<String, ArrayList<DashBoardBO>>();
        adapterListNew = new HashMap<String, ArrayList<DashBoardBO>>();
        dataListDash = new ArrayList<DashBoardBO>();
        bundle = new Bundle();
        // A new task starts every time the view is created; true marks it cancelable and a
        // processing dialog is requested from BaseTask.
        new getDashBoardDataTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
        return view;
    }


    /**
     * Builds and sends the leaderboard request in doInBackground, then turns the response into
     * list data in onPostExecute.
     */
    public class getDashBoardDataTask extends BaseTask {

        public getDashBoardDataTask(Context context, boolean isCancelable, SyncDialogType processingDialog) {
            super(context, isCancelable, processingDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {
            DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() response");
            // Each of the three values below is read only when its key exists, so a missing key
            // leaves the field at its earlier value.
            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(getActivity(), "lodhaPreference", "<PREFERENCE_SECRET>", true);

            if (securePreferences.containsKey(getResources().getString(R.string.user_name))) {
                userName = securePreferences.getString(getResources().getString(R.string.user_name));
                DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() userName" + userName);
            }
            if (securePreferences.containsKey(getResources().getString(R.string.password))) {
                password = securePreferences.getString(getResources().getString(R.string.password));
                DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() password");
            }
            if (securePreferences.containsKey(getResources().getString(R.string.imei))) {
                imei = securePreferences.getString(getResources().getString(R.string.imei));
                DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() imei" + imei);
            }
            DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() done");
            // Request body: client type, login, a version check flag, the app version and the
            // AES-encrypted password.
            JSONObject userJson = new JSONObject();
            try {
                userJson.put("client", "android");
                userJson.put("login", userName);
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
                userJson.put("password", AES.encrypt(password));

                if ((getArguments() != null) && !getArguments().equals("")) {
                    bundle = DashBoardGiverFragment.this.getArguments();
                    DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() : bundle" + String.valueOf(bundle));
                    type = bundle.getString("type");
                    DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() : type" + type);
                    // Category comes from FilterGiverCategory_org when filterTypeOrganization is
                    // "giver", or from FilterReciverCategory_org when it is "reciver", both
                    // matched ignoring case. In each case the category value must be non-null and
                    // non-empty. Example: "Giver" with an empty FilterGiverCategory_org falls
                    // through to "All".
                    if((bundle.getString("filterTypeOrganization")!= null) && bundle.getString("filterTypeOrganization").equalsIgnoreCase("giver")&& ((bundle.getString("FilterGiverCategory_org") != null) && !bundle.getString("FilterGiverCategory_org").equals("")))
                    {
                        category = bundle.getString("FilterGiverCategory_org");
                        DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() : category" + category);

                    }
                    else if((bundle.getString("filterTypeOrganization")!= null) && bundle.getString("filterTypeOrganization").equalsIgnoreCase("reciver")&& ((bundle.getString("FilterReciverCategory_org") != null) && !bundle.getString("FilterReciverCategory_org").equals("")))
                    {
                        category = bundle.getString("FilterReciverCategory_org");
                        DratevanLogger.info("DashBoardGiverFragment : getDashBoardDataTask() : category" + category);
                    }
                    else
                    {
                        category = "All";
                    }
                    // An empty or missing identifier leaves the field unchanged.
                    if ((bundle.getString("identifier") != null) && !bundle.getString("identifier").equals(""))
                    {
                        identifier = bundle.getString("identifier");
                    }

                }
                // build() is called twice, once for the log line and once for the request.
                DashBoardRequestHeader requestHeader = new DashBoardRequestHeader(userJson, category,identifier);

                DratevanLogger.info("DashBoardGiverFragment : request" + requestHeader.build());
                // If anything above throws, the response field is reset to null, and null is
                // returned.
                response = topFiveFacade.getLeaderBoardData(requestHeader.build());
                DratevanLogger.info("DashBoardGiverFragment : response" + response.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // Runs before any parsing, using the category chosen in doInBackground, so the host is
            // told about the filter even when the request failed.
            filterApply();
            String departmentName = "";
            String month = "";
            String count = "";

            // Collects each department name once, however many month rows it has.
            Set departmentNameSet = new HashSet();


            // Success with data is parsed; another non-null response shows the server's message;
            // null shows a generic message.
            if ((response != null) && response.getStatus().equals("SUCCESS") && (response.getData() != null)) {

                JSONArray dataArray = null;
                try {
                    dataArray = new JSONArray(response.getData().toString());
                    DratevanLogger.info("DashBoardGiverFragment :  : Response Data   onPostExecute():: dataArray" + dataArray);
                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            if (dataArray.get(i) != null) {

                                JSONObject dataJsonObject = dataArray.getJSONObject(i);
                                DratevanLogger.info("DashBoardGiverFragment:: Response Data:: onPostExecute():: dataJson" + dataJsonObject);
                                // The three locals live outside the loop, so a row missing a key
                                // reuses the previous row's value. Example: if the second row has
                                // no "count", it takes the first row's count.
                                if (dataJsonObject.has("departmentName")) {
                                    departmentName = dataJsonObject.get("departmentName").toString();
                                    DratevanLogger.info("DashBoardGiverFragment : departmentName" + departmentName);
                                }
                                if (dataJsonObject.has("month")) {
                                    month = dataJsonObject.get("month").toString();
                                    DratevanLogger.info("DashBoardGiverFragment : month" + month);
                                }
                                if (dataJsonObject.has("count")) {
                                    count = dataJsonObject.get("count").toString();
                                    DratevanLogger.info("DashBoardGiverFragment : count" + count);
                                }
                                dataListDash.add(new DashBoardBO(departmentName, month, count));
                                DratevanLogger.info("DashBoardGiverFragment : onPostExecute dataListDash" + dataListDash.toString());
                                departmentNameSet.add(dataJsonObject.get("departmentName").toString());
                                DratevanLogger.info("DashBoardGiverFragment : onPostExecute departmentNameSet" + departmentNameSet.toString());
                            }
                        }
                        // Month names are parsed as English "MMMM", the server's names, with no
                        // year, so ordering is by calendar month alone, January first. A name that
                        // fails to parse leaves a null Date in the comparison.
                        Collections.sort(dataListDash, new Comparator<DashBoardBO>() {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);

                            @Override
                            public int compare(DashBoardBO s1, DashBoardBO s2) {
                                Date newString = null;
                                Date newString1 = null;
                                try {
                                    newString = dateFormat.parse(s1.getMonth());
                                    newString1 = dateFormat.parse(s2.getMonth());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return newString.compareTo(newString1);

                            }
                        });
                        DratevanLogger.info("DashBoardGiverFragment : onPostExecute dataListDash after sort" + dataListDash.toString());
                        // getRequiredData also replaces expandableListTitle, which the loop below
                        // reads.
                        adapterListNew = getRequiredData(departmentNameSet, dataListDash);
                        List<String> newexpandableListTitle = new ArrayList<>();
                        for(int i=0;i<expandableListTitle.size();i++)
                        {
                            String data = expandableListTitle.get(i);
                            ArrayList<DashBoardBO> value = adapterListNew.get(data);
                            // getRequiredData leaves every list with at least two entries, so
                            // indexes 0 and 1 exist. They are the two earliest months after its
                            // sort. The counts are compared as trimmed text, so only the exact
                            // string "0" counts as zero.
                            String count1 = value.get(0).getCount();
                            String count2 = value.get(1).getCount();
                            if((count1.trim().equalsIgnoreCase("0")) && (count2.trim().equalsIgnoreCase("0")))
                            {
                                // departments without any count in both months are hidden
                            }
                            else
                            {
                                newexpandableListTitle.add(data);
                            }
                        }
                        DratevanLogger.info("DashBoardGiverFragment adapterListNew " + adapterListNew.toString());
                        // The adapter gets the filtered titles but the full map and the full row
                        // list.
                        expandableListAdapter = new CustomExpandableListAdapter(getActivity(), newexpandableListTitle, adapterListNew, dataListDash);
                        expandableListView.setAdapter(expandableListAdapter);

                    } else {
                        // An empty array leaves whatever adapter the list already had.
                        Toast.makeText(getActivity(), "No data found for the selected filter", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            } else if (response != null) {
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Unable to load data", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /*
     * Returns, per department, the counts of the two months before the current one (missing months filled with "0"),
     * and orders expandableListTitle by the change between those two months.
     */
    public HashMap<String, ArrayList<DashBoardBO>> getRequiredData(Set departmentNameSet, ArrayList<DashBoardBO> dataListDash) {
        // Uses a calendar set to the current time in the default time zone, so the months depend
        // on when this runs.
        return getRequiredData(departmentNameSet, dataListDash, new GregorianCalendar());
    }

    /** getRequiredData for the month that c holds. */
    HashMap<String, ArrayList<DashBoardBO>> getRequiredData(Set departmentNameSet, ArrayList<DashBoardBO> dataListDash, Calendar c) {
        ArrayList<String> codeInfo = new ArrayList<>();

        // Example: run in March, this gives currentMonth "March", oneMonthAgo "February" and
        // twoMonthAgo "January". Calendar.add wraps the year, so January gives December and
        // November. Names are English, as the server's month strings are, and match them ignoring
        // case.
        final int current = c.get(Calendar.MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        String currentMonth = sdf.format(c.getTime());
        System.out.println("curr" + sdf.format(c.getTime()));

        c.add(Calendar.MONTH, -1);
        String oneMonthAgo = sdf.format(c.getTime());
        System.out.println("1month ago" + sdf.format(c.getTime()));

        c.add(Calendar.MONTH, -1);
        String twoMonthAgo = sdf.format(c.getTime());
        System.out.println("2month ago" + sdf.format(c.getTime()));

        // Copies the set into a list; the order follows the set's iteration order and is replaced
        // by the sort further down.
        Iterator itr = departmentNameSet.iterator();
        DratevanLogger.info("DashBoardGiverFragment Test Init");
        while (itr.hasNext()) {
            codeInfo.add(itr.next().toString());
            DratevanLogger.info("DashBoardGiverFragment department name " + codeInfo);

        }

        for (int j = 0; j < codeInfo.size(); j++) {
            DratevanLogger.info("DashBoardGiverFragment Test codeInfo size :" + codeInfo.size());
            ArrayList<DashBoardBO> monthCountList = new ArrayList<DashBoardBO>();
            ArrayList<String> monthList = new ArrayList<>();

            for (int i = 0; i < dataListDash.size(); i++) {

                // Department names match ignoring case, and rows for the current month are left
                // out.
                if (codeInfo.get(j).equalsIgnoreCase(dataListDash.get(i).getDepartmentName()) && !dataListDash.get(i).getMonth().equalsIgnoreCase(currentMonth)) {
                    monthCountList.add(new DashBoardBO(dataListDash.get(i).getMonth(), dataListDash.get(i).getCount()));

                }
            }
            // Months are ordered by how long before the current month they are, the earliest
            // first, so December comes before January in January.
            Collections.sort(monthCountList, new Comparator<DashBoardBO>() {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);

                @Override
                public int compare(DashBoardBO s1, DashBoardBO s2) {
                    Date newString = null;
                    Date newString1 = null;
                    try {
                        newString = dateFormat.parse(s1.getMonth());
                        newString1 = dateFormat.parse(s2.getMonth());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Date.getMonth gives 0 to 11, and each term is how many months back from
                    // current a month is. Example: in January (0), December is 1 back and November
                    // 2, so compare(December, November) returns 2 - 1 = 1 and November sorts
                    // first.
                    return (current - newString1.getMonth() + 12) % 12 - (current - newString.getMonth() + 12) % 12;

                }
            });
            // A single row is padded to the two target months. Example: in March with only a
            // February row, January with "0" goes in front. With only a January row, February with
            // "0" goes at the end. Lists of two or more rows are left as they are.
            if(monthCountList.size()>0) {
                if (monthCountList.size() == 1) {
                    DratevanLogger.info("DashBoardGiverFragment : getRequiredData size " + monthCountList.get(0).getMonth().toString());
                    if (!monthCountList.get(0).getMonth().toString().equalsIgnoreCase(twoMonthAgo)) {
                        monthCountList.add(0, new DashBoardBO(twoMonthAgo, "0"));
                    }
                    if (!monthCountList.get(monthCountList.size() - 1).getMonth().toString().equalsIgnoreCase(oneMonthAgo)) {
                        monthCountList.add(new DashBoardBO(oneMonthAgo, "0"));
                    }

                }
            }
            else
            {
                // A department with no rows outside the current month gets "0" for both months.
                monthCountList.add(new DashBoardBO(twoMonthAgo, "0"));
                monthCountList.add(new DashBoardBO(oneMonthAgo, "0"));
            }
            DratevanLogger.info("sort list"+monthCountList.toString());

            // Putting by name replaces any list an earlier run stored for the same department.
            adapterList.put(codeInfo.get(j), monthCountList);
        }
        for (Map.Entry entry : adapterList.entrySet()) {
            System.out.print(entry.getKey() + " : " + entry.getValue());
        }
        expandableListTitle = new ArrayList<>(adapterList.keySet());
        ArrayList<Map.Entry<String,ArrayList<DashBoardBO>>> arrayList  = new ArrayList<>(adapterList.entrySet());
        Map.Entry<String,ArrayList<DashBoardBO>> stringArrayListEntryBubblePointer;
        ArrayList<String> expandableListTitle_new = new ArrayList<>();

        // Exchange sort: whenever the entry at i ranks below the one at j, they swap, so each pass
        // leaves the highest remaining entry at i and the list ends in descending order.
        for(int i=0;i<arrayList.size();i++){
            for(int j = i+1; j < arrayList.size(); j++){
                if(entrysetComparetor(arrayList.get(i), arrayList.get(j)))
                {
                    stringArrayListEntryBubblePointer = arrayList.get(i);
                    arrayList.set(i , arrayList.get(j)) ;
                    arrayList.set(j, stringArrayListEntryBubblePointer);
                }
            }
        }
        for(int i=0; i<arrayList.size();i++)
        {
            expandableListTitle_new.add(arrayList.get(i).getKey());
        }

        expandableListTitle = new ArrayList<>(expandableListTitle_new);
        DratevanLogger.info("DashBoardGiverFragment : getRequiredData : expandableListTitle "+expandableListTitle.toString());
        DratevanLogger.info("DashBoardGiverFragment : getRequiredData :  adapterList "+ adapterList.toString());
        return adapterList;
    }

    /**
     * Returns true when the first entry ranks below the second, comparing the first two rows of
     * each list by growth from the earlier month to the later one.
     */
    private boolean entrysetComparetor(Map.Entry<String, ArrayList<DashBoardBO>> stringArrayListEntryBubblePointer, Map.Entry<String, ArrayList<DashBoardBO>> stringArrayListEntry) {

        boolean result = false;
        try {
            ArrayList<DashBoardBO> one = stringArrayListEntryBubblePointer.getValue();
            ArrayList<DashBoardBO> two = stringArrayListEntry.getValue();
            // A null count is read as "0".
            String count1_one = (one.get(0).getCount() == null) ? "0" : one.get(0).getCount();
            String count2_one = (one.get(1).getCount() == null) ? "0" : one.get(1).getCount();

            String count1_two = (two.get(0).getCount() == null) ? "0" : two.get(0).getCount();
            String count2_two = (two.get(1).getCount() == null) ? "0" : two.get(1).getCount();

            // The division is done in floating point before the multiplication by 100. Example:
            // 10 to 15 gives 50. An earlier count of 0 divides by 1 instead.
            float percentageIncrease_one = ((float) (Integer.parseInt(count2_one) - Integer.parseInt(count1_one)) / ((Integer.parseInt(count1_one) == 0) ? 1 : Integer.parseInt(count1_one))) * 100;
            float percentageIncrease_two = ((float) (Integer.parseInt(count2_two) - Integer.parseInt(count1_two)) / ((Integer.parseInt(count1_two) == 0) ? 1 : Integer.parseInt(count1_two))) * 100;

            // Entries whose earlier count is 0 rank above those with a non-zero earlier count. Two
            // zero-start entries compare by later count, and two non-zero ones by percentage.
            // Example: 10 to 15 (50) against 4 to 8 (100) returns true, so they swap.
            result = ((Integer.parseInt(count1_one) == 0) ? ((Integer.parseInt(count1_two) == 0) ? (Integer.parseInt(count2_one) < Integer.parseInt(count2_two)) : false) : ((Integer.parseInt(count1_two) == 0) ? true : (percentageIncrease_one < percentageIncrease_two)));

        } catch (NumberFormatException e) {
            // A count that is not an integer leaves the result false, so that pair is not swapped.
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Finishes the host activity only while the fragment is attached.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Acts only when hosted by LeaderBoard_Fragment_Container. It passes false for category "All",
     * in any case, and true otherwise, including an empty category.
     */
    public void filterApply(){
        if((getActivity()) instanceof LeaderBoard_Fragment_Container)
        {
            if(category.equalsIgnoreCase("All"))
            ((LeaderBoard_Fragment_Container)getActivity()).applyFilter(false);
            else
                ((LeaderBoard_Fragment_Container)getActivity()).applyFilter(true);
        }
    }
}
