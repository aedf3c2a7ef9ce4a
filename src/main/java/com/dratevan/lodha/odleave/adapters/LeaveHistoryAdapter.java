/*
 * Shows leave history as an expandable list with one group per user table id and one swipeable row
 * per leave entry. prosessData regroups the flat bean list into NameAndLeaveHistoryBeanMapping
 * groups, and every group and child lookup in the adapter reads those groups. Each child row is
 * wrapped in a CustomMenuLayout with an Edit and a Delete item, and onItemClick sends the chosen
 * item to edit or delete. Edit opens ApplyLeaveOdDetailsActivity with the entry, while delete asks
 * for confirmation and runs DeleteLeave in the background. After a successful delete the entry
 * leaves the shared list, the groups are rebuilt and the list is refreshed, and the employeeCode
 * field that is filled while rows bind goes into that delete request.
 */
package com.dratevan.lodha.odleave.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.custom_expandable.CustomExpandableListView;
import com.dratevan.lodha.odleave.custom_expandable.CustomListAdapter;
import com.dratevan.lodha.odleave.custom_expandable.CustomMenu;
import com.dratevan.lodha.odleave.custom_expandable.CustomMenuItem;
import com.dratevan.lodha.odleave.custom_expandable.CustomMenuLayout;
import com.dratevan.lodha.odleave.custom_expandable.CustomMenuView;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.OdleaveDeleteBuilder;
import com.dratevan.lodha.odleave.view.LeaveHistoryBean;
import com.dratevan.network.communication.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Adapter for a CustomExpandableListView that also receives the swipe-menu clicks from every child
 * row it builds, because getChildView registers this adapter as each menu's listener.
 */
public class LeaveHistoryAdapter extends CustomListAdapter implements CustomMenuView.OnSwipeItemClickListener {

    /**
     * Must be an Activity in practice, because edit, delete and DeleteLeave all cast it to
     * Activity before starting screens or dialogs.
     */
    private Context context;

    /**
     * This is the caller's own list, kept by reference rather than copied, so a successful delete
     * removes the entry from the caller's list as well.
     */
    private List<LeaveHistoryBean> leaveHistoryBeans;
    /**
     * Grouped form of leaveHistoryBeans. Every group and child position that the list view passes
     * in is an index into this list, so it has to be rebuilt by prosessData whenever
     * leaveHistoryBeans changes.
     */
    private List<NameAndLeaveHistoryBeanMapping> nameAndLeaveHistoryBeanMappingsList;

    private AlertDialogBox alertDialogBox;
    private ILoginFacade loginFacade;
    private ILeaveFacade leaveFacade;
    private CustomExpandableListView.OnMenuItemClickListener onMenuItemClickListener;
    private int feedbackOpen = -1;
    /**
     * Shared between row binding and deletion: bindData stores the logged-in user's employeeCode
     * here, and DeleteLeave sends it. It stays empty if no row has bound yet or if the user data
     * has no employeeCode key.
     */
    private String employeeCode = "";

