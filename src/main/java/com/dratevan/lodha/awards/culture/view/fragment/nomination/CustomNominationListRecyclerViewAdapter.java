/*
 * Feeds an ExpandableListView with nomination award categories as groups and the nominations under
 * each category as children. Group rows show the category name with its subtype and an arrow when
 * children exist. They also show the time left until expiry. While a category is open, its add
 * icon opens the individual or team nomination screen. Once it has expired, the group is removed
 * through NominationAwardBuilder and the list is refreshed. Child rows show the team name,
 * citation, members with their departments, and an initials badge. ParentViewHolder.bind stores
 * the group's Data in the shared data field, and ChildViewHolder.bind later reads it to choose
 * between team and individual initials, so a group must be bound before its children.
 */
package com.dratevan.lodha.awards.culture.view.fragment.nomination;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.Model.ITopFiveFacade;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.nomination.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.NominationAwardBuilder;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.NominationAwardBuilder.NominationAwardChildPojo;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.NominationAwardBuilder.NominationAwardPatentPojo;
import com.dratevan.lodha.awards.culture.view.activity.add_nomination.associate.AssociateNominationActivity;
import com.dratevan.lodha.awards.culture.view.activity.add_nomination.team.TeamNominationActivity;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.Constants;
import com.dratevan.lodha.common.Message;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.login.model.ILoginFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

/**
 * Adapts a list of group pojos, each holding its own child pojos, to an ExpandableListView; row
 * views are recycled through holder objects kept in each view's tag.
 */
public class CustomNominationListRecyclerViewAdapter extends BaseExpandableListAdapter
{
    /**
     * Backing list, held as passed to the constructor; group and child positions index straight
     * into it and its child lists, so counts and lookups follow any change made to that list
     * elsewhere.
     */
    private List<NominationAwardPatentPojo> nominationAwardPatentPojos;
    /**
     * Read by child holders for the logged-in user's name, department, first name and last name.
     */
    DratevanSecurePreferences securePreferences;

    /**
     * Data of the group most recently bound, or last passed to switchToAddNomination; child binds
     * read its subtype.
     */
    private Data data;

    private Context context;
    /**
     * Assigned from the IOC container by each ChildViewHolder constructor.
     */
    private ISpotAwardFacade iSpotAwardFacade;

