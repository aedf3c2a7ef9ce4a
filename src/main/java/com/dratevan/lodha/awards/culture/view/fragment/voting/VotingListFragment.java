/*
 * Loads the voting categories for the logged-in user in the background and shows them as an
 * expandable list, one group per category with its nominees as children. A fetch starts in
 * onActivityCreated, or when the adapter calls onRefreshVotingList. BackgroundTask builds the
 * request from stored user data, sends it and parses the reply, and onPostExecute rebuilds the
 * static VotingAwardBuilder lists through addToList before notifying the adapter. The adapter is
 * created in onAttach over that same static ITEMS list, so it shows whatever addToList last left
 * there. Expanding a group collapses the one opened before it.
 */
package com.dratevan.lodha.awards.culture.view.fragment.voting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.request.GetVotingPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.request.QueryParameterMap;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.Associate;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.ResponseVotingPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.UserDetail;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.VotingAwardBuilder;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hosting context must implement OnListFragmentInteractionListener or onAttach throws, and the
 * toast callback is only set through newInstance.
 */
public class VotingListFragment extends Fragment implements  CustomVotingListRecyclerViewAdapter.RefreshVotingListListener{

    /**
     * Bundle key read in onCreate; without arguments mColumnCount keeps its default of 1.
     */
    public static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Reused by the background task for both the request user type and the response type, so each
     * parse sets it just before use.
     */
    private Type type;
    private Gson gson;

    DratevanSecurePreferences securePreferences;
    private OnListFragmentInteractionListener mListener;
    private ILoginFacade loginFacade;
    private ITopFiveFacade topFiveFacade;
    private CustomVotingListRecyclerViewAdapter customVotingListRecyclerViewAdapter;
    private ExpandableListView expandableListView;
    private TextView tvError;
    private ISpotAwardFacade spotAwardFacade;
    private String teamCitation = "";
    private String individualCitation = "";
    /**
     * -1 means no group has been expanded yet, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;
    /**
     * Set only by newInstance; when the fragment is built through the no-argument constructor this
     * stays null and onPostExecute skips the toast.
     */
    public IShowVotingToast iShowVotingToast;
    public static final String REFRESH_BROADCAST_ACTION = "com.dratevan.lodha.awards.culture.view.fragment.voting_Refresh";

    private ArrayList finalName;
    private ArrayList deptName;
    private ArrayList selfName;
    private ArrayList selfDept;

    /**
     * The cast throws ClassCastException if the given fragment does not implement
     * IShowVotingToast.
     */
    public static VotingListFragment newInstance(Fragment prop, int columnCount) {
        VotingListFragment fragment = new VotingListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.iShowVotingToast = (IShowVotingToast) prop;
        fragment.setArguments(args);
        return fragment;
    }

    public VotingListFragment() {

    }

