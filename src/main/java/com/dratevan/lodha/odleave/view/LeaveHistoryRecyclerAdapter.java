/*
 * Shows the user's leave and OD requests as swipeable cards and lets the owner edit or delete
 * them. The constructor gets the leave and login facades from IOCContainer. Each bind fills a card
 * from a LeaveHistoryBean, picks a status colour and which swipe actions to show, and wires the
 * click listeners. A delete goes through a yes/no AlertDialogBox; the DeleteLeave task then builds
 * a request, sends it in the background through the leave facade and, on success, removes the row
 * from both the facade and dataList. The adapter fields feedbackOpen, globalPosition, itemPosition
 * and employeeCode carry state between binds, dialogs and that task.
 */
package com.dratevan.lodha.odleave.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.device.utility.DratevanUtilityManager;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.model.IOCContainer;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.feedback.Adapter.SwipeRevealLayout;
import com.dratevan.lodha.feedback.Adapter.ViewBinderHelper;
import com.dratevan.lodha.login.model.ILoginFacade;
import com.dratevan.lodha.odleave.ApplyLeaveOdDetailsActivity;
import com.dratevan.lodha.odleave.interfaces.ILeaveFacade;
import com.dratevan.lodha.odleave.model.OdleaveDeleteBuilder;
import com.dratevan.network.communication.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class LeaveHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private ArrayList<LeaveHistoryBean> dataList = new ArrayList<>();
    /**
     * Adapter position of the row whose swipe layout is open, or -1 when none is. The swipe
     * listener sets it, and bindData uses it to open or close each row as it is rebound.
     */
    private int feedbackOpen = -1;
    /**
     * userId, startDate and endDate are scratch values rewritten on every bind. The two dates hold
     * only the formatted dates of the row being bound.
     */
    private String userId = "";
    private String startDate = "";
    private String endDate = "";
    private final ILeaveFacade leaveFacade;
    /**
     * globalPosition, iFeedback and itemPosition are set when a delete is confirmed and read by
     * DeleteLeave.onPostExecute. globalPosition is the bind-time row position to remove, and
     * itemPosition holds the request id passed to the facade. Only the most recent confirmation is
     * kept.
     */
    int globalPosition;
    public LeaveHistoryBean iFeedback;
    public String itemPosition;
    private JSONObject userJson;
    private AlertDialogBox alertDialogBox;
    /**
     * Filled from the login user data during bindData and sent with each delete request. It stays
     * empty until a row has been bound with user data that has an id.
     */
    private String employeeCode = "";
    private ILoginFacade loginFacade;

    /**
     * Keeps a reference to the caller's list rather than a copy, so removals made after a delete
     * also change the caller's list.
     */
    public LeaveHistoryRecyclerAdapter(Context context, ArrayList<LeaveHistoryBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        leaveFacade = (ILeaveFacade) IOCContainer.getInstance().getBean("leaveFacade", context);

        loginFacade = (ILoginFacade) IOCContainer.getInstance().getBean("loginFacade", context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_history_fragment_row, parent, false);
        return new MyViewHolder(rowView);
    }

    /**
     * Does nothing when dataList is null. Otherwise every holder is a MyViewHolder, since
     * onCreateViewHolder builds only that type.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (dataList != null) {
            MyViewHolder myViewHolder = (MyViewHolder)holder;
            myViewHolder.bindData(position);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        DratevanLogger.verbose("LeaveHistoryRecyclerAdapter::getItemCount()::item count -> "+dataList.size());
        return dataList.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private SwipeRevealLayout swipeLayout;
        private TextView txtStatus;
        private TextView txtDate;
        private TextView txtDay;
        private LinearLayout llDeleteLayout;
        private LinearLayout llEditLayout;
        private TextView txtType;
        private CardView cvLeaveList;

        public MyViewHolder(View rowView) {
            super(rowView);

            swipeLayout = (SwipeRevealLayout) rowView.findViewById(R.id.swipe_layout);
            txtStatus = (TextView) rowView.findViewById(R.id.txtStatus);
            txtDate = (TextView) rowView.findViewById(R.id.txtxDate);
            txtDay = (TextView) rowView.findViewById(R.id.txtDay);
            llDeleteLayout = (LinearLayout) rowView.findViewById(R.id.llDeleteLayout);
            llEditLayout = (LinearLayout) rowView.findViewById(R.id.llEditLayout);
            txtType = (TextView) rowView.findViewById(R.id.txtType);
            cvLeaveList = (CardView) rowView.findViewById(R.id.cvLeaveList);
        }

        public void bindData(final int position) {
            try {
                // The login id is read first so the ownership check below can compare each row's
                // userTableId with it. It stays empty when there is no user data or no id.
                JSONObject userObject = loginFacade.getUserData();
                String loginUserId = "";
                if (userObject != null && userObject.has("id")){
                    loginUserId = userObject.getString("id");
                }
                // Any exception in this block, such as a null status or date, is caught at the end
                // and leaves the row partly filled.
                if (dataList.size() > 0) {

                    txtStatus.setText(dataList.get(position).getStatus().toUpperCase());

                    String startDateText = dataList.get(position).getstartDate();
                    String endDateText = dataList.get(position).getendDate();

                   startDate= dateConvert(startDateText);
                    endDate = dateConvert(endDateText);

                    txtDate.setText(startDate + " - " + endDate);
                    txtDay.setText(dataList.get(position).getDays());

                    // The leave facade maps the sub-type code to the name shown on the card.
                    String name = leaveFacade.getLeaveSubType(dataList.get(position).getSubType());
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter:: onBindViewHolder():: name:: "+name);
                    txtType.setText(name);

                    cvLeaveList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context,"item clicked at ll:: "+position, Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The status label's background must be a GradientDrawable for this cast. The
                    // three checks below, which ignore case, pick its colour and swipe actions:
                    // Approved shows only delete, sent shows edit and delete, and any other status
                    // shows neither and closes the row.
                    GradientDrawable bgShape = (GradientDrawable) txtStatus.getBackground();
                    if (dataList.get(position).getStatus().equalsIgnoreCase("Approved")) {
                        bgShape.setColor(context.getResources().getColor(R.color.report));
                        llEditLayout.setVisibility(View.GONE);
                        llDeleteLayout.setVisibility(View.VISIBLE);
                    }
                    if (dataList.get(position).getStatus().equalsIgnoreCase("sent")) {
                        bgShape.setColor(context.getResources().getColor(R.color.circle_pink_shade));
                        llEditLayout.setVisibility(View.VISIBLE);
                        llDeleteLayout.setVisibility(View.VISIBLE);
                    }

                    if (!dataList.get(position).getStatus().equalsIgnoreCase("sent") && !dataList.get(position).getStatus().equalsIgnoreCase("Approved")) {
                        bgShape.setColor(context.getResources().getColor(R.color.pie_legend_off));
                        llEditLayout.setVisibility(View.GONE);
                        llDeleteLayout.setVisibility(View.GONE);
                        binderHelper.closeLayout(dataList.get(position).getLeaveId());
                    }

                    // Rows of other users can be neither edited nor deleted
                    if (!dataList.get(position).getUserTableId().equalsIgnoreCase(loginUserId)){
                        llEditLayout.setVisibility(View.GONE);
                        llDeleteLayout.setVisibility(View.GONE);
                        binderHelper.closeLayout(dataList.get(position).getLeaveId());
                    }

                    // Opening a row records its position and rebinds every row, so the check below
                    // closes any other open row and keeps this one open. Closing a row clears the
                    // record.
                    swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                        @Override
                        public void onClosed(SwipeRevealLayout view) {
                            feedbackOpen = -1;
                        }

                        @Override
                        public void onOpened(SwipeRevealLayout view) {
                            feedbackOpen = position;

                            DratevanLogger.verbose("LeaveHistoryRecyclerAdapter::onBindViewHolder::onOpened::Position -> "+position);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onSlide(SwipeRevealLayout view, float slideOffset) {

                        }
                    });

                    // Restores each row's open or closed state on every rebind, because the open
                    // state lives only in feedbackOpen.
                    if (position != feedbackOpen) {
                        if (swipeLayout.isOpened())
                            swipeLayout.close(true);
                    } else {
                        swipeLayout.open(true);
                    }

                    // The helper is keyed by the row's request id, and setOpenOnlyOne is applied
                    // again on each bind.
                    binderHelper.bind(swipeLayout, dataList.get(position).getRequestId());
                    binderHelper.setOpenOnlyOne(true);

                    // Login data is read again to refresh userId and employeeCode for the delete
                    // request. If id is present but employeeCode is missing, getString throws
                    // after userId is already updated, and employeeCode keeps its previous value.
                    userJson = loginFacade.getUserData();
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::"+userJson);
                    Log.e("LeaveHistoryRecycler ","userJson testing----->>  : "+userJson);
                    try {
                        if (userJson != null && userJson.has("id")) {
                            userId = userJson.getString("id");
                            employeeCode = userJson.getString("employeeCode");
                            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::userId::"+userId);
                            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::employeeCode::"+employeeCode);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // The listener captures the bind-time position. After a removal, the full
                    // rebind in onPostExecute gives the remaining rows fresh positions.
                    llDeleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::delete clicked");

                            DratevanLogger.debug("LeaveHistoryRecyclerAdapter : position -> " + position);

                            alertDialogBox = new AlertDialogBox(context, new AlertCallBack() {
                                @Override
                                public void yes() {
                                    // On yes, the row's position and request id are stored for
                                    // onPostExecute. The task gets the bean at the bind-time
                                    // position so it can send the full record.
                                    iFeedback = dataList.get(getAdapterPosition());
                                    globalPosition = position;
                                    itemPosition = dataList.get(position).getRequestId();
                                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::onBindViewHolder::itemPosition::"+itemPosition);
                                    new DeleteLeave(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG,dataList.get(position)).execute();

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
                    });


                    llEditLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the edit screen in old-leave mode with the bean as the EDIT
                            // extra. The cast needs LeaveHistoryBean to implement Parcelable, and
                            // because it runs at click time, outside bindData's try, a failure
                            // here is not caught.
                            Intent intentApplyOdDetails = new Intent(context, ApplyLeaveOdDetailsActivity.class);
                            intentApplyOdDetails.putExtra("EDIT_FLAG", ApplyLeaveOdDetailsActivity.getFlagForEdit(ApplyLeaveOdDetailsActivity.EDIT_FLAG.OLD_LEAVE));
                            intentApplyOdDetails.putExtra("EDIT", (Parcelable) dataList.get(position));
                            context.startActivity(intentApplyOdDetails);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Formats a dd.MM.yyyy or dd/MM/yyyy date as "dd MMM yyyy"; returns "" if it cannot be parsed
        public String dateConvert(String date){

            String date_name = "";
            // Replacing dots with slashes lets one dd/MM/yyyy pattern parse both separators. A
            // null date throws here, and bindData catches it. The weekday name is only logged, and
            // the month abbreviation follows the device's default locale.
            String dateStr = date.replace('.','/');
            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::MyViewHolder:: dateConvert()::dateStr::"+dateStr);

            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // into the next month or year instead of failing to parse.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            try {
                Date date1 = sdf.parse(dateStr);

                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy");
                date_name = sdf1.format(date1);
                DratevanLogger.debug("LeaveHistoryRecyclerAdapter::MyViewHolder:: dateConvert()::date_name"+date_name);

                SimpleDateFormat sdf11 = new SimpleDateFormat("EEEE");
                String day_name = sdf11.format(date1);
                DratevanLogger.debug("LeaveHistoryRecyclerAdapter::MyViewHolder:: dateConvert()::day_name"+day_name);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date_name;
        }
    }

    /**
     * Background task that sends a delete or withdraw request for one bean, with BaseTask showing
     * the dialog type chosen by the caller. Its own userJson field shadows the adapter's field of
     * the same name.
     */
    class DeleteLeave extends BaseTask{

        Response response;
        JSONObject deleteLeaveRequestJson;
        ArrayList<LeaveHistoryBean> searchedList = new ArrayList<>();
        private String parameter = "";
        private String value = "";
        private String parameter2 = "";
        private String value2 = "";
        LeaveHistoryBean leaveHistoryBean;
        JSONObject userJson;
        JSONObject dataJson;

        public DeleteLeave(Context context, boolean showProgressDialog, SyncDialogType dialogType,LeaveHistoryBean leaveHistoryBean) {
            super(context, showProgressDialog, dialogType);
            this.leaveHistoryBean = leaveHistoryBean;
        }

        @Override
        protected Response doInBackground(Void... params) {

            // The header identifies the client as android and carries the app version for the
            // version check.
            userJson = new JSONObject();
            dataJson = new JSONObject();

            try{
                userJson.put("client" ,  "android");
                userJson.put("checkVersion" , "true");
                userJson.put("version" , DratevanUtilityManager.getApplicationVersion(context));
            }catch (Exception e){
                e.printStackTrace();
            }

            try{

                // Copies the bean's fields into the payload. An exception here skips the remaining
                // puts, but the request is still sent. With org.json, putting a null value removes
                // that key instead of storing null.
                dataJson.put("userName",leaveHistoryBean.getUserName());
                dataJson.put("requestId",leaveHistoryBean.getRequestId());
                dataJson.put("type",leaveHistoryBean.getType());
                dataJson.put("subType",leaveHistoryBean.getSubType());
                dataJson.put("startDate" , leaveHistoryBean.getstartDate());
                dataJson.put("endDate" , leaveHistoryBean.getendDate());
                dataJson.put("startTime" , leaveHistoryBean.getStartTime());
                dataJson.put("endTime" , leaveHistoryBean.getEndTime());
                dataJson.put("remarks" , leaveHistoryBean.getRemarks());
                dataJson.put("managerCode" , leaveHistoryBean.getManagerCode());
                dataJson.put("country" , leaveHistoryBean.getCountry());
                dataJson.put("userTableId" , leaveHistoryBean.getUserTableId());
                dataJson.put("employeeCode" , employeeCode);
                DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(if)::employeeCode::"+employeeCode);
                dataJson.put("action" , "Delete");
                // An approved request is marked WITHDRAWN and a sent one DELETED. Any other status
                // leaves out the status field.
                if (leaveHistoryBean.getStatus().equalsIgnoreCase("APPROVED")){
                    dataJson.put("status","WITHDRAWN");
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(if)::status::"+dataJson);
                }else if (leaveHistoryBean.getStatus().equalsIgnoreCase("SENT")){
                    dataJson.put("status","DELETED");
                    DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson(else if)::status::"+dataJson);
                }

                DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::dataJson::status"+leaveHistoryBean.getStatus());

            }catch (Exception e){
                e.printStackTrace();
            }

            // The request is built from the three routing strings, the header, an empty middle
            // object and the payload. It is sent through getLeaveHistoryData, and its result is
            // returned to onPostExecute.
            deleteLeaveRequestJson = new OdleaveDeleteBuilder("transaction", "applyLeave", "delete",userJson,new JSONObject(),dataJson).build();
            DratevanLogger.debug("LeaveHistoryRecyclerAdapter::DeleteLeave::doInBackground::deleteLeaveRequestJson"+deleteLeaveRequestJson);
            response = leaveFacade.getLeaveHistoryData(deleteLeaveRequestJson);
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);

            // On success, the item is removed from the facade by request id and from dataList by
            // the stored position. A failure shows the server's message, and a null response shows
            // nothing.
            if (response != null && response.isSuccess()) {
                leaveFacade.deleteHistoryFragmentItems(itemPosition);
                dataList.remove(globalPosition);
                notifyItemRemoved(globalPosition);
                // A full rebind follows the removal because rows after it still hold their old
                // bind-time positions in their listeners. Without it, a later delete or edit would
                // act on the wrong bean. feedbackOpen is cleared if it was the removed row and
                // shifted down if it came after it.
                if (feedbackOpen == globalPosition) {
                    feedbackOpen = -1;
                } else if (feedbackOpen > globalPosition) {
                    feedbackOpen--;
                }
                notifyDataSetChanged();
                Toast.makeText(context,response.getMessage(), Toast.LENGTH_LONG).show();
            } else if (response != null) {
                Toast.makeText(context,response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
