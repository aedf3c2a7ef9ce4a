/*
 * Shows award winners in a RecyclerView, one row per item, with a category label, the name or
 * members, citation, designation, allotment month and year, initials, a congratulate button and a
 * toggle that expands the member names. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the item at that position to ViewHolder.bind, which resets the recycled row and sets its
 * texts, visibility and click listeners. Clicking the button on an item not yet congratulated
 * calls switchToFeedback, which gathers the other winners' ids and departments and starts the
 * congratulation screen through the fragment. A click elsewhere on the row goes to the listener.
 */
package com.dratevan.lodha.awards.culture.view.fragment.winner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.response.Data;
import com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.response.UserDetail;
import com.dratevan.lodha.awards.culture.pojo.pojo_builder.WinnerAwardBuilder;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.view.CongratulatoryMessageActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link WinnerAwardBuilder.CultureAwardPojo} and makes a call to the
 * specified {@link WinnerListFragment.OnListFragmentInteractionListener}.
 *
 */
public class CustomWinnerListRecyclerViewAdapter extends RecyclerView.Adapter<CustomWinnerListRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list, kept as passed in; onBindViewHolder indexes into it by position and its size
     * is the item count.
     */
    private final List<WinnerAwardBuilder.CultureAwardPojo> mValues;

    /**
     * May be null, in which case row clicks are ignored.
     */
    private final WinnerListFragment.OnListFragmentInteractionListener mListener;
    private final Context context;
    /**
     * Starts the congratulation activity, so the result comes back to this fragment.
     */
    private Fragment fragment;
    /**
     * Supplies the logged-in user's table id, which hides the button on the user's own individual
     * award and leaves the user out of the recipients.
     */
    private DefaultFeedbackPersistanceService defaultFeedbackPersistenceService;

    /**
     * switchToFeedback points this at the clicked holder's deptIdList, then clears and refills it.
     */
    ArrayList deptIdList1 = new ArrayList<>();
    /**
     * Each ViewHolder constructor assigns a new list here, so it refers to the list made by the
     * latest holder, and every bind clears that one shared list.
     */
    public ArrayList finalName;

    /**
     * Written by bind while formatting the allotment date; one pair is shared by all holders and
     * overwritten on each bind.
     */
    String formateDate =  "";
    String allotmentMonth =  "";
    /**
     * Passed as the request code to startActivityForResult.
     */
    public static final int RESULT_CODE_REFRESH_WINNER = 101;

    public CustomWinnerListRecyclerViewAdapter( Context context, List<WinnerAwardBuilder.CultureAwardPojo> items, WinnerListFragment.OnListFragmentInteractionListener listener, Fragment fragment) {
        mValues = items;
        mListener = listener;
        this.context = context;
        this.fragment = fragment;
        this.defaultFeedbackPersistenceService = new DefaultFeedbackPersistanceService(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_custom_winner_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // All row state is set in bind, because a holder is reused for other positions.
        holder.bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * setFillAfter keeps the arrow at its final rotation instead of snapping back when the
     * animation ends; a null view does nothing.
     */
    private void expandAnimation(ImageView imageView) {
        if (imageView != null) {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_rotation_for_collaps_anim);
            fadeInAnimation.setFillAfter(true);
            imageView.startAnimation(fadeInAnimation);
        }
    }

    /**
     * The reverse rotation, used when the member names collapse back to one line.
     */
    private void collapseAnimation(ImageView imageView) {
        if (imageView != null) {
            Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_rotation_for_expand_anim);
            fadeInAnimation.setFillAfter(true);
            imageView.startAnimation(fadeInAnimation);
        }
    }


    /**
     * Finds the row's views once at creation; bind then reuses them for whichever item the row
     * shows now.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        public TextView ftvName;
        public  TextView ftvCitation;
        public ImageView ivCongratulate;
        public TextView ftvWinnerInitials;
        public TextView ftvMemberName;
        public TextView ftvdeptName;
        public  TextView category;
        int index =  0;
        public  TextView designation;
        public  TextView allotmentYearMonth;
        public  TextView teamFlag;
        LinearLayout ll_btnViewMore;
        TextView tvViewMore;
        ImageView ivArrow;
        ArrayList selfName,selfDept;
        /**
         * Handed to switchToFeedback on click, which clears it and fills it with the department
         * ids of the other winners.
         */
        ArrayList deptIdList = new ArrayList<>();

        public WinnerAwardBuilder.CultureAwardPojo mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ftvName = (TextView) view.findViewById(R.id.ftvName);
            ftvCitation = (TextView) view.findViewById(R.id.ftvCitation);
            ivCongratulate = (ImageView) view.findViewById(R.id.ivCongratulate);
            ftvWinnerInitials = (TextView) view.findViewById(R.id.ftvInitials);
            ftvMemberName = (TextView) view.findViewById(R.id.ftvMemberName);
            ftvdeptName = (TextView) view.findViewById(R.id.deptName);
            category = (TextView)view.findViewById(R.id.category);
            designation = (TextView)view.findViewById(R.id.designation);
            allotmentYearMonth = (TextView)view.findViewById(R.id.allotmentYearMonth);
            teamFlag = (TextView)view.findViewById(R.id.teamFlag);
            ll_btnViewMore = (LinearLayout)view.findViewById(R.id.ll_btnViewMore);
            tvViewMore = (TextView)view.findViewById(R.id.tvViewMore);
            ivArrow = (ImageView )view.findViewById(R.id.ivArrow);
            ftvMemberName.setText("");
            finalName =  new ArrayList<>();
            selfName = new ArrayList<>();
            selfDept =  new ArrayList<>();

        }

        /**
         * Resets state left over from the previous item first, so nothing from another row leaks
         * into this one.
         */
        public void bind(final WinnerAwardBuilder.CultureAwardPojo cultureAwardPojo) {
            mItem = cultureAwardPojo;
            index = 0;
            finalName.clear();
            selfName.clear();
            selfDept.clear();
          // Only a flag of "Y", ignoring case, gives " (Team)"; any other value, including null,
          // gives " (Individual)", so category "Innovation" with flag "y" shows "Innovation
          // (Team)".
          this.category.setText(cultureAwardPojo.getCategory()+("Y".equalsIgnoreCase(cultureAwardPojo.getTeamFlag())?" (Team)":" (Individual)"));
            // Restores the collapsed state: single line, "View More" label and no arrow rotation;
            // the View More listener reads this label to pick its direction.
            ftvMemberName.setSingleLine(true);
            tvViewMore.setText("View More");
            ivArrow.clearAnimation();
            ivArrow.setPadding(0,10,10,0);
            ftvMemberName.setText(cultureAwardPojo.getMembers());
            ftvCitation.setText(cultureAwardPojo.getCitation());
            // A null or empty designation hides the view, and GONE frees its space in the layout.
            if(cultureAwardPojo.getDesignation() == null  || cultureAwardPojo.getDesignation().equalsIgnoreCase(""))
            {
                designation.setVisibility(View.GONE);
            }
            else
            {
                designation.setVisibility(View.VISIBLE);
                designation.setText(cultureAwardPojo.getDesignation());
            }

            if(cultureAwardPojo.getName() != null  && !cultureAwardPojo.getName().equalsIgnoreCase(""))
            {
                ftvName.setVisibility(View.VISIBLE);
                ftvName.setText(cultureAwardPojo.getName());
            }
            else
            {
                ftvName.setVisibility(View.GONE);
            }

            if(cultureAwardPojo.getDepartment() != null && !cultureAwardPojo.getDepartment().equalsIgnoreCase(""))
            {
                ftvdeptName.setVisibility(View.GONE);
            }
            else {
                ftvdeptName.setVisibility(View.GONE);
            }

            String category = cultureAwardPojo.getCategory();
            // Unlike the label above, a null or empty flag adds no suffix here, so "Innovation"
            // with no flag shows just "Innovation".
            if (cultureAwardPojo.getTeamFlag() != null  && !cultureAwardPojo.getTeamFlag().equalsIgnoreCase("")) {
                if (cultureAwardPojo.getTeamFlag().equalsIgnoreCase("Y")) {
                    category = category + " (Team)";
                } else {
                    category = category + " (Individual)";
                }
            }
            if(category != null  && !category.equalsIgnoreCase(""))
            {
                teamFlag.setVisibility(View.VISIBLE);
                teamFlag.setText(category);
            }
            else
            {
                teamFlag.setVisibility(View.GONE);
            }

           try
           {
               // A value that does not match this pattern makes parse throw, and the catch below
               // then hides the label.
               SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
               if(cultureAwardPojo.getAllotmentYearMonth() != null  && !cultureAwardPojo.getAllotmentYearMonth().equalsIgnoreCase(""))
               {
                   allotmentYearMonth.setVisibility(View.VISIBLE);
                   Date date = dt.parse(cultureAwardPojo.getAllotmentYearMonth());
                   SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
                   SimpleDateFormat formatMonth = new SimpleDateFormat("MMMM");
                    // The text is the full month name, a space, then the four-digit year, with the
                    // month name in the default locale.
                    formateDate= formatYear.format(date);
                   allotmentMonth = formatMonth.format(date);
                   allotmentYearMonth.setText(allotmentMonth+" "+formateDate);
               }
               else {
                   allotmentYearMonth.setVisibility(View.GONE);
               }
           }
           catch (Exception e)
           {
               e.printStackTrace();
               // Any failure hides the label so the row does not show text left from the item it
               // showed before.
               allotmentYearMonth.setVisibility(View.GONE);
           }

            // Initials come from the team name for team awards and from the members text
            // otherwise.
            StringBuilder stringBuilder = new StringBuilder();
           if("Y".equalsIgnoreCase(cultureAwardPojo.getTeamFlag()))
           {
               try{
                   // Runs of whitespace become one space, so split gives only words; the first
                   // letter of the first word is taken, or of the first two words when there are
                   // more. "  blue   sky team" gives "bs", uppercased later to "BS", and "alpha"
                   // gives "A". A null name throws before the check, the catch handles it, and the
                   // initials stay empty.
                   String []teamNameSplited = cultureAwardPojo.getName().trim().replaceAll("\\s+", " ").split(" ");
                   // An empty name splits into a single empty word, and this check keeps charAt(0)
                   // from being called on it.
                   if(cultureAwardPojo.getName() != null  && !cultureAwardPojo.getName().equalsIgnoreCase(""))
                   {
                       for (int i = 0; i <(teamNameSplited.length == 1?teamNameSplited.length:2); i++) {
                           stringBuilder.append(teamNameSplited[i].charAt(0));
                       }
                   }
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
           }
           else
           {
               try{
                   // Same rule applied to the members text, so "ravi kumar" gives "RK".
                   String []teamNameSplited = cultureAwardPojo.getMembers().trim().replaceAll("\\s+", " ").split(" ");
                   if(cultureAwardPojo.getMembers() != null  && !cultureAwardPojo.getMembers().equalsIgnoreCase(""))
                   {
                       for (int i = 0; i <(teamNameSplited.length == 1?teamNameSplited.length:2); i++) {
                           stringBuilder.append(teamNameSplited[i].charAt(0));
                       }
                   }
               }
               catch (Exception e)
               {
                   e.printStackTrace();
               }
           }




            ftvWinnerInitials.setText(stringBuilder.toString().toUpperCase());

            // The raw response behind this item must be a Data with at least one user detail; for
            // individual awards only the first detail is compared.
            final Data winnerData = ((Data) cultureAwardPojo.getObject());
            winnerData.getUserDetails().get(0).getUserTableId();

            // On an individual award won by the logged-in user the button is hidden; INVISIBLE
            // rather than GONE keeps its space, so the row layout does not shift.
            if(winnerData.getTeamFlag().equalsIgnoreCase("N"))
            {
                if (winnerData.getUserDetails().get(0).getUserTableId().equalsIgnoreCase(defaultFeedbackPersistenceService.getUserTableId())) {
                    ivCongratulate.setVisibility(View.INVISIBLE);
                } else {

                    ivCongratulate.setVisibility(View.VISIBLE);
                    // An item already congratulated gets the selected icon and a toast on click,
                    // and any other item opens the feedback screen; setting a listener on every
                    // bind replaces the one from the previous item.
                    if (cultureAwardPojo.isCongratulated()) {
                        ivCongratulate.setImageDrawable(mView.getContext().getResources().getDrawable(R.drawable.congratulatory_selected));
                        ivCongratulate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(context, "Congratulate Message is already sended.", Toast.LENGTH_LONG).show();

                            }
                        });

                    } else {
                        ivCongratulate.setImageDrawable(mView.getContext().getResources().getDrawable(R.drawable.congratulatory));
                        ivCongratulate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchToFeedback(cultureAwardPojo, deptIdList);
                            }
                        });
                    }
                }
            }
            else {

                // Team awards always show the button, even to a member; switchToFeedback then
                // leaves the user out of the recipients.
                ivCongratulate.setVisibility(View.VISIBLE);
                if (cultureAwardPojo.isCongratulated()) {
                    ivCongratulate.setImageDrawable(mView.getContext().getResources().getDrawable(R.drawable.congratulatory_selected));
                    ivCongratulate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "Congratulate Message is already sended.", Toast.LENGTH_LONG).show();

                        }
                    });

                } else {
                    ivCongratulate.setImageDrawable(mView.getContext().getResources().getDrawable(R.drawable.congratulatory));
                    ivCongratulate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchToFeedback(cultureAwardPojo, deptIdList);
                        }
                    });
                }
            }

            // mItem is read when the click happens, so the listener gets the item bound at that
            // moment.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( null != mListener ) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        mListener.onListFragmentInteraction( mItem );
                    }                            }
            });


            ll_btnViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current label text picks the direction, which keeps the label and the
                    // line mode in step; bind resets both to collapsed.
                    if(tvViewMore .getText().toString().equalsIgnoreCase("View Less"))
                    {
                        ftvMemberName.setSingleLine(true);
                        tvViewMore.setText("View More");
                        collapseAnimation(ivArrow);
                        ivArrow.setPadding(0,10,10,0);
                    }
                    else {
                        ftvMemberName.setSingleLine(false);
                        tvViewMore.setText("View Less");
                        expandAnimation(ivArrow);
                        ivArrow.setPadding(0,10,10,0);
                    }

                }
            });

        }
    }

    /**
     * Builds the recipients from every user detail except the logged-in user, then opens the
     * congratulation screen for them.
     */
    private void switchToFeedback(WinnerAwardBuilder.CultureAwardPojo cultureAwardPojo , ArrayList deptIdList)
    {
        Data winnerData = ((Data) cultureAwardPojo.getObject());
        String userLoginId = defaultFeedbackPersistenceService.getUserTableId();
        int[] associateIds = null;
        // deptIdList1 now refers to the holder's own list, so clearing it drops department ids
        // from an earlier click before the refill.
        deptIdList1= deptIdList;
        deptIdList1.clear();
        DratevanLogger.info("CustomWinnerListRecyclerViewAdapter : deptlist " + deptIdList + " "+deptIdList1);
        ArrayList<String> associatesList = new ArrayList<>();
        int index;
        // A detail is skipped when its id matches the logged-in user's id, ignoring case; details
        // "12" and "34" with user "12" leave associates ["34"] and that member's department.
        for (index = 0; index < winnerData.getUserDetails().size(); index++) {
            try {
                if (!userLoginId.equalsIgnoreCase((winnerData.getUserDetails().get(index).getUserTableId()))) {
                    associatesList.add(winnerData.getUserDetails().get(index).getUserTableId());
                    deptIdList1.add(winnerData.getUserDetails().get(index).getDepartmenId());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Each kept id must be a decimal integer string, since Integer.parseInt turns it into the
        // int array.
        associateIds = new int[associatesList.size()];
        for (index = 0; index < associatesList.size(); index++) {
            associateIds[index] = Integer.parseInt(associatesList.get(index));
        }

        Intent feedBack = new Intent(context, CongratulatoryMessageActivity.class);
        // associateIds and the department list are filled in the same loop, so index i in both
        // refers to the same winner.
        feedBack.putExtra("associateIds", associateIds);
        feedBack.putExtra("awaredWinnerId", String.valueOf(winnerData.getAwardWinnerId()));
        feedBack.putExtra("departmentId", deptIdList1);
        // Started through the fragment with request code 101, so that fragment's onActivityResult
        // receives the result.
        fragment.startActivityForResult(feedBack, CustomWinnerListRecyclerViewAdapter.RESULT_CODE_REFRESH_WINNER);
    }
}