    public CustomNominationListRecyclerViewAdapter(Context context, List<NominationAwardPatentPojo> items)
    {
        this.context = context;
        this.nominationAwardPatentPojos = items;
        // Created with the adapter so it already exists when the first child holder reads user
        // details from it.
        securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);

    }

    @Override
    public int getGroupCount()
    {
        // One group row per list entry; an empty list shows no rows.
        return nominationAwardPatentPojos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // The group's own child list sets the count, so it must not be null.
        return nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return nominationAwardPatentPojos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions, which is why hasStableIds returns false: after an item is
        // removed, the same id points at a different item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids repeat across groups, since each group's first child is 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
    {
        ParentViewHolder parentViewHolder;
        // New rows are inflated and get a holder that stores itself in the view's tag; recycled
        // rows get that holder back from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_nomination_parant_list_item, parent, false);
            parentViewHolder = new ParentViewHolder(convertView);
        }
        else
        {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        // Binding also updates the adapter's data field and resets the add icon, arrow and timer
        // for this row.
        parentViewHolder.bind(nominationAwardPatentPojos.get(groupPosition));

        // bind clears the arrow image, so only groups with children get the dropdown arrow;
        // childless groups show none and skip every arrow animation below.
        if (nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().size() > 0)
        {
            parentViewHolder.ivArrow
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.dropdown_arrow));
        }
        final ParentViewHolder holder = parentViewHolder;
        // isExpanded is the value captured when the row was bound. The parent is cast to
        // ExpandableListView, so this adapter works only inside one.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An expanded group is collapsed and runs expandAnimation; a collapsed one is
                // expanded and runs collapseAnimation.
                if (isExpanded)
                {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                    if (nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().size()>0)
                    {
                        expandAnimation(holder.ivArrow);
                    }
                }
                else
                {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                    if (nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().size()>0)
                    {
                        collapseAnimation(holder.ivArrow);
                    }
                }
            }
        });

        // The rotation is applied again on every bind because setFillAfter leaves the last
        // rotation on the ImageView, and a recycled row may still carry another group's arrow
        // state.
        if(isExpanded) {
            if (nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().size()>0)
            {
                expandAnimation(parentViewHolder.ivArrow);
            }
        }
        else {
            if (nominationAwardPatentPojos.get(groupPosition).getNominationAwardChildPojos().size()>0)
            {
                collapseAnimation(parentViewHolder.ivArrow);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildViewHolder childViewHolder;
        // Same recycling as for groups: inflate and create a holder once, then reuse the holder
        // from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_nomination_child_list_item, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
        }
        else
        {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The shared data field must already hold a bound group's Data, because the child bind
        // reads its subtype.
        childViewHolder.bind((NominationAwardChildPojo) nominationAwardPatentPojos.get(groupPosition)
                .getNominationAwardChildPojos()
                .get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    /**
     * Holds a child row's views plus scratch lists and strings reused across binds; the holder is
     * kept in the row's tag rather than managed by a RecyclerView.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder
    {

        public View view;
        public TextView ftvTeamName;
        public TextView ftvTeamMemberName;
        public TextView ftvDescription;
        public TextView ftvTeamNameInitials;
        public NominationAwardChildPojo mItem;
        public TextView citation;
        /**
         * Comma-joined final names, rebuilt on each bind.
         */
        String nameLi = "";
        /**
         * Comma-joined self names, built when there are no final names.
         */
        String selfNameLi = "";

        String deptLi = "";
        String dept = "";
        /**
         * Initials recomputed for each name in the loops; it ends up holding those of the last
         * name processed.
         */
        String profileHeader = "";
        /**
         * Position of the first space in the last self name processed, or -1 when it has none.
         */
        int index = 0;


        /**
         * finalName, deptName, selfName and selfDept are replaced by the pojo's own lists during
         * bind, so anything added to them is added to the pojo's lists.
         */
        ArrayList nameList;
        ArrayList finalName;
        ArrayList selfName;
        public TextView ftvdeptName;
        ArrayList deptName;
        ArrayList selfDept;
        private ITopFiveFacade topFiveFacade;
        private ILoginFacade loginFacade;
        private String loginUserName;
        private String loginUserDeptName;

        /**
         * Looks up the views and facades once per inflated row and reads the logged-in user's name
         * and department from preferences once, when the holder is created.
         */
        public ChildViewHolder(View view)
        {
            super(view);
            this.view = view;
            ftvTeamName = (TextView) view.findViewById(R.id.ftvNominationCategoryName);
            ftvTeamMemberName = (TextView) view.findViewById(R.id.ftvTeamMemberName);
            // Lets the member names text scroll within its own bounds.
            ftvTeamMemberName.setMovementMethod(new ScrollingMovementMethod());
            ftvDescription = (TextView) view.findViewById(R.id.ftvDescription);
            ftvTeamNameInitials = (TextView) view.findViewById(R.id.ftvTeamNameInitials);
            citation = (TextView) view.findViewById(R.id.citation);

            iSpotAwardFacade = (ISpotAwardFacade) IOCContainer.getInstance().getBean("spotAwardFacade", context);

            nameList = new ArrayList();
            finalName = new ArrayList();
            selfName = new ArrayList();
            deptName = new ArrayList();
            ftvdeptName = (TextView) view.findViewById(R.id.deptName);
            selfDept = new ArrayList();

            topFiveFacade = (ITopFiveFacade) IOCContainer.getInstance().getBean("topfivefacade",context);
            loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
            loginUserName  =securePreferences.getString("userName");
            loginUserDeptName = securePreferences.getString("deptName");

            // Stores the holder in the row's tag so getChildView can reuse it for recycled views.
            this.view.setTag(this);
        }

        /**
         * Fills the row in stages: team name and citation first, then the name list and initials
         * from the final names or, when there are none, from the self names. Next comes the
         * name-and-department block, and last the initials badge from the team name or, without
         * one, from the department block.
         */
        public void bind(NominationAwardChildPojo nominationAwardPojo)
        {
            mItem = nominationAwardPojo;

            // A null or blank team name clears the text. This matters because the badge step at
            // the end reads this TextView back.
            if (nominationAwardPojo.getTeamName() != null && !nominationAwardPojo.getTeamName()
                    .trim()
                    .equalsIgnoreCase(""))
            {
                ftvTeamName.setText(nominationAwardPojo.getTeamName());
            }
            else
            {
                ftvTeamName.setText("");
            }

            // nameList is created in the constructor, so clearing it leaves only the current
            // members string after the add below.
            if (nameList != null)
            {
                nameList.clear();
            }

            deptLi = "";

            if (nominationAwardPojo.getCitation() != null && !nominationAwardPojo.getCitation()
                    .equalsIgnoreCase(""))
            {
                citation.setText(nominationAwardPojo.getCitation());
            }
            else
            {
                citation.setText("");
            }

            nameList.add(nominationAwardPojo.getMembersName());

            finalName = nominationAwardPojo.getFinalName();
            deptName = nominationAwardPojo.getDeptName();

            // Members arrive as one comma-separated string, so getMembersName must not return
            // null. Entries are not trimmed, so in "A, B" the second entry is " B" and is compared
            // with its leading space.
            final String[] splitMemberName = nominationAwardPojo.getMembersName().split(",");


            // First and last name from preferences form fullName, e.g. "Alpha" and "Beta" give
            // "Alpha Beta"; it is used only to test whether the final names already include the
            // user.
            final String fName = securePreferences.getString("firstName");

            final String lName = securePreferences.getString("lastName");
            String fullName=fName+" "+lName;



            nameLi = "";

            // When final names exist they drive the name list and initials; otherwise the self
            // names in the else branch are used.
            if(finalName != null && finalName.size()>0)
            {



                // Add the logged-in user when listed among the members but missing from the final names
                for (int i = 0; i < splitMemberName.length; i++) {
                    if (splitMemberName[i].equalsIgnoreCase(loginUserName)) {
                        DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+ "::bind()::Inside if::splitMemberName[i]::" + splitMemberName[i]);


                        // The department and the name are appended together so finalName and
                        // deptName keep matching indexes for the department block. Both lists
                        // belong to the pojo, so the additions stay on it after this bind.
                        if (!finalName.contains(fullName) ){

                            deptName.add(loginUserDeptName);
                            finalName.add(topFiveFacade.selfNameSingle(loginUserName));

                        }
                    }
                }

                // Joins names with commas and no trailing comma: ["A","B"] gives "A,B". Initials
                // are recomputed for every name, so profileHeader keeps the last one's, or the
                // team's for the Team subtype.
                for (int m = 0; m < finalName.size(); m++)
                {

                    if (finalName.size() - 1 != m)
                    {
                        nameLi += finalName.get(m). toString() + ",";
                    }
                    else
                    {
                        nameLi += finalName.get(m).toString();
                    }

                    StringBuilder stringBuilder = new StringBuilder();

                    // Team subtype takes initials from the team name and any other subtype from
                    // the current member's name; data.getSubType() must not be null here.
                    if (data.getSubType().equalsIgnoreCase("Team"))
                    {
                        try
                        {
                            if (nominationAwardPojo.getTeamName() != null && !nominationAwardPojo.getTeamName()
                                    .equalsIgnoreCase(""))
                            {
                                String teamName = nominationAwardPojo.getTeamName()
                                        .trim()
                                        .replaceAll("\\s+", " ");
                                String[] teamNameSplited = teamName.split(" ");
                                // Takes the first letter of at most two words: "Quality Core Team"
                                // gives "QC", and a one-word "Ops" gives "O". Whitespace runs were
                                // collapsed first, so double spaces do not create empty words.
                                for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++)
                                {
                                    stringBuilder.append(teamNameSplited[i].charAt(0));
                                }
                            }
                        } catch (Exception e)
                        {
                            // A failure such as charAt on an empty word is printed, and the
                            // initials gathered so far are kept.
                            e.printStackTrace();
                        }

                        profileHeader = stringBuilder.toString().toUpperCase();
                    }
                    else
                    {
                        try
                        {
                            if (finalName != null & ((finalName.get(m) != null)) && !finalName.get(m)
                                    .toString()
                                    .equalsIgnoreCase(""))
                            {

                                // Example: "  Alpha   Beta Gamma" becomes "Alpha Beta Gamma",
                                // which gives "AB" after upper-casing.
                                String initialName = finalName.get(m).toString().trim().replaceAll("\\s+", " ");
                                String[] memberNameSplited = initialName.split(" ");

                                for (int i = 0; i < (memberNameSplited.length == 1 ? memberNameSplited.length : 2); i++)
                                {
                                    stringBuilder.append(memberNameSplited[i].charAt(0));
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        profileHeader = stringBuilder.toString().toUpperCase();
                    }


                }
            }

            else {






                // Self names are joined with commas the same way as final names.
                selfNameLi= "";
                selfName = nominationAwardPojo.getSelfName();
                if (selfName !=null && selfName.size() > 0)
                {



                    for (int m = 0; m < selfName.size(); m++)
                    {

                        if (selfName.size() - 1 != m)
                        {
                            selfNameLi += selfName.get(m).toString() + ",";
                        }
                        else
                        {
                            selfNameLi += selfName.get(m).toString();
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        if (data.getSubType().equalsIgnoreCase("Team"))
                        {
                            try
                            {
                                // Here the team name is trimmed before its null check, so a null
                                // team name throws, is caught, and leaves this iteration's
                                // initials empty.
                                String teamName = nominationAwardPojo.getTeamName()
                                        .trim()
                                        .replaceAll("\\s+", " ");
                                String[] teamNameSplited = teamName.split(" ");
                                if (nominationAwardPojo.getTeamName() != null && !nominationAwardPojo.getTeamName()
                                        .equalsIgnoreCase(""))
                                {
                                    for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++)
                                    {
                                        stringBuilder.append(teamNameSplited[i].charAt(0));
                                    }
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            // Unlike the final-name path, these initials are not upper-cased.
                            profileHeader = stringBuilder.toString();
                        }
                        else
                        {
                            index = selfName.get(m).toString().indexOf(" ");
                            try
                            {
                                String initialSelfName = selfName.get(m).toString().trim().replaceAll("\\s+", " ");
                                String[] teamNameSplited = initialSelfName.split(" ");
                                if (selfName.get(m).toString() != null && !selfName.get(m)
                                        .toString()
                                        .equalsIgnoreCase(""))
                                {

                                    for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++)
                                    {
                                        stringBuilder.append(teamNameSplited[i].charAt(0));
                                    }
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            profileHeader = stringBuilder.toString();
                        }


                    }
                }
            }

            // Department block: reset, then rebuilt from final names and departments when
            // departments exist, otherwise from self names and self departments.
            deptLi = "";



            if(deptName != null && deptName.size()>0)
            {
                // Entries are separated by a blank line: names ["A B","C D"] with departments
                // ["X","Y"] give "A B\nX\n\nC D\nY". finalName is indexed by deptName's positions,
                // so it needs at least as many entries.
                for (int m = 0; m < deptName.size(); m++)
                {

                    if (deptName.size() - 1 != m)
                    {
                        deptLi += finalName.get(m).toString() + "\n"+ deptName.get(m).toString() + "\n"+"\n";
                        DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+"::deptLi::"+deptLi);

                    }
                    else
                    {
                        deptLi += finalName.get(m).toString() + "\n" + deptName.get(m).toString();
                        DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+"::deptLi::"+deptLi);
                    }
                }
                ftvdeptName.setText(deptLi);
                DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+"::deptLi::"+deptLi);



            }
            else
            {
                // The view is cleared first so a recycled row shows nothing when there are no self
                // departments.
                dept = "";
                ftvdeptName.setText(dept);
                selfName = nominationAwardPojo.getSelfName();
                selfDept = nominationAwardPojo.getSelfDept();
                if (selfDept != null && selfDept.size() > 0) {


                    // Same layout as above, pairing selfName with selfDept by index, so selfName
                    // must be at least as long as selfDept.
                    for (int m = 0; m < selfDept.size(); m++)
                    {

                        if (selfDept.size() - 1 != m)
                        {
                            dept += selfName.get(m).toString() + "\n"+ selfDept.get(m).toString() + "\n"+"\n";
                            DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+"::dept::"+dept);

                        }
                        else
                        {
                            dept += selfName.get(m).toString() + "\n" + selfDept.get(m).toString();
                            DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+"::dept::"+dept);
                        }
                    }
                    ftvdeptName.setText(dept);

                }

            }

            // The badge is built from text already set on the views, not from the pojo lists.
            StringBuilder stringBuilder = new StringBuilder();

            if (nominationAwardPojo.getTeamName() != null && !nominationAwardPojo.getTeamName().trim().equalsIgnoreCase(""))
            {


                // Reads back the team name set at the start of bind and takes up to two first
                // letters, upper-cased, so "core team" gives "CT".
                String name = ftvTeamName.getText().toString().trim().replaceAll("\\s+", " ");
                String[] teamNameSplited = name.split(" ");
                for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++)
                {

                    // Empty words are skipped and add nothing to the badge.
                    if(teamNameSplited[i] != null && !teamNameSplited[i].equalsIgnoreCase(""))
                    {

                        stringBuilder.append(
                                String.valueOf(teamNameSplited[i].charAt(0)).equalsIgnoreCase("") ? "" : teamNameSplited[i].charAt(
                                        0));

                    }


                }
                this.ftvTeamNameInitials.setText(stringBuilder.toString().toUpperCase());
            }

            else
            {
                // Without a team name the department block supplies the initials. Collapsing
                // whitespace turns its newlines into spaces, so "Alpha Beta\nSales" gives "AB". An
                // empty block gives an empty badge.
                String name = ftvdeptName.getText().toString().trim().replaceAll("\\s+", " ");
                String[] teamNameSplited = name.split(" ");
                for (int i = 0; i < (teamNameSplited.length == 1 ? teamNameSplited.length : 2); i++)
                {

                    if(teamNameSplited[i] != null && !teamNameSplited[i].equalsIgnoreCase(""))
                    {

                        stringBuilder.append(
                                String.valueOf(teamNameSplited[i].charAt(0)).equalsIgnoreCase("") ? "" : teamNameSplited[i].charAt(
                                        0));

                    }


                }
                this.ftvTeamNameInitials.setText(stringBuilder.toString().toUpperCase());
            }

        }
    }

    /**
     * Holds a group row's views; the row's countdown timer lives in ftvTime's own tag, separate
     * from the holder kept in the row's tag.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder
    {

        public View view;
        private TextView ftvNominationCategoryName;
        private ImageView ivAdd;
        private ImageView ivArrow;
        private TextView ftvTime;

        public ParentViewHolder(View view)
        {
            super(view);
            this.view = view;
            ftvNominationCategoryName = (TextView) view.findViewById(R.id.ftvNominationCategoryName);
            ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
            ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
            ftvTime = (TextView) view.findViewById(R.id.ftvTime);
            // A row's countdown stops when the row leaves the window, as when the screen is
            // closed, and starts again if the row comes back.
            ftvTime.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow(View v)
                {
                    // CountDownTimer.start begins the full duration again, and onTick recomputes
                    // the time left from the clock, so the text is correct after a restart.
                    if (v.getTag() instanceof CountDownTimer)
                    {
                        ((CountDownTimer) v.getTag()).cancel();
                        ((CountDownTimer) v.getTag()).start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v)
                {
                    if (v.getTag() instanceof CountDownTimer)
                    {
                        ((CountDownTimer) v.getTag()).cancel();
                    }
                }
            });
            // Stored in the row's tag for getGroupView to reuse.
            this.view.setTag(this);
        }

        /**
         * Resets whatever a previous group left on this recycled row, then sets the expiry text
         * and add action, and finally the title. It also stores this group's Data in the adapter's
         * data field, which child binds read.
         */
        public void bind(final NominationAwardPatentPojo nominationAwardPatentPojo)
        {
            data = (Data) nominationAwardPatentPojo.getObject();

            // Listeners and images are reset first so a recycled row never keeps another group's
            // add action or arrow.
            ivAdd.setOnClickListener(null);
            ivArrow.setOnClickListener(null);
            ivAdd.setImageDrawable(context.getResources().getDrawable(R.drawable.add_1));
            ivArrow.setImageDrawable(null);

            // Stop the timer left over from the previous binding of this recycled view
            if (ftvTime.getTag() instanceof CountDownTimer)
            {
                ((CountDownTimer) ftvTime.getTag()).cancel();
                ftvTime.setTag(null);
            }

            // A group without an expiry date keeps the cleared add listener and whatever text
            // ftvTime already shows.
            if(nominationAwardPatentPojo.getDateExpire() != null) {
                Date current_date = new Date();

                try
                {
                    Date cDate = new Date();
                    String fDate = new SimpleDateFormat("dd MMM yyyy").format(cDate);
                    Date cDate11 = nominationAwardPatentPojo.getDateExpire();
                    String fDate11 = new SimpleDateFormat("dd MMM yyyy")
                            .format(cDate11);

                    // Nomination still open: allow adding and show the time left

                    if (!(current_date.after(nominationAwardPatentPojo.getDateExpire())))
                    {

                        ivAdd.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {


                                switchToAddNomination(nominationAwardPatentPojo);

                            }
                        });

                        // Whole days left, rounded down: 36 hours gives 1, shown as " 1 Day left",
                        // and 60 hours gives 2, shown as " 2 Days left". Under 24 hours gives 0
                        // and switches to the live countdown.
                        long Days = ((nominationAwardPatentPojo.getDateExpire()
                                .getTime() - current_date.getTime()) / (1000 * 60 * 60 * 24));

                        if((Days > 0))
                        {

                            if(Days == 1 )
                                ftvTime.setText(String.format("%2d", Days) + " " + "Day" + " " + "left");

                            else
                                ftvTime.setText(String.format("%2d", Days) + " " + "Days" + " " + "left");
                        }




                        else
                        {
                            // The duration passed is the expiry time in epoch milliseconds, not
                            // the time left. The timer therefore keeps ticking every second until
                            // it cancels itself at expiry, until the next bind of this row
                            // cancels it through the tag, or until the row leaves the window.
                            CountDownTimer countDownTimer = new CountDownTimer((nominationAwardPatentPojo.getDateExpire().getTime()), 1000)
                            {
                                public void onTick(long millisUntilFinished)
                                {
                                    // Time left comes from the clock on each tick, not from
                                    // millisUntilFinished. Example: 5,400,000 ms left gives 1 hour
                                    // and 30 minutes, shown as " 1 hrs 30 mins Left".
                                    long diff = (nominationAwardPatentPojo.getDateExpire().getTime()) - (new Date()).getTime();

                                    if (diff>0)
                                    {

                                        long Days = diff / (1000 * 60 * 60 * 24);
                                        long Hours = diff / (1000 * 60 * 60) % 24;
                                        long Minutes = diff / (1000 * 60) % 60;
                                        long Seconds = diff / 1000 % 60;

                                        ftvTime.setText(String.format("%2d", Hours) + " hrs " + String.format("%02d", Minutes) + " mins Left");

                                    }
                                    else {
                                        // At expiry the row shows the expired text, the group is
                                        // removed through NominationAwardBuilder and the list
                                        // refreshed, the add icon only shows a toast, and the
                                        // timer cancels itself.
                                        ftvTime.setText(context.getResources().getString(R.string.Expired));
                                        NominationAwardBuilder.removeItem(nominationAwardPatentPojo);
                                        notifyDataSetChanged();
                                        ivAdd.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {

                                                Toast.makeText(context, Message.Nomination_Expired, Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                        this.cancel();
                                    }
                                }

                                public void onFinish()
                                {
                                }
                            };
                            countDownTimer.start();
                            // Kept in ftvTime's tag so the next bind and the attach listener can
                            // cancel or restart it.
                            ftvTime.setTag(countDownTimer);

                        }


                    }

                    else

                    {
                        // Already expired at bind time: handled the same way as when the countdown
                        // reaches zero, but without a timer.
                        ftvTime.setText(context.getResources().getString(R.string.Expired));
                        DratevanLogger.debug(CustomNominationListRecyclerViewAdapter.class.getSimpleName()+ "::Expired(2)::");
                        NominationAwardBuilder.removeItem(nominationAwardPatentPojo);
                        notifyDataSetChanged();
                        ivAdd.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {

                                Toast.makeText(context, Message.Nomination_Expired, Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                }
                catch (Exception e)
                {


                    // Any exception in the expiry handling is printed, and the title below is
                    // still set.
                    e.printStackTrace();
                }


            }


            // Title is the group's team name, followed by the subtype in parentheses when one is
            // present, e.g. "Innovation  ( Team )".
            if (data.getSubType() != null && !(data.getSubType()
                    .equalsIgnoreCase("")))
            {
                ftvNominationCategoryName.setText(nominationAwardPatentPojo.getTeamName() + "  " + "( " + data.getSubType() + " )");
            }
            else
            {
                ftvNominationCategoryName.setText(nominationAwardPatentPojo.getTeamName());
            }
        }


    }

    /**
     * Opens the individual screen when the subtype equals Constants.Individual, ignoring case, and
     * the team screen for any other subtype, passing the group's Data as the NOMINATION_POJO
     * extra. Any failure, including a null subtype, is printed and a toast is shown. It also
     * resets the adapter's data field.
     */
    private void switchToAddNomination(NominationAwardPatentPojo nominationAwardPatentPojo)
    {
        try
        {
            data = (Data) nominationAwardPatentPojo.getObject();
            if (data.getSubType().equalsIgnoreCase(Constants.Individual))
            {
                Intent intent = new Intent(context, AssociateNominationActivity.class);
                intent.putExtra("NOMINATION_POJO", (Data) nominationAwardPatentPojo.getObject());
                context.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(context, TeamNominationActivity.class);
                intent.putExtra("NOMINATION_POJO", (Data) nominationAwardPatentPojo.getObject());
                context.startActivity(intent);

            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(context, "Something Went Wrong, Please try again after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays arrow_rotation_for_collaps_anim on the arrow; setFillAfter keeps the arrow at its
     * final rotation after the animation ends. A null view is ignored.
     */
    private void expandAnimation(ImageView imageView)
    {
        if(imageView != null)
        {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(context ,R.anim.arrow_rotation_for_collaps_anim);
            fadeInAnimation.setFillAfter(true);
            imageView.startAnimation(fadeInAnimation);
        }
    }

    /**
     * Same as expandAnimation, but plays arrow_rotation_for_expand_anim.
     */
    private void collapseAnimation(ImageView imageView)
    {
        if(imageView != null)
        {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_rotation_for_expand_anim);
            fadeInAnimation.setFillAfter(true);
            imageView.startAnimation(fadeInAnimation);
        }

    }
}