    public LeaveHistoryAdapter(Context context, List<LeaveHistoryBean> leaveHistoryBeans) {
        this.context = context;
        this.leaveHistoryBeans = leaveHistoryBeans;

        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context);
        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
        nameAndLeaveHistoryBeanMappingsList = new ArrayList<LeaveHistoryAdapter.NameAndLeaveHistoryBeanMapping>();
        // Grouping has to run here, before the list view first calls getGroupCount, or the adapter
        // would report no groups.
        prosessData();
    }

    @Override
    public int getGroupCount() {
        return nameAndLeaveHistoryBeanMappingsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come from the grouped list, not from leaveHistoryBeans, so they reflect
        // only the last prosessData run.
        return nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return nameAndLeaveHistoryBeanMappingsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. hasStableIds returns false, so the list view does not expect an
        // id to follow an entry after regrouping.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // The header view is inflated only when there is no recycled view, and its GroupHolder is
        // kept in the tag so recycled headers skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_leave_and_od_history_header_layout, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.txtEmpName.setText(nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getName() + " "+nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLastName());
        // The arrow is shown only for groups with entries, and its image switches between the
        // opened and closed drawables to match the expanded state.
        if(nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans().size() > 0) {
            holder.imgArrow.setVisibility(View.VISIBLE);
            if (isExpanded)
                holder.imgArrow.setImageResource(R.drawable.dropdown_opened);
            else
                holder.imgArrow.setImageResource(R.drawable.dropdown);
        } else
            holder.imgArrow.setVisibility(View.GONE);
        return convertView;
    }

    private static class GroupHolder  {

        private TextView txtEmpName;
        private ImageView imgArrow;

        public GroupHolder(View convertView) {
            txtEmpName = (TextView) convertView.findViewById(R.id.txtEmpName);
            imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
            convertView.setTag(this);
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;

        // Two tags are used here. The returned view is the outer CustomMenuLayout, whose tag holds
        // the inner row view, and that inner row's tag holds the ChildHolder.
        View view;
        if (convertView == null) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.leave_history_fragment_expandeble_row, parent, false);
            holder = new ChildHolder(v);
            v.setTag(holder);

            // Each new row gets its own Edit and Delete menu, and the menu view reports clicks
            // back to this adapter's onItemClick.
            CustomMenu menu = new CustomMenu(context);
            createMenu(menu);
            CustomMenuView menuView = new CustomMenuView(menu, (CustomExpandableListView)parent);
            menuView.setOnSwipeItemClickListener(this);
            CustomExpandableListView listView = (CustomExpandableListView) parent;
            view = new CustomMenuLayout(v, menuView, listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            view.setTag(v);
        } else {
            // A recycled view is a CustomMenuLayout that carries the inner row in its tag. If that
            // tag is missing, the row and its menu are built again, as for a new view.
            View v = (View) convertView.getTag();
            if (v == null) {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.leave_history_fragment_expandeble_row, parent, false);
                holder = new ChildHolder(v);
                v.setTag(holder);

                CustomMenu menu = new CustomMenu(context);
                createMenu(menu);
                CustomMenuView menuView = new CustomMenuView(menu, (CustomExpandableListView)parent);
                menuView.setOnSwipeItemClickListener(this);
                CustomExpandableListView listView = (CustomExpandableListView) parent;
                view = new CustomMenuLayout(v, menuView, listView.getCloseInterpolator(),
                        listView.getOpenInterpolator());
                view.setTag(v);
            } else {
                holder = (ChildHolder) v.getTag();
                // A reused row may still have its menu swiped open from the entry it showed
                // before, so the menu is closed first.
                view = (CustomMenuLayout) convertView;
                ((CustomMenuLayout) view).closeMenu();
                ((CustomMenuLayout) view).setChildPosition(childPosition);
                ((CustomMenuLayout) view).setGroupPosition(groupPosition);
            }
        }
        // A new row's menu gets its positions too, so its Edit and Delete act on this entry.
        ((CustomMenuLayout) view).setGroupPosition(groupPosition);
        ((CustomMenuLayout) view).setChildPosition(childPosition);
        // Binding reads the whole group list together with the child index. ChildHolder.bindData
        // picks the entry out of that list itself.
        holder.bindData(nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans(),childPosition);
        // Swiping is enabled only for SENT or APPROVED entries. The status block below sets the
        // same flag again while it picks which menu items to show.
        boolean swipEnable = getSwipEnableByPosition(groupPosition, childPosition);
        ((CustomMenuLayout) view).setSwipEnable(swipEnable);

        // Approved entries can only be deleted, sent ones edited or deleted, others not swiped
        LeaveHistoryBean leaveHistoryBean = nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans().get(childPosition);
        try{
            // The menu view is taken to be the layout's second child. Its child 0 is Edit and
            // child 1 is Delete, in the order createMenu adds them.
            CustomMenuView  customMenuView = ((CustomMenuView)((CustomMenuLayout) view).getChildAt(1));
            if (leaveHistoryBean.getStatus().equalsIgnoreCase("APPROVED")) {
                View viewTemp = customMenuView.getChildAt(0);
                viewTemp.setVisibility(View.GONE);
                 viewTemp = customMenuView.getChildAt(1);
                viewTemp.setVisibility(View.VISIBLE);
                ((CustomMenuLayout) view).setSwipEnable(true);
            } else if(leaveHistoryBean.getStatus().equalsIgnoreCase("SENT")) {
                View viewTemp = customMenuView.getChildAt(0);
                viewTemp.setVisibility(View.VISIBLE);
                 viewTemp = customMenuView.getChildAt(1);
                viewTemp.setVisibility(View.VISIBLE);
                ((CustomMenuLayout) view).setSwipEnable(true);
            } else {
                View viewTemp = customMenuView.getChildAt(0);
                viewTemp.setVisibility(View.GONE);
                 viewTemp = customMenuView.getChildAt(1);
                viewTemp.setVisibility(View.GONE);
                ((CustomMenuLayout) view).setSwipEnable(false);
            }
        }catch (Exception exception){
            // If a cast or a child lookup fails, the error is only printed, and the row keeps the
            // swipe flag set from getSwipEnableByPosition.
            exception.printStackTrace();
        }

        return view;
    }

    /**
     * Builds the two swipe items in a fixed order: index 0 is Edit and index 1 is Delete.
     * onItemClick and the visibility code in getChildView both depend on this order.
     */
    public void createMenu(CustomMenu menu) {
        CustomMenuItem item = new CustomMenuItem(context.getApplicationContext());
        item.setBackground(new ColorDrawable(context.getResources().getColor(R.color.report)));
        // Each item is 90 dp wide, converted to pixels for the current screen. For example, at a
        // density of 2.0 that gives 180 px.
        item.setWidth(dp2px(90));
        item.setTitle("Edit");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        item.setIcon(R.drawable.report);
        menu.addMenuItem(item);
        item = new CustomMenuItem(context.getApplicationContext());
        item.setBackground(new ColorDrawable(context.getResources().getColor(R.color.cb_Disagree)));
        item.setWidth(dp2px(90));
        item.setTitle("Delete");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        item.setIcon(R.drawable.delete);
        menu.addMenuItem(item);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(CustomMenuView view, CustomMenu menu, int index, int groupPosition, int childPosition) {

        // The group and child positions come from the CustomMenuLayout, and getChildView updates
        // them each time a row is bound. Index 0 edits the entry, index 1 deletes it, and any
        // other index does nothing.
        LeaveHistoryBean leaveHistoryBean = nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans().get(childPosition);
        switch (index) {
            case 0:
                edit(leaveHistoryBean);
                break;
            case 1:
                delete(leaveHistoryBean);
                break;
        }

        // The menu is closed after either action, so the row does not stay swiped open.
        if (view != null)
            view.closeMenu();
    }

    public void setOnSwipeItemClickListener(CustomExpandableListView.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

  /**
   * Turns a dotted day.month.year string into slash form, parses it with the dd/MM/yyyy pattern,
   * and returns it in dd MMM yyyy form using the default locale. The weekday name is also
   * computed, but it is only logged.
   */
  public String dateConvert(String date){
      String date_name = "";
      String dateStr = date.replace('.', '/');

      DratevanLogger.debug("HolidayCalenderAdapter:: getView()::dateStr::" + dateStr);

      SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
      Date d = null;
      String day_name = "";

      try {
          d = sdf.parse(dateStr);

          SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
          date_name =  sdf1.format(d);


          DratevanLogger.debug("HolidayCalenderAdapter:: getView()::date_name" + date_name);
          SimpleDateFormat sdf11 = new SimpleDateFormat("EEEE");
          day_name = sdf11.format(d);

          DratevanLogger.debug("HolidayCalenderAdapter:: getView()::day_name" + day_name);
      } catch (Exception e) {
          e.printStackTrace();
      }
      // If parsing fails, the exception is printed and an empty string is returned. The row then
      // shows an empty date on that side of the dash.
      return  date_name;
  }

    @Override
    public boolean getSwipEnableByPosition(int groupPosition, int childPosition) {
        // Called for every bound row. A null status would throw here, because equalsIgnoreCase is
        // called on the status itself.
        String status = ((LeaveHistoryBean) nameAndLeaveHistoryBeanMappingsList.get(groupPosition).getLeaveHistoryBeans().get(childPosition)).getStatus();
        if (status.equalsIgnoreCase("SENT") || status.equalsIgnoreCase("APPROVED")) {
            return true;
        }
        else
            return false;
    }

    private int dp2px(int dp) {
        // Uses the display metrics of the context to convert dp into pixels, and truncates the
        // fraction when casting to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Holds the views of one child row. It is an inner, non-static class because bindData uses the
     * adapter's context, facades and employeeCode field.
     */
    public class ChildHolder {
        private TextView txtStatus;
        private TextView txtDate;
        private TextView txtDay;
        private TextView txtType;
        private CardView cvLeaveList;

        public ChildHolder(View itemView) {
            txtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
            txtDate = (TextView) itemView.findViewById(R.id.txtxDate);
            txtDay = (TextView) itemView.findViewById(R.id.txtDay);
            txtType = (TextView) itemView.findViewById(R.id.txtType);
            cvLeaveList = (CardView) itemView.findViewById(R.id.cvLeaveList);
        }

        /**
         * position is the child index inside dataList, which is the whole list of one group.
         * Nothing is bound when that list is empty.
         */
        public void bindData(List<LeaveHistoryBean> dataList, final int position){
            try {
                JSONObject userObject = loginFacade.getUserData();
                String userId = "";
                if (userObject != null && userObject.has("id")) {
                    userId = userObject.getString("id");
                }

                if(dataList.size() > 0) {
                    // The status is upper-cased only for display. The comparisons below ignore
                    // case, so they work on the raw value.
                    final String status = dataList.get(position).getStatus().toUpperCase();
                    txtStatus.setText(status);
                    String startDateText = dataList.get(position).getstartDate();
                    String endDateText = dataList.get(position).getendDate();

                    String startDate =   dateConvert(startDateText);
                    String endDate =   dateConvert(endDateText);

                    // The date range is shown as the converted start and end dates joined by a
                    // dash. Either side can be empty if its date did not parse.
                    txtDate.setText(startDate + " - " + endDate);
                    txtDay.setText(dataList.get(position).getDays());

                    // The leave facade maps the raw sub-type code to the name shown in the row.
                    String name =  leaveFacade.getLeaveSubType(dataList.get(position).getSubType());
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter:: onBindViewHolder():: name:: " + name);

                    txtType.setText(name);

                    cvLeaveList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "item clicked at ll:: " + position, Toast.LENGTH_SHORT).show();
                        }
                    });

                    //set background colors for different status
                    GradientDrawable bgShape = (GradientDrawable)txtStatus.getBackground();
                    // Exactly one of the three color branches applies: Approved, sent, or any
                    // other status.
                    if (dataList.get(position).getStatus().equalsIgnoreCase("Approved")){
                        bgShape.setColor(context.getResources().getColor(R.color.report));
                    }

                    if (dataList.get(position).getStatus().equalsIgnoreCase("sent")){
                        bgShape.setColor(context.getResources().getColor(R.color.circle_pink_shade));
                    }

                    if (!dataList.get(position).getStatus().equalsIgnoreCase("sent") && !dataList.get(position).getStatus().equalsIgnoreCase("Approved")){
                        bgShape.setColor(context.getResources().getColor(R.color.pie_legend_off));
                    }

                    JSONObject userJson = loginFacade.getUserData();
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::"+userJson);

                    try {

                        if (userJson != null && userJson.has("id")) {
                            userId = userJson.getString("id");
                            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::userId::" + userId);
                        }

                        // This is the only place the shared employeeCode is set. A later delete
                        // sends whatever value the most recent bind stored.
                        if (userJson != null && userJson.has("employeeCode")) {
                            employeeCode = userJson.getString("employeeCode");
                            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::employeeCode::" + employeeCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the edit screen in OLD_LEAVE mode. The entry is passed as the EDIT extra, which
     * requires the bean to be Serializable or Parcelable.
     */
    public void edit(LeaveHistoryBean historyFragmentDataBean) {
        Intent intentApplyOdDetails = new Intent((Activity) context, ApplyLeaveOdDetailsActivity.class);
        intentApplyOdDetails.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.OLD_LEAVE));
        intentApplyOdDetails.putExtra("EDIT", historyFragmentDataBean);
        ((Activity) context).startActivity(intentApplyOdDetails);
    }

    /**
     * Shows a non-cancelable yes/no dialog. Only the yes choice starts the network delete, and no
     * just dismisses the dialog.
     */
    public void delete(final LeaveHistoryBean leaveHistoryBean) {
        alertDialogBox = new AlertDialogBox((Activity) context, new AlertCallBack() {
            @Override
            public void yes() {
                // The task is given the entry captured when delete was called, not a position, so
                // regrouping in the meantime cannot point it at a different row.
                new DeleteLeave((Activity) context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, leaveHistoryBean).execute();
            }

            @Override
            public void no() {
                alertDialogBox.dismiss();
            }
        });
        alertDialogBox.show();
        alertDialogBox.setCancelable(false);
        alertDialogBox.setMsg("Do you want to Delete?", true, true, "Yes", "No");
    }

    /**
     * Background task that sends the delete or withdraw request for one entry and updates the
     * local data on success.
     */
    class DeleteLeave extends BaseTask {
        JSONObject userJson, dataJson, deleteLeaveRequestJson;
        ArrayList<LeaveHistoryBean> searchedList = new ArrayList<LeaveHistoryBean>();
        Response response;
        private String parameter = "";
        private String value = "";
        private String parameter2 = "";
        private String value2 = "";
        LeaveHistoryBean leaveHistoryBean;

        public DeleteLeave(Context context, boolean shouldShowProgressDialog, SyncDialogType syncDialogType, LeaveHistoryBean leaveHistoryBean) {
            super(context, shouldShowProgressDialog, syncDialogType);
            this.leaveHistoryBean = leaveHistoryBean;
        }

        @Override
        protected Response doInBackground(Void... params) {
            // Two JSON objects are built: userJson carries client and version details, and
            // dataJson copies the entry's fields. A failed put is only printed, and the request is
            // still sent with whatever fields were added.
            userJson = new JSONObject();
            dataJson = new JSONObject();

            try {
                userJson.put("client", "android");
                userJson.put("checkVersion", "true");
                userJson.put("version", DratevanUtilityManager.getApplicationVersion(LeaveHistoryAdapter.this.context));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                dataJson.put("userName", leaveHistoryBean.getUserName());
                dataJson.put("requestId", leaveHistoryBean.getRequestId());
                dataJson.put("type", leaveHistoryBean.getType());
                dataJson.put("subType", leaveHistoryBean.getSubType());
                dataJson.put("startDate", leaveHistoryBean.getstartDate());
                dataJson.put("endDate", leaveHistoryBean.getendDate());
                dataJson.put("startTime", leaveHistoryBean.getStartTime());
                dataJson.put("endTime", leaveHistoryBean.getEndTime());
                dataJson.put("remarks", leaveHistoryBean.getRemarks());
                dataJson.put("managerCode", leaveHistoryBean.getManagerCode());
                dataJson.put("country", leaveHistoryBean.getCountry());
                dataJson.put("userTableId", leaveHistoryBean.getUserTableId());
                // Uses the employeeCode stored by bindData rather than a value from the entry
                // itself.
                dataJson.put("employeeCode", employeeCode);
                dataJson.put("action", "Delete");
                // Approved requests are withdrawn, pending ones deleted
                if (leaveHistoryBean.getStatus().equalsIgnoreCase("APPROVED")) {
                    dataJson.put("status", "WITHDRAWN");
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(if)::status::" + dataJson);
                } else if(leaveHistoryBean.getStatus().equalsIgnoreCase("SENT")){
                    dataJson.put("status", "DELETED");
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(else if)::status::" + dataJson);
                }
                DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson::status" + (leaveHistoryBean.getStatus()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The builder receives the user block, an empty JSON object, and the data block, and
            // returns the full request.
            deleteLeaveRequestJson = new OdleaveDeleteBuilder("transaction", "applyLeave", "delete", userJson, new JSONObject(), dataJson).build();
            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::deleteLeaveRequestJson" + deleteLeaveRequestJson);
            // The delete request is sent through the same facade call that fetches leave history,
            // and its Response is passed to onPostExecute.
            response = leaveFacade.getLeaveHistoryData(deleteLeaveRequestJson);
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            // A null response leaves everything unchanged with no message. A failed response only
            // shows the server's message.
            if (response != null && response.isSuccess()) {
                // The cached copy is removed by request id, then the in-memory entry is removed by
                // equality from the shared list. The order of the next steps matters: regrouping
                // has to finish before notifyDataSetChanged, so that the positions the list sees
                // match the new groups.
                leaveFacade.deleteHistoryFragmentItems(leaveHistoryBean.requestId);
                if (leaveHistoryBeans.contains(leaveHistoryBean))
                    leaveHistoryBeans.remove(leaveHistoryBean);
                prosessData();
                notifyDataSetChanged();
                Toast.makeText(LeaveHistoryAdapter.this.context, response.getMessage(), Toast.LENGTH_LONG).show();
            } else if (response != null) {
                Toast.makeText(LeaveHistoryAdapter.this.context, response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One header group: the user's table id, the first and last name taken from the first entry
     * seen for that id, and all of that user's entries in input order.
     */
    class NameAndLeaveHistoryBeanMapping implements Comparable<NameAndLeaveHistoryBeanMapping> {
        private String firstName;
        private String lastName;
        private String tableId;
        private List<LeaveHistoryBean> leaveHistoryBeans;

        public NameAndLeaveHistoryBeanMapping(String tableId, String name, String lname,List<LeaveHistoryBean> leaveHistoryBeans) {
            this.firstName = name;
            this.lastName = lname;
            this.tableId = tableId;
            this.leaveHistoryBeans = leaveHistoryBeans;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getName() {
            return firstName;
        }

        public void setName(String name) {
            this.firstName = name;
        }

        public List<LeaveHistoryBean> getLeaveHistoryBeans() {
            return leaveHistoryBeans;
        }

        public void setLeaveHistoryBeans(List<LeaveHistoryBean> leaveHistoryBeans) {
            this.leaveHistoryBeans = leaveHistoryBeans;
        }

        public String getTableId() {
            return tableId;
        }

        public void setTableId(String tableId) {
            this.tableId = tableId;
        }

        @Override
        public int compareTo(@NonNull NameAndLeaveHistoryBeanMapping o) {
            // Orders groups by table id with String comparison. A null tableId on either side
            // would throw here.
            return tableId.compareTo(o.tableId);
        }
    }

    // Groups the history entries by user table id
    public void prosessData() {
        // Clearing and rebuilding makes this method safe to call again after leaveHistoryBeans
        // changes, which DeleteLeave does after each successful delete.
        nameAndLeaveHistoryBeanMappingsList.clear();
        HashMap<String, NameAndLeaveHistoryBeanMapping> nameAndLeaveHistoryBeanMappings = new HashMap<String, LeaveHistoryAdapter.NameAndLeaveHistoryBeanMapping>();
        for (final LeaveHistoryBean leaveHistoryBean : leaveHistoryBeans) {
            // Entries are keyed by userTableId. For example, entries with ids A, B, A give two
            // groups, and group A holds the first and third entries in that order.
            if (nameAndLeaveHistoryBeanMappings.containsKey(leaveHistoryBean.userTableId)) {
                NameAndLeaveHistoryBeanMapping nameAndLeaveHistoryBeanMapping = nameAndLeaveHistoryBeanMappings.get(leaveHistoryBean.userTableId);
                List<LeaveHistoryBean> leaveHistoryBeansTemp = nameAndLeaveHistoryBeanMapping.getLeaveHistoryBeans();
                leaveHistoryBeansTemp.add(leaveHistoryBean);
                continue;
            }
            // A new group starts with a one-element mutable list, so later entries with the same
            // id can be appended to it.
            NameAndLeaveHistoryBeanMapping nameAndLeaveHistoryBeanMapping = new LeaveHistoryAdapter.NameAndLeaveHistoryBeanMapping(leaveHistoryBean.userTableId,
                    leaveHistoryBean.firstName,
                    leaveHistoryBean.lastName,
                    new ArrayList<LeaveHistoryBean>(){
                        {
                            add(leaveHistoryBean);
                        }
                    });
            nameAndLeaveHistoryBeanMappings.put(leaveHistoryBean.getUserTableId(), nameAndLeaveHistoryBeanMapping);
        }

        // The groups are copied out in HashMap iteration order. That order is not sorted by table
        // id or by name, so group positions can differ between rebuilds.
        Set<Map.Entry<String, NameAndLeaveHistoryBeanMapping>> entrieSet = nameAndLeaveHistoryBeanMappings.entrySet();
        for (Map.Entry<String, NameAndLeaveHistoryBeanMapping> leaveHistoryBeanMappingEntry : entrieSet) {
            nameAndLeaveHistoryBeanMappingsList.add(leaveHistoryBeanMappingEntry.getValue());
        }
        DratevanLogger.debug("nameAndLeaveHistoryBeanMappingsList :" + nameAndLeaveHistoryBeanMappingsList.size());
    }
}
