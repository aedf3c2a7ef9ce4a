/*
 * Backs an expandable approvals list in which each group row is an employee record and each child
 * row is one of that employee's leave or OD requests. Group and child rows are bound through
 * cached view holders, and their checkboxes write selection state back into the shared record
 * list. Each checkbox click then shows or hides the external button bar depending on the group's
 * count and may redraw the list through notifyDataSetChanged. A child's edit view copies the
 * request into a LeaveHistoryBean and opens ApplyLeaveOdDetailsActivity in approver edit mode,
 * passing the row's group and child positions.
 */
package com.dratevan.lodha.approval;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.approval.pojo.EmployRecordPojo;
import com.dratevan.lodha.approval.pojo.Response.LeaveOdRecordPojo;
import com.dratevan.lodha.approval.view.ApprovalsActivity;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.view.LeaveHistoryBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, so the records the adapter changes on checkbox clicks are the same
     * objects the caller passed in.
     */
    private List<EmployRecordPojo> employRecordPojos;

    /**
     * Serializes a request record into JSON for the edit screen's data payload.
     */
    private Gson gson = new Gson();


    private LayoutInflater layoutInflater;
    private Context context;
    private int editResultCode;
    /**
     * Button bar owned by the caller; checkbox clicks set it to GONE when the clicked group's
     * count is zero and to VISIBLE otherwise.
     */
    private LinearLayout llButton;

    /**
     * Formats of the incoming request strings, such as a start time "09:30:00"; every child bind
     * reuses these instances to parse.
     */
    private SimpleDateFormat formatterDateApi = new SimpleDateFormat("dd.MM.yyyy");
    private SimpleDateFormat formatterTimeApi = new SimpleDateFormat("HH:mm:ss");

    /**
     * Display formats: a date shows as day and abbreviated month, and the time "09:30:00" shows as
     * "09:30".
     */
    private SimpleDateFormat formatterDateUi = new SimpleDateFormat("dd MMM");
    private SimpleDateFormat formatterTimeUi = new SimpleDateFormat("HH:mm");


    /**
     * The list is stored, not copied, so the caller must pass the list the rest of the screen
     * reads selections from.
     */
    public ExpandableListAdapter(Context context, List<EmployRecordPojo> users, LinearLayout llButton) {
        this.context = context;
        employRecordPojos = users;
        layoutInflater = LayoutInflater.from(context);
        this.llButton = llButton;
    }

    @Override
    public int getGroupCount() {
        // One group per employee record.
        return employRecordPojos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are that record's leave/OD list, so an employee with no requests expands to
        // nothing.
        return employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the employee part of the record, not the whole record.
        return employRecordPojos.get(groupPosition).getEmployPojo();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // With hasStableIds false, ids are plain positions, and child ids repeat across groups.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder = null;

        // Reuses a recycled row when possible; the holder caches the looked-up views so each bind
        // skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.approval_list_parent, viewGroup, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            // If the recycled view's tag is not a GroupHolder, the cast fails and a fresh row is
            // inflated instead of crashing.
            try {
                holder = (GroupHolder) view.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.approval_list_parent, viewGroup, false);
                holder = new GroupHolder(view);
                view.setTag(holder);
            }
        }

        holder.txtEmpName.setText(employRecordPojos.get(groupPosition).getEmployPojo().getName());
        holder.txtLeaveCount.setText(String.valueOf(employRecordPojos.get(groupPosition).getEmployPojo().getNoOfLeave()));
        holder.txtOdCount.setText(String.valueOf(employRecordPojos.get(groupPosition).getEmployPojo().getNoOfOd()));
        // setChecked does not trigger the click listener below, so restoring state on a recycled
        // row changes no data.
        holder.cbSelect.setChecked(employRecordPojos.get(groupPosition).getEmployPojo().isClicked());

        holder.imgArrow.setTag(groupPosition);

        // The anonymous listener needs a final copy to read the checkbox's state at click time.
        final GroupHolder finalHolder = holder;

        // The listener is replaced on every bind so a recycled row acts on the group it currently
        // shows.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the new checkbox state on the record before reading the count, so the
                // visibility check sees the update.
                employRecordPojos.get(groupPosition).setParentGroupSelected(finalHolder.cbSelect.isChecked());

                DratevanLogger.debug("           employRecordPojos.get(groupPosition).getEmployPojo().getCount() : " + employRecordPojos.get(groupPosition).getEmployPojo().getCount());

                // A count of zero hides the button bar; any other value shows it if it was hidden.
                if(employRecordPojos.get(groupPosition).getEmployPojo().getCount() == 0){
                    llButton.setVisibility(View.GONE);
                }else{
                    if(llButton.getVisibility() == View.GONE){
                        llButton.setVisibility(View.VISIBLE);
                    }
                }

                // Redraws every row so group and child checkboxes reflect the records' current
                // state.
                notifyDataSetChanged();
            }
        });

        // The arrow appears only when the employee has at least one request, and its icon follows
        // the expanded state.
        if (employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().size() > 0) {
            holder.imgArrow.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holder.imgArrow.setImageResource(R.drawable.dropdown_opened);
            } else {
                holder.imgArrow.setImageResource(R.drawable.dropdown);
            }

        } else {
            holder.imgArrow.setVisibility(View.GONE);

        }

        return view;
    }



    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View view, ViewGroup viewGroup) {


        ChildHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.approval_list_child_view, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            try {
                holder = (ChildHolder) view.getTag();
            } catch (Exception e) {
                e.printStackTrace();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.approval_list_child_view, viewGroup, false);
                holder = new ChildHolder(view);
                view.setTag(holder);
            }
        }

        // Restored from the record on each bind, since recycled child rows keep the previous row's
        // check.
        holder.cvChildSelect.setChecked(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).isSelected());

        // Type is matched ignoring case: "od" gets the blue background and "leave" the green; any
        // other type leaves the background as it was.
        if(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getType().equalsIgnoreCase("od")){
            holder.txtLeaveOd.setBackground(context.getResources().getDrawable(R.drawable.leave_status_background_blue));
        }else if(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getType().equalsIgnoreCase("leave")){
            holder.txtLeaveOd.setBackground(context.getResources().getDrawable(R.drawable.leave_status_background_green));
        }

        // Labels come from string resources and are upper-cased at bind time.
        holder.txtChildCheckIn.setText(context.getResources().getString(R.string.from).toUpperCase());
        holder.txtChildCheckOut.setText(context.getResources().getString(R.string.to).toUpperCase());

        holder.txtLeaveOd.setText(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getType());
        holder.tvRemark.setText(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getRemarks());

        Date dateFrom = null;
        Date dateTo = null;

        // Inner catches turn an unparseable start date or time into null, while the outer catch
        // keeps any other failure from breaking the rest of the bind.
        try {
            try {
                dateFrom = formatterDateApi.parse(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date timeFrom = null;
            try {
                timeFrom = formatterTimeApi.parse(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getStartTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Builds the shown text: the date part alone, then a space and the time when the time
            // parsed; if neither parsed, the text is empty.
            String dateWithTime = "";
            if (dateFrom != null) {
                String dtemp = null;
                try {
                    dtemp = formatterDateUi.format(dateFrom.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dtemp != null && dtemp.isEmpty() == false) {
                    dateWithTime = dtemp;
                }
            }
            if (timeFrom != null) {
                String ttemp = null;
                try {
                    ttemp = formatterTimeUi.format(timeFrom.getTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (timeFrom != null && ttemp.isEmpty() == false) {
                    dateWithTime += " " + ttemp;
                }
            }
            holder.txtFrom.setText(dateWithTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same steps as the start block, applied to the end date and end time.
        try {
            try {
                dateTo = formatterDateApi.parse(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date timeTo = null;
            try {
                timeTo = formatterTimeApi.parse(employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo().getEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateWithTime = "";
            if (dateTo != null) {
                String dtemp = null;
                try {
                    dtemp = formatterDateUi.format(dateTo.getTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (dtemp != null && dtemp.isEmpty() == false) {
                    dateWithTime = dtemp;
                }

            }
            if (timeTo != null) {
                String ttemp = null;
                try {
                    ttemp = formatterTimeUi.format(timeTo.getTime());
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (timeTo != null && ttemp.isEmpty() == false) {
                    dateWithTime += " " + ttemp;
                }
            }
            holder.txtTo.setText(dateWithTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dateFrom != null && dateTo != null) {
                // Number of whole days between the start and end dates
                long diff = dateTo.getTime() - dateFrom.getTime();
                // Both dates come from date-only strings, so they fall on midnight and the
                // division gives whole days. Both ends count: 01.03.2024 to 04.03.2024 gives
                // 259,200,000 ms / 86,400,000 + 1 = 4, and a same-day request 1.
                int days = (int) (diff / (1000 * 60 * 60 * 24)) + 1;

                // Zero arises when the end date is one day before the start: the difference is -1
                // day, and -1 + 1 = 0, so the day count is hidden.
                if(days != 0){
                    holder.tvDays.setText(String.valueOf(days));
                    holder.llDays.setVisibility(View.VISIBLE);
                }else{
                    holder.llDays.setVisibility(View.GONE);
                }


            }else{
                // A start or end date that failed to parse leaves the count unknown, so the day
                // view is hidden.
                holder.llDays.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.llDays.setVisibility(View.GONE);
        }

        // Final copy so the listener can read this row's checkbox when clicked.
        final ChildHolder finalHolder = holder;
        holder.cvChildSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the child's check to its request, then moves the group's selected-child
                // count by one up or down.
                employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).setSelected(finalHolder.cvChildSelect.isChecked());

                if (finalHolder.cvChildSelect.isChecked()) {
                    // The setter returns a boolean, and only a true result redraws the list.
                    if(employRecordPojos.get(groupPosition).setNoOfChildSelected(employRecordPojos.get(groupPosition).getNoOfChildSelected() + 1)){
                        notifyDataSetChanged();
                    }

                } else {
                    if(employRecordPojos.get(groupPosition).setNoOfChildSelected(employRecordPojos.get(groupPosition).getNoOfChildSelected() - 1)){
                        notifyDataSetChanged();
                    }

                }

                // Same button-bar rule as the group checkbox, checked after the child count has
                // changed.
                if(employRecordPojos.get(groupPosition).getEmployPojo().getCount() == 0){
                    llButton.setVisibility(View.GONE);
                }else{
                    if(llButton.getVisibility() == View.GONE){
                        llButton.setVisibility(View.VISIBLE);


                    }
                }

            }
        });

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the edit screen's input from the clicked request at the positions
                // captured when this row was bound.
                Intent intent = new Intent(context, ApplyLeaveOdDetailsActivity.class);


                LeaveOdRecordPojo leaveOdRecordPojo = employRecordPojos.get(groupPosition).getAdapterLeaveOdPojos().get(childPosition).getLeaveOdRecordPojo();


                LeaveHistoryBean leaveHistoryBean = new LeaveHistoryBean();
                leaveHistoryBean.setAction(leaveOdRecordPojo.getAction());
                leaveHistoryBean.setCountry(leaveOdRecordPojo.getCountry());
                // The end date is stored twice, through setendDate and setToDate, and the start
                // date through setFromDate.
                leaveHistoryBean.setendDate(leaveOdRecordPojo.getEndDate());
                leaveHistoryBean.setEndTime(leaveOdRecordPojo.getEndTime());
                leaveHistoryBean.setFromDate(leaveOdRecordPojo.getStartDate());
                leaveHistoryBean.setManagerCode(leaveOdRecordPojo.getManagerCode());
                leaveHistoryBean.setRemarks(leaveOdRecordPojo.getRemarks());
                leaveHistoryBean.setRequestId(leaveOdRecordPojo.getRequestId());
                leaveHistoryBean.setStartTime(leaveOdRecordPojo.getStartTime());
                leaveHistoryBean.setStatus(leaveOdRecordPojo.getStatus());
                leaveHistoryBean.setSubType(leaveOdRecordPojo.getSubType());
                leaveHistoryBean.setToDate(leaveOdRecordPojo.getEndDate());
                leaveHistoryBean.setType(leaveOdRecordPojo.getType());
                leaveHistoryBean.setUserName(leaveOdRecordPojo.getUserName());
                leaveHistoryBean.setUserTableId(leaveOdRecordPojo.getUserTableId());
                leaveHistoryBean.employeeCode = leaveOdRecordPojo.getEmployeeCode();
                leaveHistoryBean.setVersion(leaveOdRecordPojo.getVersion());
                try {
                    // The whole record also goes along as JSON; if that JSON cannot be parsed, the
                    // data JSON is left unset and the edit screen still opens.
                    leaveHistoryBean.setDataJson(new JSONObject(gson.toJson(leaveOdRecordPojo)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("EDIT",leaveHistoryBean);
                // The flag puts the edit screen in approver mode; the group and child positions
                // identify which row was edited.
                intent.putExtra("EDIT_FLAG",ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.APPROVER));
                intent.putExtra("GROUP_POSITION",groupPosition);
                intent.putExtra("CHILD_POSITION",childPosition);

                ((ApprovalsActivity)context).startActivity(intent);


            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable by list click; they respond only through their checkbox
        // and edit view.
        return false;
    }

    /**
     * Caches the group row's views, looked up once per inflated view and kept in the view's tag.
     */
    private static class GroupHolder {

        private ImageView imgArrow;
        private TextView txtEmpName;
        private TextView txtOdCount;
        private TextView txtLeaveCount;
        private CheckBox cbSelect;


        public GroupHolder(View view) {
            txtEmpName = (TextView) view.findViewById(R.id.txtEmpName);
            txtOdCount = (TextView) view.findViewById(R.id.txtOdCount);
            txtLeaveCount = (TextView) view.findViewById(R.id.txtLeaveCount);
            cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
            imgArrow = (ImageView) view.findViewById(R.id.imgArrow);
        }

    }

    /**
     * Caches the child row's views in the same way; the adapter fills the type, dates, labels,
     * days, remark and checkbox from them.
     */
    private static class ChildHolder {

        private TextView txtLeaveOd;
        private TextView txtFrom;
        private TextView txtFromSorce;
        private TextView txtTo;
        private TextView tvEdit;
        private TextView txtToDestination;
        private CheckBox cvChildSelect;
        private TextView tvRemark;
        private TextView tvDays;
        private LinearLayout llDays;
        private TextView txtChildCheckIn;
        private TextView txtChildCheckOut;


        public ChildHolder(View view) {
            txtLeaveOd = (TextView) view.findViewById(R.id.txtLeaveOd);
            txtFrom = (TextView) view.findViewById(R.id.txtFrom);

            txtFromSorce = (TextView) view.findViewById(R.id.txtFromSorce);
            txtTo = (TextView) view.findViewById(R.id.txtTo);
            tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            txtToDestination = (TextView) view.findViewById(R.id.txtToDestination);
            cvChildSelect = (CheckBox) view.findViewById(R.id.cvChildSelect);
            tvRemark = (TextView) view.findViewById(R.id.tvRemark);
            tvDays = (TextView) view.findViewById(R.id.tvDays);
            llDays = (LinearLayout) view.findViewById(R.id.llDays);
            txtChildCheckIn = (TextView) view.findViewById(R.id.txtChildCheckIn);
            txtChildCheckOut = (TextView) view.findViewById(R.id.txtChildCheckOut);

        }

    }
}