    public interface  IShowVotingToast{
        void showVotingToast(String msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_expandable_list, container, false);
        init(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch runs when there is no saved state, or when the static ITEMS list is empty. A
        // restored fragment otherwise relies on whatever is already in the static ITEMS list.
        setRetainInstance(true);
        if (null == savedInstanceState || VotingAwardBuilder.ITEMS.isEmpty()) {
            //getData
            new BackgroundTask(getContext(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.FETCH_VOTING).execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onAttach runs before any state is saved, so the adapter already exists when its group
        // count is read here.
        outState.putInt("size", customVotingListRecyclerViewAdapter.getGroupCount());
    }

    private void init(View view) {
        expandableListView = (ExpandableListView) view.findViewById(R.id.elvList);
        // onAttach runs before onCreateView, so the adapter built there is already set when the
        // list is bound.
        expandableListView.setAdapter(customVotingListRecyclerViewAdapter);

        tvError = (TextView) view.findViewById(R.id.tvError);
        gson = new Gson();
        // Beans are looked up by name; the spot award and top five facades supply the name and
        // department lists used by addToList.
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", getActivity());
        spotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", getActivity());
        topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade",getActivity());

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //to keep only one parent opened in expandable list
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    // Example: with group 2 open, expanding group 5 collapses 2 and records 5;
                    // expanding 5 again collapses nothing.
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        securePreferences = new DratevanSecurePreferences(getContext(), "lodhaPreference", "PREFERENCES_PASSWORD_PLACEHOLDER", true);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter wraps the static ITEMS list itself, so clearing and refilling that list in
        // addToList followed by notifyDataSetChanged is how new data reaches the screen. Passing
        // this makes the fragment the adapter's refresh listener.
        customVotingListRecyclerViewAdapter = new CustomVotingListRecyclerViewAdapter(getActivity(),VotingAwardBuilder.ITEMS,this);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached host.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    private enum Tasks {
        FETCH_VOTING
    }

    public interface OnListFragmentInteractionListener {

        void onListFragmentInteraction(VotingAwardBuilder.VotingChildPojo item);
    }


    /**
     * Rebuilds the static item lists from a parsed reply: one parent entry per category and one
     * child per associate. Each associate's user names are joined with commas, e.g. users A and B
     * give "A,B", which is split back into ["A", "B"] for the facade lookups. Categories whose
     * expiry has passed are dropped, and the rest are sorted.
     */
    private void addToList(ResponseVotingPojo responseVotingPojo) {
        // The expiry string is cut at its first dot before parsing, so a fractional-seconds suffix
        // does not break this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // Clearing both collections first means each successful fetch replaces the list rather
            // than adding to it.
            VotingAwardBuilder.ITEMS.clear();
            VotingAwardBuilder.ITEM_MAP.clear();
            if (responseVotingPojo.getData().size() > 0) {

                for (int w = 0; w < responseVotingPojo.getData().size(); w++) {

                    Data data = responseVotingPojo.getData().get(w);
                    List<VotingAwardBuilder.VotingChildPojo> childList = new ArrayList<>();

                    if (data.getAssociates() != null && data.getAssociates().size() > 0) {

                        for (int x = 0; x < data.getAssociates().size(); x++) {

                            Associate associate = data.getAssociates().get(x);

                            StringBuilder userName = new StringBuilder();
                            individualCitation = "";
                            for (int i = 0; i < associate.getUserDetails().size(); i++) {

                                UserDetail userDetail = associate.getUserDetails().get(i);
                                if(i==0){
                                    userName.append(userDetail.getUserName());
                                }
                                else {
                                    userName.append("," + userDetail.getUserName());
                                }
                                // individualCitation is reset per associate above, so an associate
                                // with no user details has an empty individual citation.
                                individualCitation = userDetail.getCitation();
                            }
                            // Taken from the associate, so it applies to every user in that
                            // associate.
                            teamCitation = associate.getCitation();
                            if (userName != null && !userName.equals("")) {
                                ArrayList nameList = new ArrayList();
                                nameList.addAll(java.util.Arrays.asList(userName.toString().split(",")));
                                // One entry per user. The four result lists are fields and are
                                // reused by each child built below.
                                finalName = spotAwardFacade.getAssociateNamearray(nameList);
                                deptName = spotAwardFacade.getAssociateDepartmentName(nameList);

                                selfName = topFiveFacade.selfName(nameList);
                                selfDept =  spotAwardFacade.selfDept(nameList);
                            }

                            // Citation choice: an Individual category uses the last user's
                            // citation, a Team category uses the associate's citation, and if that
                            // choice is null or empty, or the subtype is neither, the category's
                            // own citation is used. For example, a Team category whose associate
                            // citation is empty falls back to data.getCitation().
                            if (data.getSubType() != null && data.getSubType().equalsIgnoreCase("Individual") && individualCitation != null && !individualCitation.equalsIgnoreCase("")) {
                                // The category is treated as voted only when its voted flag equals
                                // "Y", ignoring case; any other value gives false.
                                childList.add (new VotingAwardBuilder.VotingChildPojo(String.valueOf(associate.getTeamId()), "", associate.getTeamName(), userName.toString(), data.getConfValue(), data.getVoted().equalsIgnoreCase("Y") ? true : false, associate, individualCitation, associate.getIsVoted(),finalName,deptName,selfName,selfDept));
                            } else if (data.getSubType() != null && data.getSubType().equalsIgnoreCase("Team") && teamCitation != null && !teamCitation.equalsIgnoreCase("")) {
                                childList.add (new VotingAwardBuilder.VotingChildPojo(String.valueOf(associate.getTeamId()), "", associate.getTeamName(), userName.toString(), data.getConfValue(), data.getVoted().equalsIgnoreCase("Y") ? true : false, associate, teamCitation, associate.getIsVoted(),finalName,deptName,selfName,selfDept));
                            } else {
                                childList.add (new VotingAwardBuilder.VotingChildPojo(String.valueOf(associate.getTeamId()), "", associate.getTeamName(), userName.toString(), data.getConfValue(), data.getVoted().equalsIgnoreCase("Y") ? true : false, associate, data.getCitation(), associate.getIsVoted(),finalName,deptName,selfName,selfDept));
                            }
                        }
                    }

                        Date dateStart = null;
                        Date currentDate = null;
                        try {

                            // If parsing fails, dateStart stays null and the stack trace is
                            // printed.
                            String strStartDate = data.getExpiryDate();
                            String[] parts = strStartDate.split("\\.");
                            dateStart = sdf.parse(parts[0]);


                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        VotingAwardBuilder.VotingPatentPojo votingPatentPojo = new VotingAwardBuilder.VotingPatentPojo(String.valueOf(data.getCategoryId()), data.getConfDesc(), childList, dateStart,data,data.getSubType());

                        // Each category is added first and removed again if already expired.
                        // Example: an expiry one minute ago gives millisec of about -60000, so the
                        // item is removed; exactly now gives 0 and is removed too.
                        VotingAwardBuilder.addItem(votingPatentPojo);
                        currentDate = new Date();
                        long millisec = votingPatentPojo.getDateExpire().getTime() - currentDate.getTime();
                        if (millisec <= 0) {
                            VotingAwardBuilder.removeItem(votingPatentPojo);
                        }
                    }
                    // Sorting uses the parent item's own ordering and runs once, after all
                    // categories are added.
                    Collections.sort(VotingAwardBuilder.ITEMS);

                }
            }
         catch (Exception e) {
            // Any exception, such as a null field in the reply, stops the loop here and skips the
            // sort, leaving ITEMS with only the categories added before the failure.
            e.printStackTrace();
        }
    }


    /**
     * The response and the parsed pojo are kept in fields, so onPostExecute reads what
     * doInBackground produced. The superclass is given the flag and dialog type that control its
     * progress dialog.
     */
    private class BackgroundTask extends BaseTask {

        Response response;
        ResponseVotingPojo responseVotingPojo;
        private Tasks tasks;
        private Context context;

        public BackgroundTask(Context context, boolean shouldShow, SyncDialogType processingDialog, Tasks tasks) {
            super(context, shouldShow, processingDialog);
            this.tasks = tasks;
            this.context = context;
        }

        @Override
        protected Response doInBackground(Void... params) {
            GetVotingPojo getVotingPojo = new GetVotingPojo();
            getVotingPojo.setEntity(Constants.votingCategory);
            getVotingPojo.setIdentifier(Constants.getVotCategoryDetails);
            getVotingPojo.setAction(Constants.get);
            getVotingPojo.setType(Constants.transaction);

            QueryParameterMap queryParameterMap = new QueryParameterMap();
            // The stored user table id is the only query parameter sent.
            String loginUserId = securePreferences.getString("userTableId");
            String credentialValue = loginUserId;
            queryParameterMap.setUserTableId(credentialValue);

            User user = User.getInstance(context);
            type = new TypeToken<com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.request.User>() {
            }.getType();

            // The app's user JSON is mapped by Gson onto the request's own User type, after which
            // the version fields are set on that copy.
            com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.request.User userNw = gson.fromJson(user.createUserJSON().toString(), type);
            userNw.setVersion("4.0.0");
            userNw.setCheckVersion(Constants.True);

            getVotingPojo.setUser(userNw);
            getVotingPojo.setQueryParameterMap(queryParameterMap);
            getVotingPojo.setAction(Constants.get);
            getVotingPojo.setData(new ArrayList());

            // The request goes out as JSON, with the user's auth value sent alongside it.
            response = DefaultCultureCommunicationService.getInstance(context).getData(gson.toJson(getVotingPojo), user.getAuthValue());
            if (response != null && response.isSuccess()) {

            // The reply's message, status and data string are rebuilt into one JSON object so Gson
            // can map it onto ResponseVotingPojo in a single call. If the data string is not a
            // JSON array, the exception is printed and the object is parsed without a data key.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("message", response.getMessage());
                jsonObject.put("status", response.getStatus());
                JSONArray jsonArray = new JSONArray(response.getDataString());
                jsonObject.put("data", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

                type = new TypeToken<ResponseVotingPojo>() {
                }.getType();

                DratevanLogger.info("VotingListFragment : json" + jsonObject.toString());
                responseVotingPojo = gson.fromJson(jsonObject.toString(), type);
                // addToList runs in onPostExecute, on the main thread, only for a non-empty result.
                // An empty result leaves the previous ITEMS untouched, and onPostExecute shows the
                // empty view instead.
            }
            return response;
        }
        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // A null or failed response changes nothing on screen: the previous list and error
            // view stay as they were.
            if (response != null && response.isSuccess()) {

                if (responseVotingPojo.getData().size() > 0) {
                    // The list and views change here, on the main thread, not in the background load.
                    addToList(responseVotingPojo);
                    tvError.setVisibility(View.GONE);
                    expandableListView.setVisibility(View.VISIBLE);
                    customVotingListRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    // An empty result shows the error view in place of the list, plus a toast when
                    // a callback was supplied.
                    tvError.setVisibility(View.VISIBLE);
                    expandableListView.setVisibility(View.GONE);
                    if (iShowVotingToast != null) {
                        iShowVotingToast.showVotingToast("No Nominations To Vote Yet.");
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshVotingList(){
        new BackgroundTask(getActivity(), true, BaseTask.SyncDialogType.PROCESSING_DIALOG, Tasks.FETCH_VOTING).execute();

    }

}
