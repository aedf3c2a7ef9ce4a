/*
 * Fills each navigation drawer row from the DataModel at its position. It inflates the given
 * layout only when the list has no old row to reuse.
 */
package com.dratevan.lodha.home.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.home.model.DataModel;

/**
 * The rows of the navigation drawer, each an icon and a label.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    private final Activity context;
    private final int layoutResourceId;

    public DrawerItemCustomAdapter(Activity context, int layoutResourceId, DataModel[] data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Only a missing row is inflated, with attachToRoot false
        // so that the ListView attaches it itself.
        View row = convertView != null ? convertView
                : context.getLayoutInflater().inflate(layoutResourceId, parent, false);
        // The layout must contain imageViewIcon and textViewName. Both are looked up and
        // overwritten on every call, so a reused row never shows old data.
        DataModel item = getItem(position);
        ((ImageView) row.findViewById(R.id.imageViewIcon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.textViewName)).setText(item.name);
        return row;
    }
}
