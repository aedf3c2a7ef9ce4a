/*
 * Drives an expandable voting list: each group is an award category with a time-left label, and
 * each child is a nominee card with names, departments, initials and a vote button. getGroupView
 * and getChildView inflate rows or reuse them, then pass the data to ParentViewHolder.bind or
 * ChildViewHolder.bind; each holder is kept in its row's tag. Confirming a vote calls
 * voteAssociate, which builds a SetVotingPojo and sends it through BackgroundTask; on success the
 * RefreshVotingListListener is told to reload. The login user's id, name and department are read
 * from secure preferences when a child holder is created and stored on the adapter, and
 * voteAssociate later sends that id.
 */
package com.dratevan.lodha.awards.culture.view.fragment.voting;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.model.DefaultCultureCommunicationService;
import com.dratevan.lodha.awards.culture.model.ICultureCommunicationService;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.Associate;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.get.response.UserDetail;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.QueryParameterMap;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.SetVotingPojo;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.VotingNominee;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.VotingAwardBuilder;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.interfaces.OnCustomAlertDialogClickListener;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * Adapter for an ExpandableListView. The holders extend RecyclerView.ViewHolder only to carry
 * their views, and each is stored in its row's tag so recycled rows can find it again.
 */
public class CustomVotingListRecyclerViewAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order. Each group's getVotingChildPojos() supplies its children, so group
     * and child positions index straight into this list.
     */
    private final List<VotingAwardBuilder.VotingPatentPojo> votingPatentPojos;
    private Context context;
    /**
     * Static, so every adapter instance shares it. It is set to the nominee's isVoted value when a
     * vote is confirmed.
     */
    static String votedID = "";
    private Gson gson;
    /**
     * Called after a vote request succeeds so the owner can reload the list.
     */
    private RefreshVotingListListener refreshVotingListListener;
    String teamName = "";
    private ILoginFacade loginFacade;
    /**
     * Gson type token for the request User; it is rebuilt on each vote.
     */
    private Type type;
    /**
     * These three are filled from secure preferences each time a ChildViewHolder is created and
     * stay empty until then. voteAssociate sends loginUserId as the submitter.
     */
    private String loginUserId = "";
    private String loginUserName = "";
    private String loginUserDeptName = "";
    /**
     * Source of the login id, name, department and first and last name that the child holders
     * read.
     */
    DratevanSecurePreferences  securePreferences;

    /**
     * The list is stored as given, so the counts and views below read it live.
     */
    public CustomVotingListRecyclerViewAdapter(Context context, List<VotingAwardBuilder.VotingPatentPojo> votingPatentPojos, RefreshVotingListListener refreshVotingListListener) {
        this.context = context;
        this.votingPatentPojos = votingPatentPojos;
        gson = new Gson();
        this.refreshVotingListListener = refreshVotingListListener;
        securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "<SECURE_PREFERENCES_KEY>", true);

    }

    @Override
    public int getGroupCount() {
        return votingPatentPojos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects every group to have a non-null child list.
        return votingPatentPojos.get(groupPosition).getVotingChildPojos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return votingPatentPojos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return votingPatentPojos.get(groupPosition).getVotingChildPojos().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Takes the holder from convertView's tag when the row is reused, binds the group, then
     * replaces the click listener. isExpanded is captured at bind time, so a click toggles based
     * on the state from when the row was last drawn.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        try {
            ParentViewHolder parentViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_voting_parant_list_item, parent, false);
                parentViewHolder = new ParentViewHolder(convertView);
            } else {
                parentViewHolder = (ParentViewHolder) convertView.getTag();
            }

            // Binding runs before the listener is set, so the time label is current when a click
            // reads it.
            parentViewHolder.bind(votingPatentPojos.get(groupPosition));
            final ParentViewHolder holder = parentViewHolder;

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The expired check compares the label's display text, so it relies on bind
                    // writing exactly the R.string.Expired text.
                    if (isExpanded) {
                        ((ExpandableListView) parent).collapseGroup(groupPosition);
                    } else {
                        ((ExpandableListView) parent).expandGroup(groupPosition);
                        // Expired groups are not kept open
                        if (holder.ftvTime.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.Expired))) {
                            ((ExpandableListView) parent).collapseGroup(groupPosition);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only logged, and the row is still returned.
            e.printStackTrace();
        }
        return convertView;


    }

    /**
     * Follows the same reuse pattern as groups. The child holder also receives its parent group,
     * for the subtype and the server object.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_voting_child_list_item, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.bind(votingPatentPojos.get(groupPosition).getVotingChildPojos().get(childPosition), votingPatentPojos.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; voting happens only through the button inside the child
        // row.
        return false;
    }

    /**
     * Holds the category name and the time-left label. When a CountDownTimer is running, it is
     * kept in ftvTime's tag.
     */
    private class ParentViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView ftvTeamName;
        private TextView ftvTime;
        private TextView subType;

        private ParentViewHolder(View view) {
            super(view);
            this.view = view;
            ftvTeamName = (TextView) view.findViewById(R.id.ftvNominationCategoryName);
            ftvTime = (TextView) view.findViewById(R.id.ftvTime);
            // Ties the countdown to the row's window attachment: detaching cancels it, and
            // attaching cancels it and starts it again. Restarting causes no drift, because each
            // tick recomputes the time left from the current clock.
            ftvTime.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getTag() instanceof CountDownTimer) {
                        ((CountDownTimer) v.getTag()).cancel();
                        ((CountDownTimer) v.getTag()).start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (v.getTag() instanceof CountDownTimer) {
                        ((CountDownTimer) v.getTag()).cancel();
                    }
                }
            });

            // Stored so getGroupView can fetch this holder from a recycled row.
            this.view.setTag(this);

            subType = (TextView) view.findViewById(R.id.subType);

        }


        private void bind(final VotingAwardBuilder.VotingPatentPojo votingPatentPojo) {

            // A non-empty subtype is appended in brackets; for example, team "Sales" with subtype
            // "Team" shows "Sales  ( Team )". A null or empty subtype shows the name alone.
            if (votingPatentPojo.getSubType() != null && !votingPatentPojo.getSubType().equalsIgnoreCase("")) {
                ftvTeamName.setText(votingPatentPojo.getTeamName() + "  ( " + votingPatentPojo.getSubType() + " )");
            } else {
                ftvTeamName.setText(votingPatentPojo.getTeamName());
            }

            try {
                // Stop any timer left on a recycled view
                if (ftvTime.getTag() != null) {
                    try {
                        // Clearing the tag stops the attach listener from restarting the old
                        // group's timer on this reused row.
                        CountDownTimer countDownTimer = (CountDownTimer) ftvTime.getTag();
                        countDownTimer.cancel();
                        ftvTime.setTag(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Without an expiry date, the time label is left unchanged.
                if (votingPatentPojo.getDateExpire() != null) {
                    final Date cDate = new Date();
                    String fDate = new SimpleDateFormat("dd MMM yyyy").format(cDate);


                    Date cDate11 = votingPatentPojo.getDateExpire();
                    String fDate11 = new SimpleDateFormat("dd MMM yyyy").format(cDate11);

                    Date current_date = new Date();
                    // after() is strict, so a time exactly at expiry still counts as open. It then
                    // falls into the countdown, and the first tick shows Expired.
                    if (!(current_date.after(votingPatentPojo.getDateExpire()))) {

                        long days;
                        final long milliSecondsPerDay = 86400000; //Milliseconds in a day

                        // Whole days come from integer division. For example, 36 hours left gives
                        // 1 and shows " 1 Day left" (%2d pads to width two), and 49 hours gives 2.
                        // A remainder under one day is dropped, so 23 hours gives 0 and falls
                        // through to the countdown.
                        days = (votingPatentPojo.getDateExpire().getTime() - current_date.getTime()) / milliSecondsPerDay;
                        if (days > 0) {
                            if (days == 1) {
                                ftvTime.setText(String.format("%2d", days) + " Day left");

                            } else {

                                ftvTime.setText(String.format("%2d", days) + " Days left");

                            }
                        } else {
                            // Less than a day left: show a live hours/minutes countdown
                            CountDownTimer countDownTimer = new CountDownTimer(votingPatentPojo.getDateExpire().getTime(), 1000) {

                                // Fires every second but recomputes the remaining time from the
                                // expiry date and the clock, not from millisUntilFinished. For
                                // example, diff 5,400,000 ms gives 1 hour and 30 minutes, shown as
                                // " 1 hrs 30 mins Left"; days and seconds are computed but not
                                // shown.
                                public void onTick(long millisUntilFinished) {
                                    Date now = new Date();
                                    long diff = votingPatentPojo.getDateExpire().getTime() - now.getTime();

                                    if (diff > 0) {
                                        final long milliSecondsPerDay = 86400000; //Milliseconds in a day
                                        long days = diff / milliSecondsPerDay;
                                        long Hours = diff / (60 * 60 * 1000) % 24;
                                        long Minutes = diff / (60 * 1000) % 60;
                                        long seconds = diff / 1000 % 60;
                                        ftvTime.setText(String.format("%2d", Hours) + " hrs " + String.format("%02d", Minutes) + " mins Left");

                                    } else {
                                        // When time runs out, the label switches to the Expired
                                        // text that the group click listener checks, and the timer
                                        // stops itself.
                                        ftvTime.setText(context.getResources().getString(R.string.Expired));

                                        cancel();
                                    }

                                }

                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                            // Tagged so the next bind or a detach can cancel it.
                            ftvTime.setTag(countDownTimer);


                        }
                    } else {
                        // Already past expiry, so no timer is created.
                        ftvTime.setText(context.getResources().getString(R.string.Expired));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Renders one nominee card. Its lists and strings persist between binds on a recycled row, so
     * bind clears nameList and rebuilds the joined strings each time.
     */
    private class ChildViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView ftvTeamName;
        private TextView ftvTeamMemberName;
        private TextView ftvDescription;
        private TextView ftvTeamNameInitials;
        private TextView ftvVote;
        private TextView citation;
        private ISpotAwardFacade spotAwardFacade;
        /**
         * The item bound most recently.
         */
        private VotingAwardBuilder.VotingChildPojo mItem;
        String name = "";
        String nameLi = "";
        String selfNameLi = "";
        private ISpotAwardFacade iSpotAwardFacade;
        private ITopFiveFacade topFiveFacade;
        String dept = "";
        String profileHeader = "";
        String deptLi = "";
        int index = 0;
        /**
         * Holds only the raw comma-separated members string. It is passed to
         * topFiveFacade.selfName when the item has no final names.
         */
        ArrayList nameList;
        /**
         * Replaced from the item on each bind, and may gain the logged-in user's name and
         * department.
         */
        ArrayList finalName;
        ArrayList selfName;
        ArrayList deptName;
        ArrayList selfDept;
        private TextView ftvdeptName;


        /**
         * Looks up the spot-award and top-five facades from IOCContainer and copies the login id,
         * name and department into the adapter fields. Those values are therefore refreshed
         * whenever a child row is created.
         */
        private ChildViewHolder(View view) {
            super(view);
            this.view = view;
            ftvTeamName = (TextView) view.findViewById(R.id.ftvNominationCategoryName);
            ftvTeamMemberName = (TextView) view.findViewById(R.id.ftvTeamMemberName);
            ftvTeamMemberName.setMovementMethod(new ScrollingMovementMethod());
            ftvDescription = (TextView) view.findViewById(R.id.ftvDescription);
            ftvTeamNameInitials = (TextView) view.findViewById(R.id.ftvTeamNameInitials);
            ftvVote = (TextView) view.findViewById(R.id.ftvVote);
            citation = (TextView) view.findViewById(R.id.citation);
            spotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", context);
            iSpotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", context);
            topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade", context);
            nameList = new ArrayList<>();
            finalName = new ArrayList<>();
            selfName = new ArrayList<>();
            deptName = new ArrayList<>();
            selfDept = new ArrayList<>();
            ftvdeptName = (TextView) view.findViewById(R.id.deptName);
            ftvTeamMemberName.setMovementMethod(new ScrollingMovementMethod());

            loginUserId = securePreferences.getString("userTableId");
            loginUserName = securePreferences.getString("userName");
            loginUserDeptName = securePreferences.getString("deptName");

            // Lets getChildView recover this holder from a recycled row.
            this.view.setTag(this);
        }


        /**
         * Fills the card in three passes: member names and initials, then name and department
         * pairs, then the vote button. Names come from the item's finalName list when it has
         * entries, otherwise from topFiveFacade.selfName over the raw member string, and failing
         * that from the raw string itself.
         */
        private void bind(final VotingAwardBuilder.VotingChildPojo votingChildPojo, final VotingAwardBuilder.VotingPatentPojo votingPatentPojo) {
            mItem = votingChildPojo;

            if (votingChildPojo.getTeamName() != null && !votingChildPojo.getTeamName().trim().equalsIgnoreCase("")) {
                ftvTeamName.setText(votingChildPojo.getTeamName());
            } else {
                ftvTeamName.setText("");
            }

            ftvTeamMemberName.setText("");

            // Keeps nameList to the single members string of this item instead of letting it grow
            // across binds.
            if (nameList != null) {
                nameList.clear();
            }
            nameList.add(votingChildPojo.getMembersName());
            //For citation
            if (votingChildPojo.getCitation() != null && !votingChildPojo.getCitation().equalsIgnoreCase("")) {
                citation.setVisibility(View.VISIBLE);
                citation.setText(votingChildPojo.getCitation());
            } else {
                citation.setVisibility(View.GONE);
            }

            DratevanLogger.info("CustomVotingListRecyclerViewAdapter : nameList " + nameList.toString());

            finalName = votingChildPojo.getFinalName();
            deptName = votingChildPojo.getDeptName();
            // Splits on commas without trimming, so "a, b" yields " b". A member therefore matches
            // loginUserName only when spelled exactly the same apart from case.
            String splitMemberName[] = votingChildPojo.getMembersName().split(",");


            DratevanLogger.info("CustomVotingListRecyclerViewAdapter : finalName " + finalName);

            String fName = securePreferences.getString("firstName");
            String lName = securePreferences.getString("lastName");
            String fullName = fName + " " + lName;

            nameLi = "";
            if (finalName != null && finalName.size() > 0) {


                // If the logged-in user is a member but their full name (first plus last from
                // preferences) is missing from finalName, their department and single display name
                // are appended. This keeps both lists aligned by index for the department text
                // below.
                for (int i = 0; i < splitMemberName.length; i++) {
                    if (splitMemberName[i].equalsIgnoreCase(loginUserName)) {
                        DratevanLogger.debug("CustomVotingListRecyclerViewAdapter::bind()::Inside if::" + "splitMemberName[i]::" + splitMemberName[i]);
                        if (!finalName.contains(fullName)) {// This if block to add self name after subtype (as well as dept.).//
                            deptName.add(loginUserDeptName);
                            finalName.add(topFiveFacade.selfNameSingle(loginUserName));
                        }
                    }
                }


                // Joins names with commas and no spaces, so ["ab cd", "ef"] gives "ab cd,ef".
                // profileHeader is overwritten on every pass, so the card shows the initials of
                // the last name, here "E".
                for (int m = 0; m < finalName.size(); m++) {

                    if (finalName.size() - 1 != m) {

                        nameLi = nameLi + finalName.get(m).toString() + ",";

                    } else {
                        nameLi = nameLi + finalName.get(m).toString();
                    }
                    index = finalName.get(m).toString().indexOf(" ");
                    StringBuilder stringBuilder = new StringBuilder();

                    // Team items take initials from the team
                    // name, others from the member name.
                    if ("Team".equalsIgnoreCase(votingPatentPojo.getSubType())) {   //for subType team
                        try {
                            if (votingChildPojo.getTeamName() != null && !votingChildPojo.getTeamName().equalsIgnoreCase("")) {
                                // Runs of whitespace collapse to one space first, so "Red   Ops
                                // Team" gives "RO"; a one-word name gives a single letter.
                                String teamName = votingChildPojo.getTeamName().trim().replaceAll("\\s+", " ");
                                String teamNameSplited[] = teamName.split(" ");

                                for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++) { //initials of the first two words
                                    stringBuilder.append(teamNameSplited[i].charAt(0));
                                }
                            }
                            profileHeader = stringBuilder.toString().toUpperCase();
                        } catch (Exception e) {
                            // A team name made only of spaces trims to empty, and charAt(0) then
                            // throws. The exception is logged, and profileHeader keeps its
                            // previous value.
                            e.printStackTrace();
                        }

                    } else {                //for subType individual
                        try {
                            // Applies the same two-word rule to each final name, so "ab  cd ef"
                            // gives "AC".
                            if ((finalName != null) & (finalName.get(m) != null) && !finalName.get(m).toString().equalsIgnoreCase("")) {

                                String memberNameStr = finalName.get(m).toString().trim().replaceAll("\\s+", " ");
                                String memberNameSplited[] = memberNameStr.split(" ");

                                for (int i = 0; i < (memberNameSplited.length == 1 ? memberNameSplited.length : 2); i++) { //initials of the first two words
                                    stringBuilder.append(memberNameSplited[i].charAt(0));
                                }
                            }

                            profileHeader = stringBuilder.toString().toUpperCase();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                ftvTeamMemberName.setText(nameLi);
            } else {
                selfNameLi = "";
                // Used when finalName is null or empty. The facade resolves names from the raw
                // members string, and the results are joined with commas in the same way.
                selfName = topFiveFacade.selfName(nameList);

                if (selfName != null && selfName.size() > 0) {
                    for (int m = 0; m < selfName.size(); m++) {
                        if (selfName.size() - 1 != m) {
                            selfNameLi = selfNameLi + selfName.get(m).toString() + ",";

                        } else {

                            selfNameLi = selfNameLi + selfName.get(m).toString();
                        }
                        StringBuilder stringBuilder = new StringBuilder();

                        if ("Team".equalsIgnoreCase(votingPatentPojo.getSubType())) {   //for team subType
                            try {
                                String teamName = votingChildPojo.getTeamName().trim().replaceAll("\\s+", " ");
                                String teamNameSplited[] = teamName.split(" ");

                                if (votingChildPojo.getTeamName() != null && !votingChildPojo.getTeamName().trim().equalsIgnoreCase("")) {
                                    for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++) { //initials of the first two words
                                        stringBuilder.append(teamNameSplited[i].charAt(0));
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Initials from this path are stored as built; they are upper-cased
                            // when set on the view below.
                            profileHeader = stringBuilder.toString();
                        } else {
                            index = selfName.get(m).toString().indexOf(" ");

                            try {
                                String selfNameStr = selfName.get(m).toString().trim().replaceAll("\\s+", " ");
                                String selfNameSplited[] = selfNameStr.split(" ");

                                if (selfName.get(m).toString() != null && !selfName.get(m).toString().equalsIgnoreCase("")) {
                                    for (int i = 0; i < (selfNameSplited.length == 1 ? selfNameSplited.length : 2); i++) { //initials of the first two words
                                        stringBuilder.append(selfNameSplited[i].charAt(0));
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            profileHeader = stringBuilder.toString();
                        }

                    }


                    ftvTeamMemberName.setText(selfNameLi);

                } else {
                    // If the facade returns nothing, the raw members string is shown as received.
                    ftvTeamMemberName.setText(votingChildPojo.getMembersName());
                }

            }

            deptLi = "";

            // Pairs each name with its department, with a blank line between people: finalName
            // ["ab","cd"] and deptName ["HR","IT"] give "ab\nHR\n\ncd\nIT". It indexes finalName
            // by deptName's positions, so finalName needs at least as many entries.
            if (deptName != null && deptName.size() > 0) {
                for (int m = 0; m < deptName.size(); m++) {
                    if (deptName.size() - 1 != m) {
                        deptLi = deptLi + finalName.get(m).toString() + "\n" + deptName.get(m).toString() + "\n\n";

                    } else {
                        deptLi = deptLi + finalName.get(m).toString() + "\n" + deptName.get(m).toString();
                    }
                }


                ftvdeptName.setText(deptLi);

            } else {
                dept = "";
                selfDept = votingChildPojo.getSelfDept();
                // The fallback pairs selfDept with selfName by index. selfName is the holder field
                // last set by the selfName path, so the two lists must line up.
                if (selfDept != null && selfDept.size() > 0) {
                    for (int m = 0; m < selfDept.size(); m++) {
                        if (selfDept.size() - 1 != m) {
                            dept = dept + selfName.get(m).toString() + "\n" + selfDept.get(m).toString() + "\n\n";

                        } else {
                            dept = dept + selfName.get(m).toString() + "\n" + selfDept.get(m).toString();
                        }
                    }
                    ftvdeptName.setText(dept);
                }

            }

            ftvDescription.setText(votingChildPojo.getDescription());

            // Upper-cased here because the selfName path stores its initials as built.
            ftvTeamNameInitials.setText(profileHeader.toUpperCase());

            //Disable or hide vote button after voting
            if (votingChildPojo.isVoted()) {
                // Already voted: only the item whose votedAssociate is "Y" (any case) shows a
                // disabled "Voted" button with no click action. Other voted items hide the button
                // but keep its space, since INVISIBLE is used rather than GONE.
                if (votingChildPojo.getVotedAssociate() != null && !votingChildPojo.getVotedAssociate().trim().equalsIgnoreCase("") && votingChildPojo.getVotedAssociate().equalsIgnoreCase("Y")) {
                    ftvVote.setVisibility(View.VISIBLE);
                    ftvVote.setBackground(context.getResources().getDrawable(R.drawable.voting_button_disable));
                    ftvVote.setText("Voted");
                    ftvVote.setOnClickListener(null);

                } else {
                    ftvVote.setVisibility(View.INVISIBLE);
                }
            } else {
                // Not yet voted: the button is re-enabled and given a fresh listener, because a
                // recycled row may still carry another item's disabled state.
                ftvVote.setVisibility(View.VISIBLE);
                ftvVote.setText("Vote");
                ftvVote.setBackground(context.getResources().getDrawable(R.drawable.voting_button));
                ftvVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String name;
                        // The dialog names the team when the item has one, otherwise the joined
                        // member names, reading back the text bind just wrote.
                        if (votingChildPojo.getTeamName() != null && !votingChildPojo.getTeamName().equalsIgnoreCase("")) {
                            name = ftvTeamName.getText().toString();
                        } else {
                            name = ftvTeamMemberName.getText().toString();
                        }

                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


                        ConfirmVotingDilog confirmVotingDilog = new ConfirmVotingDilog(context, new OnCustomAlertDialogClickListener() {
                            @Override
                            public void positiveButtonOnClick(Context context) {
                                // getObject must hold the server Associate for the child and Data
                                // for the parent, or these casts fail.
                                votedID = ((Associate) votingChildPojo.getObject()).getIsVoted();
                                DratevanLogger.debug("***votedID***::" + votedID);

                                // Nothing else happens on confirm; the row changes only after the
                                // request succeeds and the owner reloads the list.
                                voteAssociate((Data) votingPatentPojo.getObject(), (Associate) votingChildPojo.getObject(), votingChildPojo.getCitation());

                            }

                            @Override
                            public void negativeButtonOnClick(Context context) {

                            }
                        }, "Vote Confirmation !", "Confirm your vote to " + name + "\nfor " + ftvDescription.getText().toString());
                        // Copies the dialog window's own attributes and widens it to full screen
                        // width. The dialog cannot be closed by the back button or by touching
                        // outside it.
                        lp.copyFrom(confirmVotingDilog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        confirmVotingDilog.getWindow().setAttributes(lp);
                        confirmVotingDilog.setCancelable(false);
                        confirmVotingDilog.setCanceledOnTouchOutside(false);
                        confirmVotingDilog.displayDialog();

                    }
                });
            }
        }
    }

    /**
     * Builds a single-entry submission. Category, subtype and code come from the group's Data,
     * team and nominees from the Associate, the citation from the card, and loginUserId is the
     * submitter.
     */
    private void voteAssociate(Data getData, Associate associate, String citation) {
        List<com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.Data> dataList = new ArrayList<>();

        com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.Data data = new com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.Data();
        data.setCategoryId(getData.getCategoryId());
        data.setSubType(getData.getSubType());
        DratevanLogger.debug("CustomVotingListRecyclerViewAdapter::voteAssociate::" + "citation::" + citation);
        data.setCitation(citation);
        data.setSubmittedBy(loginUserId);
        data.setTeamName(associate.getTeamName());
        data.setTeamId(associate.getTeamId());
        data.setCategoryCode(getData.getCategoryCode());
        List<VotingNominee> votingNominees = new ArrayList<>();
        VotingNominee votingNominee;

        // Adds one nominee per user detail, carrying only the user table id; per-user citations
        // are logged but not sent. Expects getUserDetails() to be non-null.
        for (UserDetail userDetail : associate.getUserDetails()) {
            votingNominee = new VotingNominee();
            votingNominee.setUserTableId(userDetail.getUserTableId());
            votingNominees.add(votingNominee);
            DratevanLogger.debug("CustomVotingListRecyclerViewAdapter::voteAssociate::" + "userDetail.getCitation()::" + userDetail.getCitation());
        }
        data.setVotingNominee(votingNominees);
        dataList.add(data);

        SetVotingPojo setVotingPojo = new SetVotingPojo();
        setVotingPojo.setType(Constants.transaction);
        setVotingPojo.setEntity(Constants.votingSubmission);
        setVotingPojo.setAction(Constants.add);

        setVotingPojo.setQueryParameterMap(new QueryParameterMap());

        setVotingPojo.setData(dataList);
        User user = User.getInstance(context);
        // Converts the app User into the request User by writing it to JSON and parsing that back
        // with Gson, then sets the version and check flag.
        type = new TypeToken<com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.User>() {
        }.getType();
        com.dratevan.lodha.awards.culture.pojo.network_pojo.voting.set.request.User userNw = gson.fromJson(user.createUserJSON().toString(), type);
        userNw.setVersion("4.0.0");
        userNw.setCheckVersion(Constants.True);
        setVotingPojo.setUser(userNw);
        // Runs the request off the main thread behind a processing dialog;
        // BackgroundTask.onPostExecute handles the result.
        new BackgroundTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, setVotingPojo, Task.VOTE).execute();
    }

    private void odDialog() {
    }

    /**
     * Implemented by the screen that owns this adapter, and called only after a successful vote.
     */
    public interface RefreshVotingListListener {
        void onRefreshVotingList();
    }

    /**
     * Carries one request object and a Task. Only VOTE is handled here; other tasks fall back to
     * BaseTask.doInBackground.
     */
    private class BackgroundTask extends BaseTask {

        private Context context;
        private Object object;
        private Task task;

        public BackgroundTask(Context context, final boolean shouldShowProgressDialog, final SyncDialogType dialogType, Object object, final Task task) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.task = task;
            this.object = object;
        }

        @Override
        protected Response doInBackground(Void... params) {

            final Response data;
            switch (task) {
                case VOTE:
                    final ICultureCommunicationService iCultureCommunicationService = new DefaultCultureCommunicationService(context);
                    // The request is serialized with the adapter's Gson and sent with the current
                    // user's auth value.
                    data = iCultureCommunicationService.getData(gson.toJson(object), User.getInstance(context).getAuthValue());
                    break;
                default:
                    data = super.doInBackground(params);
                    break;
            }
            return data;
        }

        @Override
        protected void onPostExecute(final Response response) {
            // A null or unsuccessful response shows a toast and leaves the list as it is; success
            // triggers the refresh listener.
            if (response != null && response.isSuccess()) {

                switch (task) {
                    case VOTE:
                        refreshVotingListListener.onRefreshVotingList();
                        break;
                }

            } else {
                Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
            // BaseTask's own post-execute step runs after the result is handled.
            super.onPostExecute(response);
        }
    }

    /**
     * The kinds of work BackgroundTask can run; VOTE is the only one.
     */
    private enum Task {
        VOTE
    }
}
