/*
 * Shows a list of check-in and check-out records, one row per CheckInAndCheckOut with the in time,
 * the out time and a place. getItem and getItemId are backed by the list position. Each getView
 * call inflates a fresh row, so convertView is never reused.
 */
package com.dratevan.lodha.timeManagement.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.monthlyAttendance.pojo.CheckInAndCheckOut;
import com.dratevan.lodha.util.FontTextView;

import java.util.List;

public class CheckInOutDetailsAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<CheckInAndCheckOut> dataList;


    public CheckInOutDetailsAdapter(Context context,List<CheckInAndCheckOut> dataList) {
        // The list is kept by reference, so changes the caller makes to it show up after the
        // adapter is notified.
        DratevanLogger.debug("AssociateListAdapter", "constructor");
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        DratevanLogger.debug("AssociateListAdapter", "geCount");
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself, and throws for an index outside the list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DratevanLogger.debug("OtherLeavesListAdapter", "getView");
        // The row is inflated without a parent, so layout params from the row's root element are
        // not applied.
        View view = inflater.inflate(R.layout.chk_in_out_details_item_layout, null);
        DratevanLogger.debug("OtherLeavesListAdapter", "getView:itemsCasting");


        FontTextView tv_checkIn = (FontTextView) view.findViewById(R.id.tv_checkIn);
        FontTextView tv_checkOut = (FontTextView) view.findViewById(R.id.tv_checkOut);
        FontTextView tv_site = (FontTextView) view.findViewById(R.id.tv_site);

        CheckInAndCheckOut checkInOutDetailsBean = dataList.get(position);
        tv_checkIn.setText(checkInOutDetailsBean.getCheckInTimeString());
        tv_checkOut.setText(checkInOutDetailsBean.getCheckOutTimeString());
        // The site column shows the check-out place, not the check-in place.
        tv_site.setText(checkInOutDetailsBean.getCheckOutPlace());

        return view;
    }
}
