/*
 * Shows weekly deficit strings in grid cells. Because the ArrayAdapter is built with no backing
 * list, getCount, getItem and getPosition all read weeklyDeficit directly, and getView fills each
 * cell from the same list.
 */
package com.dratevan.lodha.timeManagement.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;

import java.util.List;

public class DeficitAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> weeklyDeficit;

    public DeficitAdapter(Context context, List<String> days) {
        // The superclass gets no data list, so its own storage stays empty and the overrides below
        // supply all item access.
        super(context, R.layout.single_cell_layout);
        this.context = context;
        this.weeklyDeficit = days;
        mInflater = LayoutInflater.from(context);
        DratevanLogger.info("DificitAdapter Constructor", "");
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DratevanLogger.info("DificitAdapter getView", "");
        DratevanLogger.verbose("", "DificitAdapter getView");
        View mview = view;

        // mview only holds a copy of the incoming view. The check inflates a new cell when none
        // was recycled, and otherwise reuses the recycled one.
        if (mview == null) {
            view = mInflater.inflate(R.layout.single_cell_layout, parent, false);
        }
        DratevanLogger.info("", "weeklyDeficit -> " + weeklyDeficit.get(position));
        TextView cellNumber = (TextView) view.findViewById(R.id.calendar_date_id);

        // An empty string is shown as 00:00, for example "" becomes 00:00 while "02:30" is shown
        // unchanged. A null entry throws here.
        if (!weeklyDeficit.get(position).equals(""))
            cellNumber.setText(weeklyDeficit.get(position));
        else
            cellNumber.setText("00:00");

        return view;
    }

    @Override
    public int getCount() {
        return weeklyDeficit.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return weeklyDeficit.get(position);
    }

    @Override
    public int getPosition(Object item) {
        // indexOf compares with equals and returns the first match, so duplicate deficit strings
        // all map to the earliest position. It returns -1 when the item is absent.
        return weeklyDeficit.indexOf(item);
    }
}
