/*
 * Shows a list of AddFeedbackListModel entries in a RecyclerView, one add_feedback_row_layout row
 * per entry. Each row shows the associate name as text and the same congratulatory drawable. The
 * adapter keeps the caller's list by reference, so the caller must call a notify method after
 * changing it.
 */
package com.dratevan.lodha.feedback.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.List;

public class AddFeedbackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AddFeedbackListModel> addFeedbackModelList;

    public AddFeedbackListAdapter(Context mContext, List<AddFeedbackListModel> addFeedbackModelList) {
        this.mContext = mContext;
        this.addFeedbackModelList = addFeedbackModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_feedback_row_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyHeaderViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Looks up the model by the holder's adapter position; the position argument is not used.
        AddFeedbackListModel model = addFeedbackModelList.get(holder.getAdapterPosition());
        final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;

        viewHolder.tvAssociteName.setText(model.getAssociateName());
        // The image does not depend on the model, so every row shows the same resource.
        viewHolder.ivProfileImage.setImageResource(R.drawable.congratulatory);

    }

    /**
     * Caches the name and image views, found once per inflated row, so binding does not search the
     * layout again.
     */
    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAssociteName;
        public ImageView ivProfileImage;


        public MyHeaderViewHolder(View view) {
            super(view);
            tvAssociteName =  view.findViewById(R.id.tvAssociateName);
            ivProfileImage = view.findViewById(R.id.ivProfileImage);
        }
    }


    @Override
    public int getItemCount() {
        return addFeedbackModelList.size();
    }


}
