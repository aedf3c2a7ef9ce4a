/*
 * Binds associate-of-the-month entries to list rows showing name, initials, citation, designation,
 * department and a congratulate icon. The list comes from setAssociatePojoList. Each bind compares
 * the entry with the user name kept in secure preferences. For the user's own entry the icon is
 * hidden. For an entry already congratulated, a selected icon only shows a toast. For any other
 * entry, the icon opens the congratulatory screen through the hosting fragment, passing the
 * associate id, the award table id and a department id looked up by the spot award facade.
 */
package com.dratevan.lodha.awards.associateOfTheMonth.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.lodha.R;
import com.dratevan.lodha.awards.associateOfTheMonth.AssociateOfMonthPojoDraft;
import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardFacade;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.feedback.view.CongratulatoryMessageActivity;

import java.util.ArrayList;
import java.util.List;

import dratevan.device.security.DratevanSecurePreferences;

public class AssociateOfMonthRecyclerAdapter extends RecyclerView.Adapter<AssociateOfMonthRecyclerAdapter.AssociateViewHolder> {

    /**
     * Set through setAssociatePojoList, and both getItemCount and onBindViewHolder read it
     * directly, so it has to be set before the adapter is attached or notified.
     */
    private List<AssociateOfMonthPojoDraft> associateOfMonthPojoList;
    private Context context;
    private ISpotAwardFacade iSpotAwardFacade;
    /**
     * Passed as the request code when the congratulatory screen is launched, so the fragment's
     * result handler can recognise that return.
     */
    public final static int RESULT_CODE_REFRESH_ASSOCIATE = 101;
    Fragment fragment;
    /**
     * Shared by all rows and overwritten on every congratulate click with the clicked row's
     * department text.
     */
    String deptNameForCongratulatory = "";

    DratevanSecurePreferences securePreferences ;




    public AssociateOfMonthRecyclerAdapter(Context context,Fragment fragment) {
        super();
        this.context = context;
        this.fragment=fragment;
        // Fetched from the IOC container by bean name and cast; on click it turns a department
        // name into its id.
        iSpotAwardFacade = (ISpotAwardFacade) (IOCContainer.getInstance().getBean("spotAwardFacade",context));
        securePreferences = new DratevanSecurePreferences(context, "lodhaPreference", "PREFERENCES_KEY_PLACEHOLDER", true);

    }

