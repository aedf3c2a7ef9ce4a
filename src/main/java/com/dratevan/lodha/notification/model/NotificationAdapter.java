/*
 * Feeds a list of NotificationModel objects into a RecyclerView, one notification_row_layout row
 * per model. onCreateViewHolder inflates a row and wraps it in MyViewHolder, which looks up the
 * child views once. onBindViewHolder then writes the sender name, notification type, message and
 * time of the model at the holder's position into those views, and getItemCount reports the list
 * size.
 */
package com.dratevan.lodha.notification.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Context context;
    List<NotificationModel> notificationModels;

    public NotificationAdapter(Context context,List<NotificationModel> notificationModels)
    {
        this.context=context;
        // The caller's list is kept by reference, so changes to it appear on the next bind or
        // count.
        this.notificationModels=notificationModels;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }


    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Reads the holder's current adapter position rather than the position argument. The cast
        // below holds because this adapter creates only MyViewHolder instances.
        NotificationModel model =   notificationModels.get(holder.getAdapterPosition());
        MyViewHolder viewHolder=(MyViewHolder)holder;
        viewHolder.tvUserName.setText(model.getUserName());
        viewHolder.tvNotificationType.setText(model.getUserNotificationType());
        viewHolder.tvMessage.setText(model.getMessage());
        viewHolder.tvTime.setText(model.getTime());
    }


    @Override public int getItemCount()
    {
        return notificationModels.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        public TextView tvUserName;
        public TextView tvHeader;
        public TextView tvNotificationType;
        public TextView tvMessage;
        public TextView tvTime;
        public ImageView ivNotificationImage;


        /**
         * Views are found once per holder, so recycled rows reuse them without looking them up
         * again.
         */
        public MyViewHolder(View view)
        {
            super(view);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvHeader = (TextView) view.findViewById(R.id.ivProfileHeader);
            tvNotificationType = (TextView) view.findViewById(R.id.tvNotificationType);
            tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            tvTime = (TextView) view.findViewById(R.id.tvtime);
            ivNotificationImage = (ImageView) view.findViewById(R.id.ivNotofication);

        }
    }
}
