/*
 * Binds each notification model to a row showing a sentence that names the sender, an icon and a
 * formatted time, all chosen from the notification type code. For each row, onBindViewHolder reads
 * an anonymity flag from the model's JSON data, builds the sentence and icon for the types STRN,
 * AFD, CONG and ENDO, and hides the sentence for any other type. The message starts collapsed to
 * one line and switches between one line and full length on each tap. The list passed in is read
 * in place for both the item count and the items.
 */
package com.dratevan.lodha.notification.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.notification.model.NotificationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<NotificationModel> notificationModels;
    Context context;
    /**
     * Position of the row whose message was last expanded by a tap, and -1 once it is collapsed
     * again.
     */
    int feedbackOpen = -1;

    public NotificationAdapter(Context context, List<NotificationModel> notificationModels) {
        this.context = context;
        this.notificationModels = notificationModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The model is read at the holder's current adapter position.
        final NotificationModel model = notificationModels.get(holder.getAdapterPosition());
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        DratevanLogger.info("NotificationAdapter onBindViewHolder() : model.getUserName() : " + model.getUserName().trim());

        // Stays empty when the data has no isAnonymous key or is not valid JSON, and the sender is
        // then named.
        String isAnonymous = "";
        try {
            JSONObject dataObject = new JSONObject(model.getData());
            if(dataObject.has("isAnonymous")){
                isAnonymous = dataObject.getString("isAnonymous");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Other type codes set no text here, and the sender line is hidden for them further down.
        if (model.getUserNotificationType().equals("STRN")) {

            viewHolder.tvUserName.setText(model.getUserName().trim() + " has acknowledged your strengths.");
        } else if (model.getUserNotificationType().equals("AFD")) {

            // Only AFD notifications use the flag: "Y" or "YES" in any letter case replaces the
            // sender's name with Anonymous.
            if(isAnonymous.equalsIgnoreCase("Y") || isAnonymous.equalsIgnoreCase("YES")) {
                viewHolder.tvUserName.setText("Anonymous has observed an AFD on which you can improve.");
            } else {
                viewHolder.tvUserName.setText(model.getUserName().trim() + " has observed an AFD on which you can improve.");
            }
        } else if (model.getUserNotificationType().equals("CONG")) {

            viewHolder.tvUserName.setText(model.getUserName().trim() + " is congratulating you.");
        } else if (model.getUserNotificationType().equals("ENDO")) {

            viewHolder.tvUserName.setText(model.getUserName().trim() + " has endorsed your skills.");
        }

        viewHolder.tvMsg.setText(model.getMessage());

        DratevanLogger.info("Notification Adapter : title : " + model.getNotificationTitle());
        if (model.getUserNotificationType().equals("STRN")) {

            viewHolder.ivNotificationImage.setImageResource(R.drawable.select_strength);
        } else if (model.getUserNotificationType().equals("AFD")) {

            viewHolder.ivNotificationImage.setImageResource(R.drawable.select_development);
        } else if (model.getUserNotificationType().equals("ENDO")) {

            viewHolder.ivNotificationImage.setImageResource(R.drawable.selected_endorsement);
        } else if (model.getUserNotificationType().equals("CONG")) {

            viewHolder.ivNotificationImage.setImageResource(R.drawable.selected_congratulatory);
        } else {
            // Any type outside the four known codes gets the app icon.
            viewHolder.ivNotificationImage.setImageResource(R.drawable.app_icon);
        }

        // The sender line shows only for the four types that set its text above, so a recycled row
        // never shows text left over from another type.
        if (model.getUserNotificationType().equals("STRN") || model.getUserNotificationType().equals("AFD") ||
                model.getUserNotificationType().equals("ENDO") || model.getUserNotificationType().equals("CONG")) {

            viewHolder.tvUserName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvUserName.setVisibility(View.GONE);
        }


        // Holders are reused, so the expanded state and the line count are reset on every bind;
        // otherwise a recycled row could open already expanded.
        viewHolder.isExpanded = false;
        viewHolder.tvMsg.setLines(1);
        viewHolder.tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!viewHolder.isExpanded) {
                    feedbackOpen = position;
                    // Removes the line limit so the whole message shows.
                    viewHolder.tvMsg.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.isExpanded = true;
                } else {
                    feedbackOpen = -1;
                    viewHolder.tvMsg.setLines(1);
                    viewHolder.isExpanded = false;
                }

            }
        });

        Date date = null;
        DratevanLogger.info("NotificationAdapter onBindViewHolder() : model.getTime() " +model.getTime());
        // The stored time is read as year-month-day with seconds and shown as day-month-year
        // without seconds. The stored time uses HH, the 0 to 23 hour field; the shown time uses hh
        // with an AM/PM marker.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            if(model.getTime() != null)
            {
                // A null time leaves date null. A parse failure is logged and also leaves it null,
                // and the row then shows an empty time.
                date = simpleDateFormat1.parse(model.getTime());
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For example, a stored time of 14:05:30 is shown as 02:05 PM after the day-month-year
        // part.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        String time = "";
        if(date != null) {
            time = simpleDateFormat.format(date);
        }

        viewHolder.tvTime.setText(time);

    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor, so the count follows that list object.
        return notificationModels.size();
    }


    /**
     * Holds a row's views; isExpanded records whether this row's message is currently shown in
     * full.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName, tvDesignation, tvMsg, tvTime;
        public TextView tvHeader;
        public ImageView ivNotificationImage;
        boolean isExpanded = false;

        public MyViewHolder(View view) {
            super(view);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvHeader = (TextView) view.findViewById(R.id.tvNotificationType);
            tvMsg = (TextView) view.findViewById(R.id.tvMessage);
            tvTime = (TextView) view.findViewById(R.id.tvtime);
            ivNotificationImage = (ImageView) view.findViewById(R.id.ivNotification);
        }
    }
}
