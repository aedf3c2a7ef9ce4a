/*
 * A RecyclerView adapter that shows a list of feedback records, one swipeable row per item.
 * onBindViewHolder hands each item to MyViewHolder.bindData, which fills the texts, applies
 * read/unread styling and restores the row's swipe state. It also wires three actions: a row click
 * opens the detail screen and marks the record read, a swipe delete confirms through a dialog and
 * then removes the record from the store and the list, and a swipe report runs
 * SubmitReportAbusiveTask. The holders and the task all work on the shared feedbackList and
 * feedbackOpen fields and refresh the adapter after changing them.
 */
package com.dratevan.lodha.feedback.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.model.AlertCallBack;
import com.dratevan.lodha.common.model.BaseTask;
import com.dratevan.lodha.common.view.AlertDialogBox;
import com.dratevan.lodha.feedback.Adapter.SwipeRevealLayout;
import com.dratevan.lodha.feedback.Adapter.ViewBinderHelper;
import com.dratevan.lodha.feedback.model.DefaultFeedbackCommunicationService;
import com.dratevan.lodha.feedback.model.DefaultFeedbackFacade;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.feedback.model.IFeedback;
import com.dratevan.lodha.feedback.model.IFeedbackFacade;
import com.dratevan.lodha.user.User;
import com.dratevan.network.communication.Response;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every holder of this adapter; bindData binds each row's swipe layout to it under
     * that row's feedback id.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Position of the row whose swipe layout was last opened, or -1 when none is open; the swipe
     * listener writes it and bindData reads it to open or close each row when it is rebound.
     */
    int feedbackOpen = -1;
    /**
     * Compared with the simple name of ReceivedFragment to decide whether read/unread styling
     * applies; also forwarded to the detail activity.
     */
    String isFrom;
    /**
     * Held by reference as passed in, and the delete and report handlers change it in place, so
     * the caller's list changes with it.
     */
    private List<IFeedback> feedbackList;
    private Context context;
    /**
     * When false, every holder hides its report action once, at creation.
     */
    private boolean isReportShow;
    /**
     * Used while binding to turn a dimension id into a message and a department id into a
     * department name.
     */
    private DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;
    /**
     * Kept in a field so that the dialog's no() callback can reach the dialog and dismiss it.
     */
    AlertDialogBox alertDialogBox;

    /**
     * "CONG" and "ENDO" (case-insensitive) change which text fills the productivity line and the
     * remark line; any other value gets the default fields.
     */
    private String feedbackType = "";

    public FeedbackAdapter(Context context, List<IFeedback> feedbackList, boolean isReportShow, String isFrom, String feedbackType) {
        this.context = context;
        this.feedbackList = feedbackList;
        this.isReportShow = isReportShow;
        this.isFrom = isFrom;
        this.feedbackType = feedbackType;
        defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_row_layout, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With a null list getItemCount is 0, so this guard only matters if a bind is still
        // requested after that.
        if (feedbackList != null) {
            ((MyViewHolder) holder).bindData(feedbackList.get(position), position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a record's id changes when rows before it are removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return feedbackList == null ? 0 : feedbackList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView only reuses a holder for the
        // same type, so a holder is never rebound to a different position.
        return position;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private boolean isOpen = false;
        private TextView tvProductivity, tvTime, tvWhatIObserved, ivProfileHeader, tvName, tvDeptName, tvFeedbackCategory, tvScale;
        private View view;
        private LinearLayout llDeleteLayout, llReportLayout;

        private SwipeRevealLayout swipeLayout;
        RelativeLayout rlFeedbackRow;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);

            tvProductivity = (TextView) itemView.findViewById(R.id.tvProductivity);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvWhatIObserved = (TextView) itemView.findViewById(R.id.tvWhatiObserved);
            ivProfileHeader = (TextView) itemView.findViewById(R.id.ivImageView);
            llDeleteLayout = (LinearLayout) itemView.findViewById(R.id.llDeleteLayout);
            llReportLayout = (LinearLayout) itemView.findViewById(R.id.llReportLayout);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDeptName = (TextView) itemView.findViewById(R.id.tvDeptName);
            tvFeedbackCategory = (TextView) itemView.findViewById(R.id.tvFeedbackCategory);
            tvScale = (TextView) itemView.findViewById(R.id.tvScale);
            // Applied once per holder, so changing isReportShow later has no effect on rows
            // already created.
            if (!isReportShow) {
                llReportLayout.setVisibility(View.GONE);
            }
            rlFeedbackRow = (RelativeLayout) itemView.findViewById(R.id.rlFeedbackRow);


        }

        /**
         * Fills one row from feedback and installs its click and swipe handlers; position is the
         * bind-time index that feedbackOpen is compared against.
         */
        public void bindData(final IFeedback feedback, final int position) {


            // A null item binds nothing, and the row keeps whatever it showed before.
            if (feedback != null) {
                Typeface ultra_bold;
                // One try covers the whole binding: an exception is printed and every later step
                // for this row is skipped.
                try {
                    // The asset font is loaded again on every bind.
                    ultra_bold = Typeface.createFromAsset(context.getAssets(), "fonts/Gotham-Bold.otf");
                    view.setBackgroundColor(Color.WHITE);

                    // Only rows listed for the received screen are styled by read state; elsewhere
                    // the typefaces stay as they were.
                    if (ReceivedFragment.class.getSimpleName().equalsIgnoreCase(isFrom)) {
                        // "F" (case-insensitive) marks an unread record: every text field gets the
                        // bold asset font. Any other value resets the fields to the normal style.
                        if ("F".equalsIgnoreCase(feedback.getIsRead())) {
                            view.setBackgroundColor(Color.WHITE);
                            tvProductivity.setTypeface(ultra_bold);
                            // Derived from the typeface just set on tvProductivity, so all bold
                            // fields share the asset font.
                            tvTime.setTypeface(tvProductivity.getTypeface(), Typeface.BOLD);
                            tvWhatIObserved.setTypeface(tvProductivity.getTypeface(), Typeface.BOLD);
                            tvName.setTypeface(tvProductivity.getTypeface(), Typeface.BOLD);
                            tvDeptName.setTypeface(tvProductivity.getTypeface(), Typeface.BOLD);
                            tvFeedbackCategory.setTypeface(tvProductivity.getTypeface(), Typeface.BOLD);
                        } else {
                            view.setBackgroundColor(Color.WHITE);
                            tvProductivity.setTypeface(tvProductivity.getTypeface(), Typeface.NORMAL);
                            tvTime.setTypeface(tvProductivity.getTypeface(), Typeface.NORMAL);
                            tvWhatIObserved.setTypeface(tvProductivity.getTypeface(), Typeface.NORMAL);
                            tvName.setTypeface(tvProductivity.getTypeface(), Typeface.NORMAL);
                            tvDeptName.setTypeface(tvProductivity.getTypeface(), Typeface.NORMAL);
                            tvFeedbackCategory.setTypeface(tvProductivity.getTypeface(), Typeface.NORMAL);
                        }
                    }

                    int dimensionId = feedback.getDimensionId();
                    // The int id is turned into a string for the lookup; the result is used below
                    // with equalsIgnoreCase.
                    String message = defaultFeedbackPersistanceService.getMessageValueFromId(dimensionId + "");
                    DratevanLogger.info("message : " + message);
                    DratevanLogger.info("Feedback Type : " + feedbackType);

                    // For "CONG" the looked-up message is shown only if the congratulation remark
                    // contains it, otherwise the skill name is shown; an empty message leaves the
                    // text unchanged.
                    if (feedbackType.equalsIgnoreCase("CONG")) {
                        if (!message.equalsIgnoreCase("")) {
                            if(feedback.getCongoRemark()!=null && feedback.getCongoRemark().contains(message)) {
                                tvProductivity.setText(message);
                            }else{
                                tvProductivity.setText(feedback.getSkillName());
                            }
                        }
                    } else {
                        tvProductivity.setText(feedback.getSkillName());
                    }


                    // The GENERAL category blanks the productivity line with a space; the name
                    // branches below may overwrite it again.
                    if(feedback.getFeedbackCategory()!=null && !feedback.getFeedbackCategory().equalsIgnoreCase("") && feedback.getFeedbackCategory().equalsIgnoreCase("GENERAL")){
                        tvProductivity.setText(" ");
                    }

                    // "ENDO" shows the endorsement remark, any other type shows the wio remark.
                    if(feedbackType.equalsIgnoreCase("ENDO")){
                        DratevanLogger.verbose("FeedbackAdapter" + "::" + "feedback.getEndoRemark()::" + "------>>>" + feedback.getEndoRemark());
                        tvWhatIObserved.setText(feedback.getEndoRemark());
                    } else {
                        tvWhatIObserved.setText(feedback.getWioRemark());
                    }



                    DratevanLogger.info("Feedback Category : " + feedback.getFeedbackCategory());
                    // Only the DEPARTMENT category shows the label, and nothing here hides it
                    // again.
                    if(feedback.getFeedbackCategory()!=null && !feedback.getFeedbackCategory().equalsIgnoreCase("") && feedback.getFeedbackCategory().equalsIgnoreCase("DEPARTMENT")){
                        tvFeedbackCategory.setVisibility(View.VISIBLE);
                        DratevanLogger.info("feedback.getFeedbackCategory() ---> "+feedback.getFeedbackCategory() + " feedback.getDeptId() : "+feedback.getDeptId());

                        String feedbackCategory = feedback.getFeedbackCategory();
                        // Because the category matched "DEPARTMENT", this gives "D" + "epartment"
                        // = "Department", so the label reads "(To Department : <deptName>)".
                        String firstLetter = feedbackCategory.substring(0, 1).toUpperCase();
                        String secondString = feedbackCategory.substring(1,feedbackCategory.length()).toLowerCase();

                        String resultString = firstLetter+secondString;

                        String deptName = defaultFeedbackPersistanceService.getDeptName(feedback.getDeptId());
                        tvFeedbackCategory.setText("(To "+resultString+" : "+deptName+")");
                    }

                    DratevanLogger.info("Feedback getSkillName : "+feedback.getSkillName());

                    // The millisecond time goes through Timestamp to Date and is formatted as
                    // day-month-year in the default time zone.
                    Timestamp timestamp = new Timestamp(feedback.getTime());  //  Convert Milliseconds to Timestamp
                    Date date = new Date(timestamp.getTime());                        //  Convert Timestamp to Date
                    SimpleDateFormat sdfmt1 = new SimpleDateFormat("dd-MM-yyyy");   // Set format
                    String time = sdfmt1.format(date);
                    // Rows shown inside CreateFeedbackActivity get no date.
                    if (context instanceof CreateFeedbackActivity) {
                        tvTime.setText("");
                    } else {
                        tvTime.setText(time);
                    }


                    // "Y" or "Yes" in any case marks the record anonymous: no name and no
                    // department are shown.
                    if (feedback.getIsAnonymous().equalsIgnoreCase("Y")|| feedback.getIsAnonymous().equalsIgnoreCase("Yes")) {
                        tvName.setText("Anonymous");
                        tvDeptName.setText("");

                        // An anonymous GENERAL record shows "General feedback" as its name and
                        // "Anonymous" on the productivity line; other anonymous records show "A"
                        // with an empty department.
                        if(feedback.getFeedbackCategory()!=null && !feedback.getFeedbackCategory().equalsIgnoreCase("") && feedback.getFeedbackCategory().equalsIgnoreCase("GENERAL")){
                            ivProfileHeader.setText("A");
                            tvName.setText("General feedback");

                            tvProductivity.setText("Anonymous");
                        }else{
                            ivProfileHeader.setText("A");
                            tvDeptName.setText("");
                        }
                    } else {
                        // For a named record, the GENERAL category puts the sender's name on the
                        // productivity line and uses a fixed title instead.
                        String feedbackName = feedback.getName();

                        if(feedback.getFeedbackCategory()!=null && !feedback.getFeedbackCategory().equalsIgnoreCase("") && feedback.getFeedbackCategory().equalsIgnoreCase("GENERAL")){
                            tvName.setText("General Feedback");
                            tvProductivity.setText(feedbackName);
                            tvDeptName.setText(feedback.getDeptName());
                        }else{
                            tvName.setText(feedbackName);
                        }

                        // Initials are the first character plus the character after the first
                        // space, e.g. "Alpha Beta" gives index 5 and "AB". If the space is the
                        // last character, substring throws, the exception is caught and the header
                        // stays unchanged.
                        if (feedbackName != null && !feedbackName.equals("")) {
                            try {
                                int index = feedbackName.indexOf(" ");
                                String profileHeader = feedbackName.substring(0, 1)
                                        + (index != -1 ? feedbackName.substring(index + 1, index + 2) : "");

                                ivProfileHeader.setText(profileHeader);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // For GENERAL rows the header is replaced by the initials of the
                            // category; "GENERAL" has no space, so the header is "G".
                            if(feedback.getFeedbackCategory()!=null && !feedback.getFeedbackCategory().equalsIgnoreCase("") && feedback.getFeedbackCategory().equalsIgnoreCase("GENERAL")){
                                try {
                                    String feedbackCategory = feedback.getFeedbackCategory();
                                    DratevanLogger.debug(FeedbackAdapter.class.getSimpleName() + "::" + "feedbackCategory::" + feedbackCategory);

                                    int index = feedbackCategory.indexOf(" ");
                                    String profileHeader = feedbackCategory.substring(0, 1)
                                            + (index != -1 ? feedbackCategory.substring(index + 1, index + 2) : "");

                                    DratevanLogger.debug(FeedbackAdapter.class.getSimpleName() + "::" + "profileHeader::" + profileHeader);
                                    ivProfileHeader.setText(profileHeader);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if(feedback.getFeedbackCategory()!=null && !feedback.getFeedbackCategory().equalsIgnoreCase("") && feedback.getFeedbackCategory().equalsIgnoreCase("GENERAL")){
                            if (feedback.getIsAnonymous().equalsIgnoreCase("Y") || feedback.getIsAnonymous().equalsIgnoreCase("Yes")) {
                                tvDeptName.setText("");
                            }
                        }else{
                            tvDeptName.setText(feedback.getDeptName());
                        }

                    }

                    // For example, scale "4" gives "AFD Rating : 4"; an empty or null scale leaves
                    // the previous text.
                    if (feedback.getScale() != null && !feedback.getScale().equalsIgnoreCase("")) {
                        tvScale.setText("AFD Rating : " + feedback.getScale());
                    }


                    // The swipe state is keyed by the feedback id, so each row keeps its own state.
                    binderHelper.bind(swipeLayout, feedback.getId() + "");
                    // Called on every bind, so at most one row can be open at a time.
                    binderHelper.setOpenOnlyOne(true);

                    // A record flagged "T" has already been reported: its report action is
                    // disabled and greyed out. Otherwise it is enabled with the report colour.
                    if ("T".equalsIgnoreCase(feedback.getIsReported())) {
                        llReportLayout.setEnabled(false);
                        llReportLayout.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
                    } else {
                        llReportLayout.setEnabled(true);
                        llReportLayout.setBackgroundColor(context.getResources().getColor(R.color.report));
                    }

                    // Only outside CreateFeedbackActivity does a row click open the detail screen.
                    if (context != null && !(context instanceof CreateFeedbackActivity)) {
                        rlFeedbackRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, FullFeedbackDetailsActivity.class);
                                intent.putExtra("feedbackId", feedback.getId());
                                // Name and department are read from the bound TextViews, so the
                                // detail screen gets the displayed values such as "Anonymous".
                                intent.putExtra("name", tvName.getText().toString());
                                intent.putExtra("time", feedback.getTime());
                                intent.putExtra("skillName", feedback.getSkillName());
                                intent.putExtra("wioRemark", feedback.getWioRemark());
                                intent.putExtra("deptName", tvDeptName.getText().toString());
                                intent.putExtra("wcbdbRemark", feedback.getWcbdbRemark());
                                intent.putExtra("isAgreeFlag", feedback.getIsAgree());
                                intent.putExtra("isFrom", isFrom);
                                intent.putExtra("feedbackType", feedbackType);
                                intent.putExtra("congoRemark", feedback.getCongoRemark());
                                intent.putExtra("dimensionId", feedback.getDimensionId());
                                intent.putExtra("endoRemark", feedback.getEndoRemark());
                                intent.putExtra("scale", feedback.getScale());
                                context.startActivity(intent);

                                // The record is marked read in the store only after the detail
                                // activity is started; the in-memory item is not changed here.
                                DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(context);
                                defaultFeedbackPersistanceService.setIsRead(feedback.getId(), "T");
                            }
                        });
                    }

                    // Opening a row records its position and refreshes every row, so the
                    // reconciliation below closes any other open row.
                    swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

                        @Override
                        public void onOpened(SwipeRevealLayout view) {
                            feedbackOpen = position;
                            DratevanLogger.verbose("LeaveHistoryRecyclerAdapter" + "::" + "bindData::" + "Position -> " + position);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onClosed(SwipeRevealLayout view) {
                            // Any close clears the open position, including the closes done by the
                            // reconciliation below.
                            feedbackOpen = -1;
                        }

                        @Override
                        public void onSlide(SwipeRevealLayout view, float slideOffset) {

                        }
                    });

                    // Brings the swipe layout in line with feedbackOpen: only the recorded
                    // position is opened, and any other open row is closed.
                    if (position != feedbackOpen) {
                        if ((swipeLayout).isOpened()) {
                            (swipeLayout).close(true);
                        }
                    } else {
                        (swipeLayout).open(true);
                    }


                    // Delete asks for confirmation first; nothing changes until yes() runs.
                    llDeleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogBox = new AlertDialogBox(context, new AlertCallBack() {
                                @Override
                                public void yes() {
                                    DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(context);
                                    // The position is read when the user confirms, not taken from
                                    // the bind, so it still points at this row after earlier rows
                                    // were removed.
                                    IFeedback feedback = feedbackList.get(MyViewHolder.this.getAdapterPosition());
                                    boolean isDeleted = defaultFeedbackPersistanceService.deleteFeedback(feedback.getId());
                                    // The list and the screen change only if the store reports the
                                    // deletion succeeded.
                                    if (isDeleted) {
                                        // No notification happens between these two calls, so both
                                        // getAdapterPosition reads give the same index.
                                        feedbackList.remove(MyViewHolder.this.getAdapterPosition());
                                        notifyItemRemoved(MyViewHolder.this.getAdapterPosition());
                                        // The hosting activity is told about the change:
                                        // FeedbackActivity reloads its fragment, and
                                        // CreateFeedbackActivity gets the new list to update its
                                        // count.
                                        if (context instanceof FeedbackActivity) {
                                            ((FeedbackActivity) context).setFragment();
                                        }

                                        if (context instanceof CreateFeedbackActivity) {
                                            ((CreateFeedbackActivity) context).updateFeedbackCount(feedbackList);
                                        }
                                    }
                                }

                                @Override
                                public void no() {
                                    alertDialogBox.dismiss();
                                }
                            });

                            // The message and buttons are set after show().
                            alertDialogBox.show();
                            alertDialogBox.setCancelable(false);
                            alertDialogBox.setMsg("Do you want to Delete?", true, true, "Yes", "No");
                        }
                    });

                    if (llReportLayout != null) {
                        llReportLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Uses the holder's current position and passes the item, its id
                                // and that position to the task; the position is later used to
                                // update the list.
                                final IFeedback feedback = feedbackList.get(MyViewHolder.this.getAdapterPosition());
                                SubmitReportAbusiveTask submitReportAbusiveTask = new SubmitReportAbusiveTask(context, true, BaseTask.SyncDialogType.PROCESSING_DIALOG, "T", feedback, "" + feedback.getId(), MyViewHolder.this.getAdapterPosition());
                                submitReportAbusiveTask.execute();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the report flag for one feedback record through the feedback facade in the background,
     * then updates the store, the list item and the screen from the response.
     */
    public class SubmitReportAbusiveTask extends BaseTask {

        private String isReported = "T";
        private String feedbackId = "";
        private int adapterPosition = 0;
        private Context context;
        private IFeedback feedback;

        public SubmitReportAbusiveTask(Context context, boolean shouldShowProgressDialog, SyncDialogType dialogType, String isReported, IFeedback feedback,String feedbackId, int adapterPosition) {
            super(context, shouldShowProgressDialog, dialogType);
            this.context = context;
            this.isReported = isReported;
            // This value is replaced on the next line, so the feedbackId argument is what the task
            // uses.
            this.feedbackId = feedback != null ? feedback.getId() + "" : "0";
            this.feedback = feedback;
            this.feedbackId = feedbackId;
            this.adapterPosition = adapterPosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Response doInBackground(Void... params) {
            super.doInBackground(params);
            // The facade is built from the persistence service, communication service and user
            // singletons for this context.
            IFeedbackFacade feedbackFacade = new DefaultFeedbackFacade(context, DefaultFeedbackPersistanceService.getInstance(context), DefaultFeedbackCommunicationService.getInstance(context), User.getInstance(context));
            JSONObject dataJsonObj = new JSONObject();
            try {
                // The payload is {"isReported": "T", "id": "<feedback id>"} when started from the
                // report action.
                dataJsonObj.put("isReported", isReported);
                dataJsonObj.put("id", feedbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The facade's response goes to onPostExecute, which may receive null.
            return feedbackFacade.submit(dataJsonObj);
        }

        @Override
        protected void onPostExecute(Response response) {
            try {
                // A null response gets only the base handling: no toast and no list change.
                if (response == null) {
                    super.onPostExecute(response);
                } else {
                    if (response.isSuccess()) {
                        // The store is updated with the response data; only if that succeeds is
                        // the task's own feedback object flagged.
                        if (DefaultFeedbackPersistanceService.getInstance(context).setIsReported(feedbackId, response.getDataString(), isReported)) {
                            if (feedback != null) {
                                feedback.setIsReported("T");
                            }
                        }
                        Toast.makeText(context, "Report submitted successfully.", Toast.LENGTH_LONG).show();
                        // The list item at the position taken at click time is flagged "T"
                        // whatever the store returned, and a full refresh greys out its report
                        // action.
                        IFeedback feedback = feedbackList.get(adapterPosition);
                        feedback.setIsReported("T");
                        feedbackList.set(adapterPosition, feedback);
                        notifyDataSetChanged();
                    } else {
                        // A failed response shows the server message; the empty-string prefix
                        // turns a null message into "null" instead of throwing.
                        Toast.makeText(context, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    super.onPostExecute(response);
                }
            } catch (Exception e) {
                // Any exception while handling the response is printed and the rest of the
                // handling is skipped.
                e.printStackTrace();
            }
        }
    }

}
