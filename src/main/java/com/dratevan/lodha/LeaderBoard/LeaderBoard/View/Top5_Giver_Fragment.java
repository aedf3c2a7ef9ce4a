/*
 * Loads the top-five giver leaderboard into a list when its view is created. init resolves the two
 * facades from IOCContainer and starts getTopFiveList, whose background step reads stored
 * credentials, takes category, department, month and year from the arguments, turning each missing
 * or empty value into "All", and sends them through the top-five facade. On the UI thread each
 * returned entry becomes a LeaderBoard row, its associate id resolved to a name and department,
 * shown through Top_Five_list_Adapter. The filter fields written in the background are read
 * afterwards by filterApply, which tells the hosting LeaderBoard_Fragment_Container whether any
 * filter is narrowed.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Adapter.Top_Five_list_Adapter;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.TopFiveGiverRequestHeader;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Top5_Giver_Fragment extends Fragment {
    private ListView listView;
    /**
     * Rows for the adapter; init makes a new list on each view creation and onPostExecute only
     * appends to it.
     */
    ArrayList<LeaderBoard> responseDataList;
    ArrayList<String> name;
    /**
     * Written by the background task and read on the UI thread by filterApply, which runs from
     * onPostExecute after the task has set them.
     */
    String userName = "", password = "", imei = "", category = "", month = "", department = "", year = "", type = "";
    private Bundle bundle;
    private ITopFiveFacade topFiveFacade;

    private ISpotAwardFacade iSpotAwardFacade;
    private Response response = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DratevanLogger.debug("Top5_Giver_Fragment::: Inside onCreateView()");
        View view = inflater.inflate(R.layout.top5_giver_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * The facades must be resolved before the task starts, since both the background request and
     * onPostExecute call them.
     */
    public void init(View view) {

        listView = (ListView) view.findViewById(R.id.top_listview);
        topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade", getActivity());
        iSpotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", getActivity());
        responseDataList = new ArrayList<LeaderBoard>();
        name = new ArrayList<>();
        bundle = new Bundle();
        new getTopFiveList(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    private void finishActivity() {

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Reports a filter as active when any of the four values is not "All", ignoring case; for
     * example category "All", department "All", month "03", year "All" passes true. Does nothing
     * when the fragment is detached or hosted by another activity type.
     */
    public void filterApply() {
        if (getActivity() instanceof LeaderBoard_Fragment_Container) {
            ((LeaderBoard_Fragment_Container) getActivity()).applyFilter(!category.equalsIgnoreCase("All") || !department.equalsIgnoreCase("All") || !month.equalsIgnoreCase("All") || !year.equalsIgnoreCase("All"));
        }
    }

    class getTopFiveList extends BaseTask {
        public getTopFiveList(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType) {
            super(context, shouldShowProgressDialog, dialogType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {

            // A detached fragment has no activity; returning null skips the request, and
            // onPostExecute then shows nothing because it also finds no activity.
            Context context = Top5_Giver_Fragment.this.getActivity();
            if (context == null) {
                return null;
            }
            // Each credential is read only if its key exists; otherwise the field keeps its
            // previous value, "" on the first run.
            DratevanSecurePreferences preferences = new DratevanSecurePreferences(context, "lodhaPreference", "YOUR_PREFERENCES_KEY", true);
            Bundle bun = new Bundle();
            if (preferences.containsKey(context.getResources().getString(R.string.user_name))) {
                userName = preferences.getString(context.getResources().getString(R.string.user_name));
            }
            if (preferences.containsKey(context.getResources().getString(R.string.password))) {
                password = preferences.getString(context.getResources().getString(R.string.password));
            }
            if (preferences.containsKey(context.getResources().getString(R.string.imei))) {
                imei = preferences.getString(context.getResources().getString(R.string.imei));
            }
            JSONObject jsonObj = new JSONObject();
            Response response = null;
            try {
                jsonObj.put("client", "android");
                jsonObj.put("login", userName);
                jsonObj.put("checkVersion", "true");
                jsonObj.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
                try {
                    // The inner catch takes only JSONException; any other failure from encrypt
                    // reaches the outer catch, which leaves response null.
                    jsonObj.put("password", AES.encrypt(password));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // SET THE DATA FROM THE USER FILTER FRAGMENT IF HAS
                if (getArguments() != null && !getArguments().equals("")) {
                    Bundle bundle = getArguments();
                    DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : bundle" + bundle);
                    type = bundle.getString("type");
                    DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : type" + type);
                    // Each filter follows the same rule: a non-empty argument is used as is, and a
                    // missing or empty one becomes "All".
                    if (bundle.getString("FilterGiverCategory") != null && !bundle.getString("FilterGiverCategory").equals("")) {

                        category = bundle.getString("FilterGiverCategory");
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : category" + category);

                    } else {
                        category = "All";
                    }

                    if (bundle.getString("FilterGiverDepartment") != null && !bundle.getString("FilterGiverDepartment").equals("") ) {

                        department = bundle.getString("FilterGiverDepartment");
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : department" + department);

                    } else {
                        department = "All";
                    }

                    if (bundle.getString("FilterGiverMonth") != null && !bundle.getString("FilterGiverMonth").equals("")) {

                        month = bundle.getString("FilterGiverMonth");
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : month" + month);
                        // Single-digit months are zero-padded: "3" becomes "03", while "11" is
                        // sent unchanged.
                        if (month.length() < 2) {
                            month = "0" + month;
                        }

                    } else {
                        month = "All";
                    }

                    if (bundle.getString("FilterGiverYear") != null && !bundle.getString("FilterGiverYear").equals("")) {
                        year = bundle.getString("FilterGiverYear");
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : year" + year);
                    } else {
                        year = "All";

                    }

                } else if (getArguments() == null) {

                    category = "All";
                    department = "All";
                    month = "All";
                    year = "All";
                }

                // the request carries the encrypted password, so only its filter values are logged
                DratevanLogger.info("Top5_Giver_Fragment : request category " + category + " department " + department + " month " + month + " year " + year);
                // The request is built from the login JSON plus the four filter values, and the
                // facade's reply is handed on to onPostExecute.
                response = topFiveFacade.getLeaderBoardData(new TopFiveGiverRequestHeader(jsonObj, category, department, month, year).build());
                DratevanLogger.info("Top5_Giver_Fragment : response" + response.getMessage());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is null when anything above threw. onPostExecute then shows an error message
            // instead of a list.
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            String name = "", empId = "", count = "", departmen = "";
            // Runs before the status check, so the host's filter marker is updated even when the
            // load fails.
            filterApply();
            if (response != null && response.getStatus().equals("SUCCESS")) {
                try {
                    // The payload must be JSON array text; anything else throws and lands in the
                    // catch below, which shows the retry toast.
                    JSONArray dataArray = new JSONArray(response.getData().toString());
                    DratevanLogger.info("Top5_Giver_Fragment :  : Response Data   onPostExecute():: dataArray" + dataArray);
                    if (dataArray.length() > 0) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            if (dataArray.get(i) != null) {
                                JSONObject dataJsonObject = dataArray.getJSONObject(i);
                                DratevanLogger.info("Top5_Giver_Fragment:: Response Data:: onPostExecute():: dataJson" + dataJsonObject);

                                // The entry's "assocateName" holds an associate id, which is
                                // resolved to a display name and a department through the
                                // spot-award facade.
                                if (dataJsonObject.has("assocateName")) {
                                    empId = dataJsonObject.get("assocateName").toString();
                                    name = iSpotAwardFacade.getAssociateName(empId);
                                    departmen = iSpotAwardFacade.deptname(empId);
                                    DratevanLogger.info("Top5_Giver_Fragment : name "+empId+" associate name "+name);
                                }
                                if (dataJsonObject.has("count")) {
                                    count = dataJsonObject.get("count").toString();
                                }
                                // The name falls back in steps: the spot-award name and department
                                // if both are non-empty, else topFiveFacade.selfNameSingle with
                                // deptnameSelf if both are non-empty, else the raw id with an
                                // empty department.
                                if (name != null && !name.equalsIgnoreCase("") && departmen != null && !departmen.equalsIgnoreCase("")) {
                                    responseDataList.add(new LeaderBoard(name, count, departmen));
                                } else {
                                    String nameAndDepartment = topFiveFacade.selfNameSingle(empId);
                                    String orgnas = iSpotAwardFacade.deptnameSelf(empId);
                                    if (nameAndDepartment != null && !nameAndDepartment.equalsIgnoreCase("") && orgnas != null && !orgnas.equalsIgnoreCase("")) {
                                        responseDataList.add(new LeaderBoard(nameAndDepartment, count, orgnas));
                                    } else {
                                        responseDataList.add(new LeaderBoard(empId, count, ""));
                                    }
                                }
                            }
                        }
                        // The adapter is built over the whole list after the loop, so rows appear
                        // only once every entry is resolved.
                        Top_Five_list_Adapter adapter_list = new Top_Five_list_Adapter(getActivity(), responseDataList);
                        adapter_list.notifyDataSetChanged();
                        listView.setAdapter(adapter_list);

                    } else {
                        // An empty array is a successful reply with no rows, reported with a toast
                        // instead of an empty list.
                        Toast.makeText(getActivity(), "No data found for the selected filter", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (getActivity() != null) {

                // Any status other than "SUCCESS" shows the server's message, and no reply at all
                // shows an error.
                Toast.makeText(getActivity(), response != null ? response.getMessage() : "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
            }


        }

    }


    /**
     * Finds the enclosing fragment: from API 17 it returns getParentFragment; below that it walks
     * up from this fragment's view, looking up each view's tag as a fragment tag and returning the
     * first match, or null once a view has no parent.
     */
    public Fragment getParentFragmentTwo() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            View v = getView();
            while (v.getParent() != null) {
                // The tag is cast to String, so a view tagged with another type throws
                // ClassCastException here.
                Fragment f = getFragmentManager().findFragmentByTag((String) v.getTag());
                if (f != null) {
                    return f;
                }
                v = (View) v.getParent();
            }
            return null;
        } else {
            return getParentFragment();
        }
    }
}
