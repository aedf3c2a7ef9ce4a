/*
 * Loads the top-five receiver leaderboard and shows it in a list. When the view is created, init
 * looks up two facades in IOCContainer and starts getTopFiveReciverList. Its background step reads
 * the login details from secure preferences and turns the fragment arguments into filter values:
 * category, department, month, year, dimention and skill, each defaulting to "All" or to empty. It
 * then asks topFiveFacade for the data. The result step looks up each entry's display name and
 * department through the spot-award facade, fills responseDataList and binds it to the ListView.
 * The filter values live in fields that both steps share, so filterApply, called at the start of
 * the result step, sees what the request used and tells a LeaderBoard_Fragment_Container host
 * whether any filter is active.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.View;

import android.content.Context;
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
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.TopFiveReciverRequestHeader;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.model.AES;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.network.communication.Response;

import java.util.ArrayList;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class Top5_Reciever_Fragment extends Fragment {

    /**
     * Bound in init and filled only in onPostExecute, so init must run before the task can finish.
     */
    private ListView listView;

    /**
     * Rows shown in the list. It is created once in init and gets one row for each non-null entry
     * of a successful, non-empty response.
     */
    ArrayList<LeaderBoard> responseDataList;

    /**
     * Looked up by bean name in init. The background step uses it for the request and the result
     * step uses it for the self-name fallback.
     */
    private ITopFiveFacade topFiveFacade;
    /**
     * Login details read from secure preferences. Each stays empty when its preference key is
     * absent, and that empty value is what gets sent.
     */
    String userName = "";
    String password = "";
    String imei = "";
    /**
     * Filter values written by the background step and read by filterApply. "All" means no filter,
     * while skill uses an empty string for the same purpose.
     */
    String category = "";
    String month = "";
    String department = "";
    String year = "";
    String type = "";
    String dimention = "";
    String skill = "";
    /**
     * Used only in the result step, to turn each returned assocateName into a display name and
     * department.
     */
    private ISpotAwardFacade iSpotAwardFacade;
    ArrayList<String> name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DratevanLogger.debug("Top5_Reciever_Fragment_Fragment::: Inside onCreateView()");
        // Inflates top5_giver_fragment, so that layout must hold the top_listview id that init
        // looks up.
        View view = inflater.inflate(R.layout.top5_giver_fragment, container, false);
        init(view);
        return view;
    }

    /**
     * Order matters here: the list view and both facades must be set before the task starts,
     * because the background step calls topFiveFacade and the result step uses iSpotAwardFacade
     * and listView.
     */
    public void init(View view) {
        listView = (ListView) view.findViewById(R.id.top_listview);
        topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade", getActivity());

        responseDataList = new ArrayList<LeaderBoard>();
        iSpotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", getActivity());
        name = new ArrayList<String>();

        // Starts the load at once with a processing dialog, so each new view of this fragment
        // sends a fresh request.
        new getTopFiveReciverList(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG).execute();
    }

    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Runs the leaderboard request through execute(). doInBackground builds the request from
     * preferences and arguments, and onPostExecute turns the response into list rows.
     */
    public class getTopFiveReciverList extends BaseTask {
        public getTopFiveReciverList(Context context, boolean shouldShowProgressDialog, SyncDialogType syncDialogType) {
            super(context, shouldShowProgressDialog, syncDialogType);
        }

        @Override
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            Response response = null;
            Context ctx = getActivity();
            // When the fragment is detached there is no context for preferences or resources, so
            // the task returns null and onPostExecute shows no toast.
            if (ctx == null) {
                return response;
            }
            // Login data comes from the lodhaPreference store, with each key name taken from a
            // string resource.
            DratevanSecurePreferences securePreferences = new DratevanSecurePreferences(ctx, "lodhaPreference", "<PREFERENCES_SECRET>", true);
            Bundle bundle1 = new Bundle();
            if (securePreferences.containsKey(ctx.getResources().getString(R.string.user_name))) {
                userName = securePreferences.getString(ctx.getResources().getString(R.string.user_name));
            }
            if (securePreferences.containsKey(ctx.getResources().getString(R.string.password))) {

                password = securePreferences.getString(ctx.getResources().getString(R.string.password));
            }
            if (securePreferences.containsKey(ctx.getResources().getString(R.string.imei))) {
                imei = securePreferences.getString(ctx.getResources().getString(R.string.imei));
            }

            // Authentication block sent with the request: the client is marked as android, the
            // password goes through AES.encrypt and the app version comes from
            // DratevanUtilityManager.
            JSONObject json = new JSONObject();
            try {
                json.put("client", "android");
                json.put("login", userName);
                json.put("checkVersion", "true");
                json.put("version", DratevanUtilityManager.getApplicationVersion(getActivity()));
                json.put("password", AES.encrypt(password));

                // With arguments present, each filter key is used only if it is non-null and
                // non-empty; otherwise that filter falls back to "All".
                if (getArguments() != null && !getArguments().equals("")) {
                    Bundle bundle = getArguments();
                    DratevanLogger.info("Top5_Reciever_Fragment_Fragment : getTopFiveList() : bundle" + bundle);
                    type = bundle.getString("type");
                    DratevanLogger.info("Top5_Reciever_Fragment_Fragment : getTopFiveList() : type" + type);
                    if (bundle.getString("FilterReciverCategory") != null && !bundle.getString("FilterReciverCategory").equals("")) {
                        category = bundle.getString("FilterReciverCategory");
                        DratevanLogger.info("Top5_Reciever_Fragment_Fragment : getTopFiveList() : FilterRecieverCategory category" + category);
                    } else {
                        category = "All";
                    }
                    if (bundle.getString("FilterReciverDepartment") != null && !bundle.getString("FilterReciverDepartment").equals("")) {
                        department = bundle.getString("FilterReciverDepartment");
                        if (department == null || department.equalsIgnoreCase("")) {
                            department = "All";
                        }
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : FilterRecieverDepartment department" + department);
                    } else {
                        department = "All";
                    }
                    if (bundle.getString("FilterReciverMonth") != null && !bundle.getString("FilterReciverMonth").equals("")) {
                        month = bundle.getString("FilterReciverMonth");
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : FilterReciverMonth month " + month);
                        // Pad single-digit months with a leading zero
                        if (month.length() < 2) {
                            // For example, a month of "3" is sent as "03", while "12" is sent
                            // unchanged.
                            month = "0" + month;
                        }
                    } else {
                        month = "All";
                    }
                    if (bundle.getString("FilterReciverYear") != null && !bundle.getString("FilterReciverYear").equals("")) {
                        year = bundle.getString("FilterReciverYear");
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : FilterRecieverYear year" + year);
                    } else {
                        year = "All";
                    }
                    // One bundle value serves two filters, chosen by category. With "STRN" it
                    // becomes dimention and skill stays empty. With "ENDO" it becomes skill and
                    // dimention is "All". With any other category, dimention is "All" and skill is
                    // empty.
                    if (bundle.getString("FilterRecieverDimentionSkill") != null && !bundle.getString("FilterRecieverDimentionSkill").equals("")) {
                        if (category.equalsIgnoreCase("STRN")) {
                            dimention = bundle.getString("FilterRecieverDimentionSkill");
                            if ((dimention == null) || (dimention.equalsIgnoreCase(""))) {
                                dimention = "All";
                            }
                        } else {
                            dimention = "All";
                        }
                        if (category.equalsIgnoreCase("ENDO")) {
                            skill = bundle.getString("FilterRecieverDimentionSkill");
                        } else {
                            skill = "";
                        }
                        DratevanLogger.info("Top5_Giver_Fragment : getTopFiveList() : FilterRecieverDimentionSkill dimention" + dimention);
                    } else {
                        skill = "";
                        dimention = "All";
                    }
                } else if (getArguments() == null || getArguments().equals("")) {
                    category = "All";
                    department = "All";
                    month = "All";
                    year = "All";
                    dimention = "All";
                    skill = "";
                }
                // The header builder takes the filters in this fixed order. An exception thrown
                // before the call returns is caught and leaves response null.
                response = topFiveFacade.getLeaderBoardData(new TopFiveReciverRequestHeader(json, category, department, month, year, dimention, skill).build());
                DratevanLogger.info("Top5_Reciever_Fragment : response" + response.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            // There are four outcomes. A SUCCESS response with a non-empty array fills the list.
            // An empty array shows a no-data toast. Missing data, or any other status, shows the
            // server message. A null response shows nothing.
            super.onPostExecute(response);

            String finalName = "";
            String name = "";
            String count = "";
            String deptName = "";
            // Runs before the status check, so the host's filter indicator is updated even when
            // the request failed.
            filterApply();
            if (response != null && response.getStatus().equals("SUCCESS")) {
                if (response.getData() != null) {

                    try {
                        // The data is parsed again from its string form, so it must serialize as a
                        // JSON array. A parse failure is caught and leaves the list unbound.
                        JSONArray dataArray = new JSONArray(response.getData().toString());
                        DratevanLogger.info("Top5_Reciever_Fragment :  : Response Data   onPostExecute():: dataArray" + dataArray);

                        if (dataArray.length() > 0) {

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataJson = null;
                                if (dataArray.get(i) != null) {
                                    dataJson = dataArray.getJSONObject(i);
                                    DratevanLogger.info("Top5_Giver_Fragment:: Response Data:: onPostExecute():: dataJson" + dataJson);
                                    if (dataJson.has("assocateName")) {
                                        name = dataJson.get("assocateName").toString();
                                        // The raw assocateName value is the lookup key for both
                                        // the display name and the department.
                                        finalName = iSpotAwardFacade.getAssociateName(name);
                                        deptName = iSpotAwardFacade.deptname(name);
                                        DratevanLogger.info("Top5_Giver_Fragment : name " + name + " associate name " + finalName);
                                    }
                                    if (dataJson.has("count")) {
                                        count = dataJson.get("count").toString();
                                    }

                                    // Fall back to the user's own details, then to the raw name
                                    if ((finalName == null || finalName.equalsIgnoreCase("")) || deptName == null || deptName.equalsIgnoreCase("")) {
                                        String selfName = topFiveFacade.selfNameSingle(name);
                                        String selfDept = iSpotAwardFacade.deptnameSelf(name);

                                        if ((selfName == null || selfName.equalsIgnoreCase("")) || selfDept == null || selfDept.equalsIgnoreCase("")) {
                                            responseDataList.add(new LeaderBoard(name, count, ""));
                                        } else {
                                            responseDataList.add(new LeaderBoard(selfName, count, selfDept));
                                        }
                                    } else {
                                        responseDataList.add(new LeaderBoard(finalName, count, deptName));
                                    }
                                }
                            }

                            // The adapter is bound once, after every entry has been processed, and
                            // replaces any adapter set earlier.
                            Top_Five_list_Adapter adapter = new Top_Five_list_Adapter(getActivity(), responseDataList);
                            adapter.notifyDataSetChanged();
                            listView.setAdapter(adapter);


                        } else {
                            Toast.makeText(getActivity(), "No data found for the selected filter",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getActivity(), response.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (response != null) {
                Toast.makeText(getActivity(), response.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Reports to a LeaderBoard_Fragment_Container host whether any filter is active. The flag is
     * true when category, department, month, year or dimention differs from "All" (ignoring case),
     * and false otherwise. Skill is not checked, and other hosts get no call. For example,
     * category "ENDO" with the rest "All" gives true, and a padded month "03" alone also gives
     * true.
     */
    public void filterApply() {
        if (getActivity() instanceof LeaderBoard_Fragment_Container) {
            if ((category.equalsIgnoreCase("All")) && (department.equalsIgnoreCase("All")) && (month.equalsIgnoreCase("All")) && (year.equalsIgnoreCase("All")) && dimention.equalsIgnoreCase("All")) {
                ((LeaderBoard_Fragment_Container) getActivity()).applyFilter(false);
            } else {
                ((LeaderBoard_Fragment_Container) getActivity()).applyFilter(true);
            }
        }
    }


}
