/*
 * Lists AssociateBO entries, showing a name, a department and a short initials badge in each row.
 * setList swaps in a new list and redraws every row. The badge is derived at bind time from the
 * name, or from the department when the name is null or empty.
 */
package com.dratevan.lodha.feedback.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratevan.lodha.R;

import java.util.List;

public class SearchByListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<AssociateBO> searchByListModelList;

    public SearchByListAdapter(Context mContext, List<AssociateBO> searchByListModelList) {
        this.mContext = mContext;
        this.searchByListModelList = searchByListModelList;
    }

    /**
     * Keeps the given list by reference and refreshes all rows without diffing.
     */
    public void setList(List<AssociateBO> searchByListModelList) {
        this.searchByListModelList = searchByListModelList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_row_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyHeaderViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AssociateBO model = searchByListModelList.get(holder.getAdapterPosition());
        final MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;

        viewHolder.tvAssociteName.setText(model.getAssociateName());
        viewHolder.tvDepartmentName.setText(model.getDepartmentName());

        String departName = model.getDepartmentName();
        String associateNAme = model.getAssociateName();
        String profileHeader = "";
        // Name initials are the first letter plus the letter after the first space, so "Jane Doe"
        // gives "JD" and "Jane" gives "J". A trailing space, as in "Jane ", yields only "J"
        // because index + 2 exceeds the length.
        if (associateNAme != null && !associateNAme.equals("")) {
            int index = associateNAme.indexOf(" ");
            if (associateNAme.length() > 0 && index != 0) {
                profileHeader = associateNAme.substring(0, 1) + ((index != -1 && index + 2 <= associateNAme.length()) ? associateNAme.substring(index + 1, index + 2) : "");
            } else {
                profileHeader = associateNAme.substring(0, 1);
            }
        } else if (departName != null && !departName.equals("")) {
            // The department follows the same rule without the leading-space case, so "Sales Team"
            // gives "ST".
            int index = departName.indexOf(" ");
            profileHeader = departName.substring(0, 1) + ((index != -1 && index + 2 <= departName.length()) ? departName.substring(index + 1, index + 2) : "");
        }
        // If both name and department are null or empty, the badge is cleared so it does not keep
        // the text the recycled view held before.
        viewHolder.tvProfileHeader.setText(profileHeader);

    }

    /**
     * Holds the three text views, found once per inflated row.
     */
    public static class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAssociteName, tvDepartmentName, tvProfileHeader;


        public MyHeaderViewHolder(View view) {
            super(view);
            tvAssociteName = view.findViewById(R.id.tvAssociateName);
            tvDepartmentName = view.findViewById(R.id.tvDepartmentName);
            tvProfileHeader = view.findViewById(R.id.tvProfileHeader);
        }
    }

    @Override
    public int getItemCount() {
        return searchByListModelList.size();
    }

}
