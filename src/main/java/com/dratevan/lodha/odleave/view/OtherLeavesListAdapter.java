/*
 * Feeds a ListView with one row per OtherLeavesBean. Each row shows the from and to dates, total
 * quota and deduction, plus a colored circle chosen by quota type. The list passed to the
 * constructor is kept by reference and read on every getCount and getView call, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.dratevan.lodha.odleave.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.util.FontTextView;

import java.util.ArrayList;

public class OtherLeavesListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<OtherLeavesBean> dataList;

    public OtherLeavesListAdapter(Context applicationContext, ArrayList<OtherLeavesBean> data) {
        DratevanLogger.debug("AssociateListAdapter", "constructor");
        context = applicationContext;
        dataList = data;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        DratevanLogger.debug("AssociateListAdapter", "geCount");
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DratevanLogger.debug("OtherLeavesListAdapter", "getView");
        // A new row is inflated on every call and convertView is not reused. Passing a null parent
        // means the row layout's root layout parameters are not applied.
        View view = inflater.inflate(R.layout.leave_list_row_layout, null);
        DratevanLogger.debug("OtherLeavesListAdapter", "getView:itemsCasting");
        FontTextView txtColorIndicatorCircle = (FontTextView) view.findViewById(R.id.txtColorIndicatorCircle);
        FontTextView txtFrom = (FontTextView) view.findViewById(R.id.txtFrom);
        FontTextView txtTo = (FontTextView) view.findViewById(R.id.txtTo);

        FontTextView txtQuota = (FontTextView) view.findViewById(R.id.txtQuota);
        FontTextView txtUsed = (FontTextView) view.findViewById(R.id.txtUsed);

        OtherLeavesBean otherLeavesBean = dataList.get(position);

        // Type "05" gets the blue circle, "02" the orange one and "11" the pink one. Any other
        // type keeps the circle background from the row layout.
        if(otherLeavesBean.getQuotaType().equalsIgnoreCase("05") ){
            txtColorIndicatorCircle.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_blue));
        }else if(otherLeavesBean.getQuotaType().equalsIgnoreCase("02") ){
            txtColorIndicatorCircle.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_drawable_orange));
        }else if( otherLeavesBean.getQuotaType().equalsIgnoreCase("11") ){
            txtColorIndicatorCircle.setBackground(context.getResources().getDrawable(R.drawable.leave_circle_pink_shade));
        }

        txtFrom.setText(otherLeavesBean.getFromDate());
        txtTo.setText(otherLeavesBean.getToDate());
        txtQuota.setText(otherLeavesBean.getTotalQuota());
        txtUsed.setText(otherLeavesBean.getDeduction());

        return view;
    }
}
