/*
 * Feeds an ExpandableListView where each group is one AttendanceRecord day and each child is one
 * of that day's CheckInAndCheckOut entries. The group row shows the day name, the date with the
 * month, a colored attendance legend, in/out/total times and the deficit. Clicking the drop-down
 * area expands or collapses the group through the parent list. Child rows show the entry's times
 * and place, and are highlighted in red on gray when the entry's location flag is "Y". Both row
 * kinds cache their views in holders stored as view tags.
 */
package com.dratevan.lodha.monthlyAttendance.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.monthlyAttendance.pojo.AttendanceRecord;
import com.dratevan.lodha.monthlyAttendance.pojo.CheckInAndCheckOut;

import java.util.List;

public class ExpandableListMonthlyAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference and read on every call, so counts and rows always reflect the list's
     * current contents.
     */
    private List<AttendanceRecord> attendanceRecords;

    public ExpandableListMonthlyAdapter(Context context, List<AttendanceRecord> attendanceRecords) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.attendanceRecords = attendanceRecords;
    }

    @Override
    public int getGroupCount() {
        return this.attendanceRecords.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day with zero entries has no children, and getGroupView then hides the drop-down.
        return this.attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.attendanceRecords.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group IDs are positions and child IDs are positions within their group, so they repeat
        // across groups. hasStableIds reports false accordingly.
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

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent) {
        // Reuses the holder stored in a recycled view's tag. If the tag is not a GroupViewHolder,
        // the cast throws, and a fresh view and holder are created instead.
        GroupViewHolder groupViewHolder = null;
        try {

            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_monthly_attendance_layout, parent, false);
                groupViewHolder = new GroupViewHolder(view);
                view.setTag(groupViewHolder);
            } else {
                try {
                    groupViewHolder = (GroupViewHolder) view.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_list_parent, parent, false);
                    groupViewHolder = new GroupViewHolder(view);
                    view.setTag(groupViewHolder);
                }

            }
            // A final copy is needed so the click listener below can reach the holder.
            final GroupViewHolder finalGroupViewHolder = groupViewHolder;
            finalGroupViewHolder.tvDay.setText(attendanceRecords.get(groupPosition).getDayOfTheWeek().toUpperCase());

            String month = attendanceRecords.get(groupPosition).getMonth();

            // Date and month are shown on two lines in one text view.
            finalGroupViewHolder.tvDate.setText(attendanceRecords.get(groupPosition).getDateOfweek() + "\n" + month);


            // Only this exact code, ignoring case, is relabelled. Any other type is shown as it
            // is.
            if (attendanceRecords.get(groupPosition).getAttendanceType().equalsIgnoreCase("OFF-PH")) {
                finalGroupViewHolder.tvAttendaceLegend.setText("Off/PH");
            } else {
                finalGroupViewHolder.tvAttendaceLegend.setText(attendanceRecords.get(groupPosition).getAttendanceType());
            }

            // Checks run in order, and the two contains() checks are case-sensitive. "OFF-PH"
            // fails the first four checks and does not contain "Off", but does contain "PH", so it
            // gets the off color.
            if (attendanceRecords.get(groupPosition).getAttendanceType().equalsIgnoreCase("Present")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_present));
            } else if (attendanceRecords.get(groupPosition).getAttendanceType().equalsIgnoreCase("Late /Early")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_late_early));
            } else if (attendanceRecords.get(groupPosition).getAttendanceType().equalsIgnoreCase("Leave")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_leave));
            } else if (attendanceRecords.get(groupPosition).getAttendanceType().equalsIgnoreCase("OD")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_od));
            } else if (attendanceRecords.get(groupPosition).getAttendanceType().contains("Off")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_off));
            } else if (attendanceRecords.get(groupPosition).getAttendanceType().contains("PH")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_off));
            } else if (attendanceRecords.get(groupPosition).getAttendanceType().equalsIgnoreCase("Single / No Check In")) {
                finalGroupViewHolder.tvAttendaceLegend.setTextColor(context.getResources().getColor(R.color.pie_legend_single_nocheck_in));
            }

            // The drop-down icon and the site details only appear when the day has entries. The
            // details layout follows the expansion state passed in for this bind.
            if (attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().size() > 0) {
                finalGroupViewHolder.ivDropDown.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    finalGroupViewHolder.ivDropDown.setImageResource(R.drawable.dropdown_opened);
                    finalGroupViewHolder.layoutCheckInDetails.setVisibility(View.VISIBLE);
                } else {
                    finalGroupViewHolder.ivDropDown.setImageResource(R.drawable.dropdown);
                    finalGroupViewHolder.layoutCheckInDetails.setVisibility(View.GONE);
                }
            } else {
                finalGroupViewHolder.ivDropDown.setVisibility(View.GONE);
                finalGroupViewHolder.layoutCheckInDetails.setVisibility(View.GONE);
            }

            // The listener uses the isExpanded value captured at bind time. It assumes the parent
            // is the ExpandableListView, and it animates expansion.
            finalGroupViewHolder.imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DratevanLogger.debug("ExpandableListAdapter:: Onclick()");
                    if (isExpanded) {
                        ((ExpandableListView) parent).collapseGroup(groupPosition);
                        finalGroupViewHolder.ivDropDown.setImageResource(R.drawable.dropdown);
                    } else {
                        ((ExpandableListView) parent).expandGroup(groupPosition, true);
                        finalGroupViewHolder.ivDropDown.setImageResource(R.drawable.dropdown_opened);
                    }
                }
            });

            finalGroupViewHolder.tvAttendanceInTime.setText(attendanceRecords.get(groupPosition).getCheckIn());
            finalGroupViewHolder.tvAttendanceOutTime.setText(attendanceRecords.get(groupPosition).getCheckOut());
            finalGroupViewHolder.tvAttendaceTotalTime.setText(attendanceRecords.get(groupPosition).getTotalTime());

            // A null or empty deficit clears the text, so a recycled row does not show another
            // day's deficit.
            if (attendanceRecords.get(groupPosition).getDeficitTime() != null && !attendanceRecords.get(groupPosition).getDeficitTime().equals("")) {
                finalGroupViewHolder.tvDeficit.setText(attendanceRecords.get(groupPosition).getDeficitTime());
            } else {
                finalGroupViewHolder.tvDeficit.setText("");
            }


        } catch (Exception e) {
            // Any failure while binding is printed, and the view, possibly partly bound, is still
            // returned.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        DratevanLogger.info("ExpandableListMonthlyAdapter getChildView : ");
        ChildViewHolder childViewHolder;
        // Same tag-based recycling as the group rows. A tag that cannot be cast leads to a new
        // child view and holder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.child_item_for_attendance_month, parent, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            try {
                childViewHolder = (ChildViewHolder) view.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item_for_attendance_month, parent, false);
                childViewHolder = new ChildViewHolder(view);
                view.setTag(childViewHolder);

            }
        }
        // Children are cast to CheckInAndCheckOut, so the record's entry list must contain only
        // that type.
        childViewHolder.txtCheckIn.setText(((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getCheckInTimeString());
        childViewHolder.txtCheckOut.setText(((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getCheckOutTimeString());
        // Shows the check-out place unless it is empty, then falls back to the check-in place. An
        // entry with only a check-in place "Site A" shows "Site A".
        childViewHolder.txtShortAddress.setText(((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getCheckOutPlace().isEmpty() ?
                ((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getCheckInPlace() : ((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getCheckOutPlace());
        // A null flag counts as not flagged. "Y" matches case-insensitively.
        if (((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getNonLodhaLocation() != null && ((CheckInAndCheckOut) attendanceRecords.get(groupPosition).getCheckInAndCheckOuts().get(childPosition)).getNonLodhaLocation().equalsIgnoreCase("Y")) {
            childViewHolder.layoutCheckInOutDetails.setBackgroundColor(context.getResources().getColor(R.color.title_light_gray));
            childViewHolder.txtCheckIn.setTextColor(context.getResources().getColor(R.color.tm_red));
            childViewHolder.txtCheckOut.setTextColor(context.getResources().getColor(R.color.tm_red));
            childViewHolder.txtShortAddress.setTextColor(context.getResources().getColor(R.color.tm_red));
        } else {
            // Reset explicitly, because a recycled child view may still carry red text from a
            // flagged entry.
            childViewHolder.layoutCheckInOutDetails.setBackgroundColor(context.getResources().getColor(R.color.check_in_label_backgroud));
            childViewHolder.txtCheckIn.setTextColor(childViewHolder.defaultCheckInColors);
            childViewHolder.txtCheckOut.setTextColor(childViewHolder.defaultCheckOutColors);
            childViewHolder.txtShortAddress.setTextColor(childViewHolder.defaultShortAddressColors);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * Caches the group row's views so getGroupView does not look them up on each rebind.
     * layoutCheckInDetails and imageLayout are the toggled details block and the clickable
     * drop-down area.
     */
    class GroupViewHolder {

        ImageView ivDropDown;
        TextView tvDay, tvDate, tvAttendanceInTime, tvAttendanceOutTime, tvAttendaceLegend, tvAttendaceTotalTime, tvDeficit;
        LinearLayout layoutCheckInDetails;
        LinearLayout imageLayout;

        public GroupViewHolder(View view) {
            ivDropDown = (ImageView) view.findViewById(R.id.imgDropdown);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvAttendanceInTime = (TextView) view.findViewById(R.id.tvAttendanceInTime);
            tvAttendanceOutTime = (TextView) view.findViewById(R.id.tvAttendanceOutTime);
            tvAttendaceLegend = (TextView) view.findViewById(R.id.tvAttendaceLegend);
            tvAttendaceTotalTime = (TextView) view.findViewById(R.id.tvAttendaceTotalTime);
            tvDeficit = (TextView) view.findViewById(R.id.tvDeficit);
            layoutCheckInDetails = (LinearLayout) view.findViewById(R.id.layoutSiteDetails);
            imageLayout = (LinearLayout) view.findViewById(R.id.layoutImgDropdown);
        }

    }


    /**
     * Besides the child views, it stores each text view's colors as inflated, which getChildView
     * restores after a red highlight.
     */
    class ChildViewHolder {
        TextView txtCheckIn, txtCheckOut, txtShortAddress;
        LinearLayout layoutCheckInOutDetails;
        ColorStateList defaultCheckInColors, defaultCheckOutColors, defaultShortAddressColors;

        public ChildViewHolder(View view) {
            txtCheckIn = (TextView) view.findViewById(R.id.tvCheckInTime);
            txtCheckOut = (TextView) view.findViewById(R.id.tvCheckOutTime);
            txtShortAddress = (TextView) view.findViewById(R.id.tvCheckSite);
            layoutCheckInOutDetails = (LinearLayout) view.findViewById(R.id.layoutCheckInOutDetails);
            // Captured before any bind changes the color, so these are always the layout's own
            // defaults.
            defaultCheckInColors = txtCheckIn.getTextColors();
            defaultCheckOutColors = txtCheckOut.getTextColors();
            defaultShortAddressColors = txtShortAddress.getTextColors();
        }
    }

}
