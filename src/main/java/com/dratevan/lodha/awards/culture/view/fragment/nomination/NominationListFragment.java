/*
 * Shows nomination categories, each with its nominees, in an ExpandableListView whose adapter
 * wraps the static NominationAwardBuilder.ITEMS list. A BackgroundTask builds a request from the
 * signed-in user, sends it off the main thread and parses a successful reply into the
 * responseNominationPojo field. Its onPostExecute then calls addToList, which clears and refills
 * the shared list, and notifies the adapter. Fetches start from onActivityCreated and from a local
 * broadcast of REFRESH_BROADCAST_ACTION, which is heard only between onStart and onStop. The host
 * activity must implement OnListFragmentInteractionListener, or onAttach throws.
 */
package com.dratevan.lodha.awards.culture.view.fragment.nomination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.text.ParseException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.request.GetNominationPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.request.QueryParameterMap;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.NiminatedDetail;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.ResponseNominationPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.UserDetail;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.NominationAwardBuilder;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NominationListFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the requested column count.
     */
    public static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Action of the local broadcast that makes refreshMessageReceiver start a new fetch.
     */
    public static final String REFRESH_BROADCAST_ACTION = "com.dratevan.lodha.awards.culture.view.fragment.nomination_Refresh";
    private OnListFragmentInteractionListener mListener;
    private CustomNominationListRecyclerViewAdapter customNominationListRecyclerViewAdapter;
    private ISpotAwardFacade spotAwardFacade;
    private ITopFiveFacade topFiveFacade;
    /**
     * Scratch value for addToList, overwritten from each nominated detail's own citation.
     */
    private String teamCitation = "";
    /**
     * Scratch value for addToList, reset to empty for each nominated detail before its users are
     * read.
     */
    private String individualCitation = "";
    private ExpandableListView expandableListView;
    /**
     * Facade lookup results for the most recent nominee that had user names. They are passed to
     * every child built after that.
     */
    private ArrayList finalName, deptName, selfName, selfDept;
    /**
     * Written by doInBackground only when a successful reply parses. A later fetch whose parse
     * fails leaves the earlier value in place.
     */
    ResponseNominationPojo responseNominationPojo;
    private Gson gson;
    DratevanSecurePreferences securePreferences;
    /**
     * Gson type token for the request-side User class, assigned in doInBackground.
     */
    private Type type;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public NominationListFragment() {
    }

    @SuppressWarnings("unused")
    public static NominationListFragment newInstance(int columnCount) {
        NominationListFragment fragment = new NominationListFragment();
        Bundle args = new Bundle();
        // The column count travels in the arguments Bundle, so it survives the fragment being
        // recreated by the fragment manager.
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_expandable_list, container, false);
        init(view);
        return view;
    }

    private void init(View rootView) {
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.elvList);
        // These preferences are read later in doInBackground for "userTableId", the query
        // parameter of the request.
        securePreferences = new DratevanSecurePreferences(getContext(), "lodhaPreference", "<PREFERENCE_PASSPHRASE>", true);
        // The adapter already exists here because onAttach, which creates it, runs before
        // onCreateView.
        expandableListView.setAdapter(customNominationListRecyclerViewAdapter);
        // Both facades are looked up by bean name and used in addToList to turn nominee user names
        // into name and department lists.
        spotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", getActivity());
        topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade", getActivity());
        gson = new Gson();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new adapter is made on each attach, always over the same static ITEMS list that
        // addToList clears and refills.
        customNominationListRecyclerViewAdapter = new CustomNominationListRecyclerViewAdapter(getActivity(),
                NominationAwardBuilder.ITEMS);

        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the group count so onActivityCreated can tell whether the restored list was empty.
        // For example, a saved count of 0 leads to a new fetch.
        outState.putInt("size", customNominationListRecyclerViewAdapter.getGroupCount());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int size;
        // A fetch runs on first creation. After recreation it runs when the saved count is zero
        // or less, or when the shared list is empty. A bundle without "size" triggers no fetch.
        if (savedInstanceState == null) {
            // BaseTask is given true and PROCESSING_DIALOG, so a processing dialog is requested
            // while the fetch runs.
            new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.FETCH_NOMINATION).execute();
        } else {

            if (savedInstanceState.containsKey("size")) {
                size = savedInstanceState.getInt("size");

                if (size <= 0 || NominationAwardBuilder.ITEMS.isEmpty()) {
                    new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.FETCH_NOMINATION).execute();
                }
            }
        }
    }

    private void addToList(ResponseNominationPojo responseNominationPojo) {
        // parse(String) reads from the start of the text and ignores anything after the matched
        // pattern. An expiry value with a fractional-seconds suffix after a dot therefore still
        // parses here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateAll = "";
        try {
            // The adapter built in onAttach wraps the shared NominationAwardBuilder.ITEMS list, so
            // this rebuild is what it shows. The list is cleared and refilled on the main thread
            // from onPostExecute, and the adapter is told about it there.
            NominationAwardBuilder.ITEMS.clear();
            NominationAwardBuilder.ITEM_MAP.clear();
            // Sorting happens in place on the response's own list, in the order defined by Data's
            // compareTo.
            List<Data> data = responseNominationPojo.getData();
            Collections.sort(data);
            // With an empty data list the shared list stays cleared and no groups are added.
            if (data.size() > 0) {
                for (Data data1 : data) {
                    List<NominationAwardBuilder.NominationAwardChildPojo> nominationAwardchildPojos = new ArrayList<NominationAwardBuilder.NominationAwardChildPojo>();
                    // A category without nominated details still gets a group, with an empty child
                    // list.
                    if (data1.getNiminatedDetails() != null && data1.getNiminatedDetails().size() > 0) {
                        for (NiminatedDetail niminatedDetail : data1.getNiminatedDetails()) {
                            StringBuilder userName = new StringBuilder();
                            individualCitation = "";
                            // User names are joined with commas, so users A and B give "A,B". Only
                            // the last user's citation is kept in the field. With no user details,
                            // the field stays empty.
                            for (int i = 0; i < niminatedDetail.getUserDetails().size(); i++) {
                                UserDetail userDetail = niminatedDetail.getUserDetails().get(i);
                                if (i == 0) {
                                    userName.append(userDetail.getUserName());
                                } else {
                                    userName.append("," + userDetail.getUserName());
                                }
                                individualCitation = userDetail.getCitation();
                                DratevanLogger.info("NominationListFragment : individualCitation "+individualCitation);
                            }
                            // Read after the user loop, so the detail's own citation replaces
                            // whatever the previous detail left in the field.
                            teamCitation = niminatedDetail.getCitation();
                            // The name and department lookups get one entry per user. The results
                            // are fields, so they carry over to later children.
                            if (userName != null && userName.length() > 0) {
                                ArrayList nameArray = new ArrayList();
                                // Splitting the joined string on commas gives one entry per user,
                                // in the order the users came. For "A,B" this gives [A, B].
                                nameArray.addAll(java.util.Arrays.asList(userName.toString().split(",")));
                                finalName = spotAwardFacade.getAssociateNamearray(nameArray);
                                deptName = spotAwardFacade.getAssociateDepartmentName(nameArray);
                                selfName = topFiveFacade.selfName(nameArray);
                                selfDept = spotAwardFacade.selfDept(nameArray);

                            }
                            // The citation shown is chosen in this order: the last user's citation
                            // if not empty, else the detail's team citation, else the category's
                            // citation. For example, a user citation of "" and a team citation of
                            // "Great work" gives "Great work".
                            if (individualCitation != null && !individualCitation.equalsIgnoreCase("")) {
                                nominationAwardchildPojos.add(new NominationAwardBuilder.NominationAwardChildPojo(null,
                                        "", niminatedDetail.getTeamName(), userName.toString(), data1.getConfDesc(), niminatedDetail, individualCitation,finalName,deptName,selfName,selfDept));
                            } else if(teamCitation!=null && !teamCitation.equalsIgnoreCase("")){
                                nominationAwardchildPojos.add(new NominationAwardBuilder.NominationAwardChildPojo(null,
                                        "", niminatedDetail.getTeamName(), userName.toString(), data1.getConfDesc(), niminatedDetail, teamCitation,finalName,deptName,selfName,selfDept));
                            }
                            else {
                                nominationAwardchildPojos.add(new NominationAwardBuilder.NominationAwardChildPojo(null,
                                        "", niminatedDetail.getTeamName(), userName.toString(), data1.getConfDesc(), niminatedDetail, data1.getCitation(),finalName,deptName,selfName,selfDept));
                            }
                        }
                    }
                    // The current time is taken again for each category, and both expiry checks
                    // below compare against it.
                    Date current_date = new Date();

                    DratevanLogger.debug("NominationListFragment::addToList()::current_date" + current_date);
                    //date expire check
                    Date event_date=null;
                    try {
                        dateAll=data1.getExpiryDate();
                        // The full expiry string is parsed to compute the time left before expiry.
                        Date date1 = format.parse(dateAll);
                        DratevanLogger.debug("NominationListFragment::addToList()::date1::"+date1);
                        String[] arryDate = dateAll.split("\\.");
                        // Only the part before the first dot is parsed. The result becomes the
                        // group's stored expiry date.
                        event_date = format.parse(arryDate[0]);
                        // A positive difference means the expiry is still ahead of now.
                        long diffInMilli = date1.getTime() - current_date.getTime();
                        DratevanLogger.debug("diff#####"+diffInMilli);
                        if(diffInMilli <= 0)
                            nominationAwardchildPojos.remove(data1);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Each group is keyed by its category id as a string and keeps the raw Data
                    // object alongside its children and expiry date.
                    NominationAwardBuilder.NominationAwardPatentPojo nominationAwardPatentPojo = new NominationAwardBuilder.NominationAwardPatentPojo(String.valueOf(data1.getCategoryId()),
                            data1.getConfValue(), nominationAwardchildPojos, event_date, data1);
                    DratevanLogger.debug("NominationListFragment::addToList()::nominationAwardPatentPojo.getObject()::"+nominationAwardPatentPojo.getObject());
                    // The group is added first and then removed if its expiry is not in the
                    // future. An expiry one second before now gives a difference of -1000, so that
                    // group is dropped.
                    NominationAwardBuilder.addItem(nominationAwardPatentPojo);
                    long diffInMilli = nominationAwardPatentPojo.getDateExpire().getTime() - current_date.getTime();
                    DratevanLogger.debug("diff#####" + diffInMilli);
                    if(diffInMilli <= 0)
                        NominationAwardBuilder.removeItem(nominationAwardPatentPojo);
                }

            }

        } catch (Exception e) {
            // Any failure ends the rebuild early. The shared list keeps the groups added before
            // it, and the toast appears only while the fragment is attached.
            e.printStackTrace();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches and parses nominations off the main thread, then rebuilds the shared list and
     * refreshes the adapter on completion.
     */
    private class BackgroundTask extends BaseTask {
        private Context context;
        private Tasks tasks;
        /**
         * Kept as a field so doInBackground returns whatever the service call produced, or null if
         * it threw before or during that call.
         */
        Response response;

        public BackgroundTask(final Context context,
                              final boolean shouldShowProgressDialog,
                              final SyncDialogType dialogType,
                              final Tasks tasks) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.tasks = tasks;
        }

        @Override
        protected Response doInBackground(Void... params) {
            try {
                // Each request field comes from shared Constants, so the same values identify the
                // category-details query for every user.
                GetNominationPojo getNominationPojo = new GetNominationPojo();
                getNominationPojo.setEntity(Constants.nominationCategory);
                getNominationPojo.setAction(Constants.get);
                getNominationPojo.setType(Constants.transaction);
                getNominationPojo.setIdentifier(Constants.getNomiCategoryDetails);
                // User is obtained through getInstance with the task's context. Its JSON is read
                // back by Gson into the request's own User type, converting one class into the
                // other through their shared field names.
                User user = User.getInstance(context);
                type = new TypeToken<com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.request.User>() {
                }.getType();

                com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.request.User user_nominated = gson.fromJson(user.createUserJSON().toString(), type);
                user_nominated.setVersion("4.0.0");
                QueryParameterMap queryParameterMap = new QueryParameterMap();
                // The logged-in user's table id from secure preferences selects whose nominations
                // come back.
                String loginUserId = securePreferences.getString("userTableId");
                queryParameterMap.setUserTableId(loginUserId);
                getNominationPojo.setUser(user_nominated);
                getNominationPojo.setQueryParameterMap(queryParameterMap);
                // The request is sent as JSON together with the user's auth value; the reply's
                // data is then read with getDataString.
                response = DefaultCultureCommunicationService.getInstance(context).getData(gson.toJson(getNominationPojo), user.getAuthValue());
                // Only successful replies for FETCH_NOMINATION are parsed.
                if (response != null && response.isSuccess() && tasks.equals(Tasks.FETCH_NOMINATION)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", response.getMessage());
                        jsonObject.put("status", response.getStatus());
                        // The reply's data string is a JSON array. It is wrapped with message and
                        // status into one object so Gson can map the whole reply onto
                        // ResponseNominationPojo.
                        jsonObject.put("data", new JSONArray(response.getDataString()));

                        Type resp = new TypeToken<ResponseNominationPojo>() {
                        }.getType();
                        responseNominationPojo = gson.fromJson(jsonObject.toString(), resp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // A null or failed response leaves the list and the adapter untouched and shows no
            // message.
            if (response != null && response.isSuccess()) {
                if (responseNominationPojo != null) {
                    // addToList runs on the main thread here, so the shared list is changed on the
                    // same thread the adapter reads it from.
                    addToList(responseNominationPojo);
                }
                // With at least one category the adapter is refreshed. Otherwise the server's
                // message is shown if there is one, else a generic error text.
                if (responseNominationPojo != null && responseNominationPojo.getData().size() > 0) {
                    customNominationListRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    if (response.getMessage() != null && !response.getMessage().equalsIgnoreCase("")) {
                        Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * FETCH_NOMINATION is the only value, and every task this class starts uses it.
     */
    private enum Tasks {
        FETCH_NOMINATION;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Receives the child item for an interaction in the list. mListener is set in onAttach and
         * cleared in onDetach.
         */
        void onListFragmentInteraction(NominationAwardBuilder.NominationAwardChildPojo item);
    }

    /**
     * Each matching broadcast starts a full fetch and rebuild, the same as the first load.
     */
    private BroadcastReceiver refreshMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The activity is passed as the task's context, for the dialog, the user lookup and
            // the toasts.
            new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.FETCH_NOMINATION).execute();
        }
    };

    @Override
    public void onStart() {
        // The receiver is registered in onStart and unregistered in onStop, and again in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshMessageReceiver,
                new IntentFilter(REFRESH_BROADCAST_ACTION));
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops broadcasts from starting fetches while the fragment is not visible.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshMessageReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshMessageReceiver);
        super.onDestroy();
    }
}
