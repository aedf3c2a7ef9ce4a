/*
 * Fills a ListView with leaderboard rows from a list of LeaderBoard entries. Each row shows a rank
 * of position + 1, the associate's name, count and department, and an initials badge. The badge
 * takes the name's first letter plus the letter after its first space. A fresh row view is
 * inflated on every getView call.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.View.LeaderBoard;
import com.dratevan.lodha.R;
import com.dratevan.lodha.util.FontTextView;

import java.util.ArrayList;

public class Top_Five_list_Adapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    ArrayList<LeaderBoard> responseData;

    /**
     * The raw ArrayList is assigned to the typed field unchecked, so an element that is not a
     * LeaderBoard fails with ClassCastException only when getView reads it.
     */
    public Top_Five_list_Adapter(Context context, ArrayList responseData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.responseData = responseData;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.responseData.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Returns no item and the same id 0 for every row, so callers cannot recover an entry or
        // tell rows apart through these methods.
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        String designation;
        List_ViewHolder viewHolde = new List_ViewHolder();
        // The supplied view is never reused; every call inflates a new row.
        View view1 = this.inflater.inflate(R.layout.top_five_listview, null);
        viewHolde.txt_topRank = (TextView) view1.findViewById(R.id.ftv_rank);
        viewHolde.txt_topName = (TextView) view1.findViewById(R.id.ftv_topName);
        viewHolde.txt_topDesignation = (TextView) view1.findViewById(R.id.ftv_designation);
        viewHolde.txt_topCount = (TextView) view1.findViewById(R.id.ftv_count);
        viewHolde.iv_profileImage = (FontTextView) view1.findViewById(R.id.profile_image);
        viewHolde.txt_topName.setText(this.responseData.get(i).getAssociateName());
        viewHolde.txt_topCount.setText(this.responseData.get(i).getCount());
        // Ranks count from one: position 0 shows "1".
        viewHolde.txt_topRank.setText("" + (i + 1));
        // Initials trace: "Asha Rao" has its space at 4, giving "A" + "R" = "AR". "Asha" has no
        // space and gives "A", and so does "Asha " because nothing follows its space.
        int index = this.responseData.get(i).getAssociateName().indexOf(" ");
        if (this.responseData.get(i).getAssociateName().length() <= 0 || index == 0) {
            // Runs for an empty name, giving "" through Math.min, or for a name starting with a
            // space, giving just that space.
            designation = this.responseData.get(i).getAssociateName().substring(0, Math.min(1, this.responseData.get(i).getAssociateName().length()));
        } else {
            designation = this.responseData.get(i).getAssociateName().substring(0, 1) + (index != -1 && index + 1 < this.responseData.get(i).getAssociateName().length() ? this.responseData.get(i).getAssociateName().substring(index + 1, index + 2) : "");
        }
        DratevanLogger.info("Top_Five_list_Adapter : getView() : index " + i);
        DratevanLogger.info("Top_Five_list_Adapter : getView() : profileHeader " + designation);
        viewHolde.iv_profileImage.setText(designation);
        viewHolde.txt_topDesignation.setText(this.responseData.get(i).getDeptName());
        return view1;
    }

    /**
     * A new holder is made per row and never stored on the view, so it only groups the lookups
     * within one call.
     */
    class List_ViewHolder {
        FontTextView iv_profileImage;
        TextView txt_topCount;
        TextView txt_topDesignation;
        TextView txt_topName;
        TextView txt_topRank;

        List_ViewHolder() {
        }
    }
}