    @Override
    public AssociateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_associate_of_month_list_items, parent, false);
        return new AssociateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AssociateViewHolder holder, int position) {
        String loginUserName =securePreferences.getString(context.getResources().getString(R.string.user_name));
        AssociateOfMonthPojoDraft associateOfMonthPojo = associateOfMonthPojoList.get(position);

        String profileHeader="";
        // The name from the database is preferred for display and the logged-in user's name is the
        // fallback; the plain associate name is used only for the self check further down.
        String associateName = associateOfMonthPojo.getAssociateNameFromDb();
        String name = associateOfMonthPojo.getAssociateName();
        String nameSelf = associateOfMonthPojo.getLoggedInUserName();

        String deptSelf = associateOfMonthPojo.getLoggedInUserDept();
        String deptName = associateOfMonthPojo.getDeptName();
        String designation = associateOfMonthPojo.getDesignation();
        String citation = associateOfMonthPojo.getCitation();

        final String associateTableId = associateOfMonthPojo.getAssOfMonthTableId();
        final String userTableId = associateOfMonthPojo.getUserTableId();

        final boolean congratulate = associateOfMonthPojo.isCongratulate();

        // Initials: first letter of the name plus the letter after the first space
        if(associateName!=null && !"".equalsIgnoreCase(associateName.trim())) {

            holder.ftvName.setText(associateName);
            int spaceIndex = associateName.indexOf(" ");
            // For "Ravi Kumar" spaceIndex is 4, so this gives "R" + "K" = "RK". For "Ravi", or
            // "Ravi " with a trailing space, only "R" is kept, because no letter follows a space.
            profileHeader = associateName.substring(0, 1) + (spaceIndex != -1 && spaceIndex + 1 < associateName.length() ? associateName.substring(spaceIndex + 1, spaceIndex + 2) : "");

        }

        else  if(nameSelf!=null && !nameSelf.trim().equalsIgnoreCase("")){
            holder.ftvName.setText(nameSelf);
            int spaceIndex = nameSelf.indexOf(" ");
            profileHeader = nameSelf.substring(0,1) + (spaceIndex != -1 ? nameSelf.substring(spaceIndex + 1, spaceIndex + 2) : "");
        }

        // Blank values are written as empty text rather than skipped, because a recycled holder
        // would otherwise keep the previous row's citation or designation.
        if(citation!=null && !citation.trim().equalsIgnoreCase("")){
            holder.ftvCitation.setText(citation);
        }else {
            holder.ftvCitation.setText("");
        }
        if(designation!=null && !designation.trim().equalsIgnoreCase("")){
            holder.ftvDesignation.setText(designation);
        }else {
            holder.ftvDesignation.setText("");
        }
        // Department prefers the entry's own deptName, then the logged-in user's department, and
        // is hidden when both are blank; the other branches set it back to VISIBLE for recycled
        // rows.
        if(deptName!=null && !deptName.equalsIgnoreCase("")){
            holder.ftvDepartment.setText(deptName);
            holder.ftvDepartment.setVisibility(View.VISIBLE);
        }else if(deptSelf!=null && !deptSelf.trim().equalsIgnoreCase("")){
            holder.ftvDepartment.setText(deptSelf);
            holder.ftvDepartment.setVisibility(View.VISIBLE);
        }else {
            holder.ftvDepartment.setVisibility(View.GONE);
        }
        // Set after both name branches, so an entry with no usable name clears initials left over
        // from a recycled row.
        holder.ftvAssociateInitials.setText(profileHeader);

        // The stored user name is compared case-insensitively with getAssociateName, so users get
        // no congratulate action on their own entry.
        if(loginUserName.equalsIgnoreCase(name)) {
            holder.ivCongratulate.setVisibility(View.GONE);
        }else if(congratulate) {
            holder.ivCongratulate.setVisibility(View.VISIBLE);
                holder.ivCongratulate.setImageDrawable(context.getResources().getDrawable(R.drawable.congratulatory_selected));
            // Listeners are replaced on every bind so a recycled icon never keeps the click
            // behaviour of an earlier row.
            holder.ivCongratulate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Congratulatory Message is already sent!", Toast.LENGTH_LONG).show();
                }
            });
        }else {
                holder.ivCongratulate.setVisibility(View.VISIBLE);
            holder.ivCongratulate.setImageDrawable(context.getResources().getDrawable(R.drawable.congratulatory));
            holder.ivCongratulate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        final ArrayList<String> deptIdList = new ArrayList<>();
                        // Takes the department text as shown, which is deptName or else the user's
                        // department, and wraps its id in a one-item list for the extra.
                        deptNameForCongratulatory = holder.ftvDepartment.getText().toString();
                        deptIdList.add(iSpotAwardFacade.getDeptId(deptNameForCongratulatory));
                        final Intent feedbackCongo = new Intent(context,CongratulatoryMessageActivity.class);
                        // A userTableId that is not a number throws NumberFormatException, which
                        // the catch below swallows, so nothing is launched.
                        feedbackCongo.putExtra("associateId",Integer.parseInt(userTableId));
                        feedbackCongo.putExtra("assOfMonthTableId",associateTableId);
                        feedbackCongo.putExtra("departmentId",deptIdList);
                        // Launched from the fragment rather than the context, so the result
                        // returns to that fragment's onActivityResult with request code 101.
                        fragment.startActivityForResult(feedbackCongo,RESULT_CODE_REFRESH_ASSOCIATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }



    @Override
    public int getItemCount() {
        return associateOfMonthPojoList.size();
    }


    public void setAssociatePojoList(List<AssociateOfMonthPojoDraft> associateOfMonthPojoList) {
        this.associateOfMonthPojoList = associateOfMonthPojoList;
    }

    class AssociateViewHolder extends RecyclerView.ViewHolder {
        public TextView ftvName;
        public TextView ftvCitation;
        public TextView ftvDesignation;
        public ImageView ivCongratulate;
        public TextView ftvAssociateInitials;
        public TextView ftvDepartment;
        public RelativeLayout rlftvInitials;
        public AssociateViewHolder(View itemView) {
            super(itemView);

            ftvName = (TextView) itemView.findViewById(R.id.ftvName);
            ftvCitation = (TextView) itemView.findViewById(R.id.ftvCitation);
            ftvDesignation = (TextView) itemView.findViewById(R.id.ftvDesignation);
            ivCongratulate = (ImageView) itemView.findViewById(R.id.ivCongratulate);
            ftvAssociateInitials = (TextView) itemView.findViewById(R.id.ftvInitials);
            ftvDepartment = (TextView) itemView.findViewById(R.id.ftvDepartment);
            rlftvInitials = (RelativeLayout) itemView.findViewById(R.id.rlftvInitials);

      }

    }
}
