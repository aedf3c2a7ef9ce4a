/*
 * Feeds an ExpandableListView whose groups are titles, each used as a key into a map of
 * DashBoardBO lists. Each child row shows two entries side by side: row n reads items 2n and 2n+1,
 * each giving a month and a count. The group header shows the capitalised title, an up or down
 * arrow, and a "Rise" or "Fall" percentage that compares the counts of the group's first two
 * items. getChild writes the current pair into the month1, count1, month2 and count2 fields, and
 * getChildView calls it and then reads those fields. They are shared state, overwritten for every
 * child that is drawn.
 */
package com.dratevan.lodha.LeaderBoard.LeaderBoard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.LeaderBoard.LeaderBoard.View.DashBoardBO;
import com.dratevan.lodha.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Hold the views of the most recently bound child row only; they are reassigned on every
     * getChildView call.
     */
    TextView expandedListTextView1;
    TextView expandedListTextView2;
    TextView expandedListTextView3;
    TextView expandedListTextView4;
    /**
     * Keyed by the strings in expandableListTitle. Each key's list needs at least two items,
     * because getChild and getGroupView always read indexes 0 and 1.
     */
    private HashMap<String, ArrayList<DashBoardBO>> expandableListDetail;
    private List<String> expandableListTitle;
    /**
     * Scratch values filled by getChild and read straight after by getChildView.
     */
    String month1 = "";
    String month2 = "";
    String count1 = "";
    String count2 = "";
    ArrayList<DashBoardBO> dataListDash = new ArrayList<>();

    public CustomExpandableListAdapter(Context context, List<String> expandableListTitle, HashMap<String, ArrayList<DashBoardBO>> expandableListDetail, ArrayList<DashBoardBO> dataListDash) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.dataListDash = dataListDash;
        DratevanLogger.info("CustomExpandableListAdapter : expandableListDetail " + expandableListDetail.toString());
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int listPosition, int expandedListPosition) {
        // These logs read items 0 and 1 whatever the child position, so a group with fewer than
        // two items throws IndexOutOfBoundsException here.
        DratevanLogger.info("#111" + String.valueOf(this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(0)));
        DratevanLogger.info("#222" + String.valueOf(this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(1)));
        DratevanLogger.info("#333" + String.valueOf(this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(0)));
        DratevanLogger.info("#444" + String.valueOf(this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(1)));
        // Child position n maps to items 2n and 2n+1; for example, position 1 reads items 2 and 3.
        this.month1 = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition * 2).getMonth();
        this.count1 = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(expandedListPosition * 2).getCount();
        this.month2 = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get((expandedListPosition * 2) + 1).getMonth();
        this.count2 = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get((expandedListPosition * 2) + 1).getCount();
        DratevanLogger.info("CustomExpandableListAdapter : getChild " + this.month1 + " " + this.count1 + "  " + this.month2 + " " + this.count2);
        return this.month1 + " " + this.count1 + "  " + this.month2 + " " + this.count2;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids repeat across groups (child 0 of every group is 0), which matches hasStableIds
        // returning false.
        return expandedListPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Called only for its side effect of filling the month and count fields used below.
        getChild(listPosition, expandedListPosition);
        if (convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. A recycled row is
            // reused, and only a null convertView gets a new inflation.
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.expandablelistviewchild, null);
        }
        // Views are looked up on every call, because no holder is kept on the row.
        this.expandedListTextView1 = (TextView) convertView.findViewById(R.id.expandedListItem1);
        this.expandedListTextView2 = (TextView) convertView.findViewById(R.id.expandedListItem2);
        this.expandedListTextView3 = (TextView) convertView.findViewById(R.id.expandedListItem3);
        this.expandedListTextView4 = (TextView) convertView.findViewById(R.id.expandedListItem4);
        this.expandedListTextView1.setText(this.month1);
        this.expandedListTextView2.setText(this.count1);
        this.expandedListTextView3.setText(this.month2);
        this.expandedListTextView4.setText(this.count2);
        return convertView;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int listPosition) {
        DratevanLogger.info("list size2" + this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size());
        int count = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size();
        DratevanLogger.info("list count" + count);
        DratevanLogger.info("list count division" + (count / 2));
        // Integer division pairs the items, and an odd last item is dropped: 5 items give 2 rows,
        // covering items 0 to 3. This keeps getChild's 2n+1 index in range.
        return count / 2;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int listPosition) {
        DratevanLogger.info("CustomExpandableListAdapter expandableListTitle.get(listPosition) " + this.expandableListTitle.get(listPosition));
        return this.expandableListTitle.get(listPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int listPosition) {
        DratevanLogger.info("CustomExpandableListAdapter listPosition" + listPosition);
        return listPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String name;
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.expandablelistviewdashboard, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listHeaderTitle);
        ImageView ivDropDown = (ImageView) convertView.findViewById(R.id.imgDropdown1);
        TextView percentage = (TextView) convertView.findViewById(R.id.listpercentage);
        // Style 1 is Typeface.BOLD; a null typeface keeps the default family.
        listTitleTextView.setTypeface(null, 1);
        // Upper-cases only the first character, so "sales" becomes "Sales"; an empty title throws
        // StringIndexOutOfBoundsException.
        name = listTitle.substring(0, 1).toUpperCase() + listTitle.substring(1);
        DratevanLogger.info("CustomExpandableListAdapter : getGroupView : name " + name);
        listTitleTextView.setText(name);
        ImageView imgUpDown = (ImageView) convertView.findViewById(R.id.imgUpDown);
        // The header always compares the first two items' counts, and both must parse as ints in
        // the checks below.
        String count1 = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(0).getCount();
        String count2 = this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).get(1).getCount();
        double no = percentage(count1, count2);
        String.valueOf(no);
        // A first count of zero shows "-" instead of a number, since percentage divides by it.
        // Otherwise the value is shown to one decimal place.
        String first4char = Integer.parseInt(count1) == 0 ? "-" : String.format("%.1f", Double.valueOf(no));
        // Only a strictly larger first count shows "Fall". For counts "5" and "4", percentage
        // gives 1/5*100, so the header reads "Fall 20.0%". For "4" and "5" it reads "Rise 25.0%",
        // and equal counts read "Rise 0.0%".
        if (Integer.parseInt(count1) > Integer.parseInt(count2)) {
            DratevanLogger.info("set Image count1 march " + count1);
            DratevanLogger.info("set Image count2 april " + count2);
            imgUpDown.setImageResource(R.drawable.down);
            if (first4char.equalsIgnoreCase("-")) {
                percentage.setText("Fall " + first4char);
            } else {
                percentage.setText("Fall " + first4char + "%");
            }
        } else {
            imgUpDown.setImageResource(R.drawable.up);
            if (first4char.equalsIgnoreCase("-")) {
                percentage.setText("Rise " + first4char);
            } else {
                percentage.setText("Rise " + first4char + "%");
            }
        }
        if (this.expandableListDetail.get(this.expandableListTitle.get(listPosition)).size() > 0) {
            // 0 is View.VISIBLE, and the 8 below is View.GONE.
            ivDropDown.setVisibility(0);
            if (isExpanded) {
                // The arrow image follows the group's expanded state on each redraw.
                ivDropDown.setImageResource(R.drawable.dropdown_opened);
            } else {
                ivDropDown.setImageResource(R.drawable.dropdown);
            }
        } else {
            ivDropDown.setVisibility(8);
        }
        return convertView;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * Returns the absolute change from count1 to count2 as a percent of count1; both branches
     * compute |count2 - count1| / count1 * 100. When both counts are zero it returns 0. When only
     * count1 is zero, the double division gives Infinity, which getGroupView hides behind "-".
     */
    public double percentage(String count1, String count2) {
        double twoCount = Double.parseDouble(count2);
        double oneCount = Double.parseDouble(count1);
        DratevanLogger.info("DashBoardGiverFragment : percentage oneCount " + oneCount);
        DratevanLogger.info("DashBoardGiverFragment : percentage twoCount " + twoCount);
        double percentage = 0.0d;
        if (oneCount == 0.0d && twoCount == 0.0d) {
            return 0.0d;
        }
        if (oneCount <= twoCount) {
            percentage = (Math.abs(twoCount - oneCount) / oneCount) * 100.0d;
            DratevanLogger.info("percentage count1 " + count1 + " count2 " + count2 + "  " + percentage);
        } else {
            double percentage2 = (Math.abs(oneCount - twoCount) / oneCount) * 100.0d;
            percentage = percentage2;
        }
        return percentage;
    }
}
