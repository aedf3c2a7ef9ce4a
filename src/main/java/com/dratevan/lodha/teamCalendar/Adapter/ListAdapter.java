/*
 * Lists team members by name and designation, one inflated row per ListAdapterPojo. Rows are built
 * fresh on each getView call from the list given to the constructor.
 */
package com.dratevan.lodha.teamCalendar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevan.lodha.R;
import com.dratevan.lodha.teamCalendar.model.ListAdapterPojo;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    ArrayList<ListAdapterPojo> newNameList;

    public ListAdapter(Context applicationContext, ArrayList<ListAdapterPojo> nameListOfPojo) {
        this.newNameList = nameListOfPojo;
        // The context argument is used only to get the inflater; the context field is never set.
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return newNameList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is filled but not attached to the view with setTag, so each call inflates and
        // looks up the views again.
        ViewHolder viewHolder = new ViewHolder();
        view = inflter.inflate(R.layout.avtivity_teamcalender_listviewname, null); // inflate the layout
        viewHolder.txt_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.txt_designation = (TextView) view.findViewById(R.id.tv_designation);

        // Both getters are read by position. An index outside the list throws
        // IndexOutOfBoundsException.
        viewHolder.txt_name.setText(newNameList.get(i).getEmployeeName());
        viewHolder.txt_designation.setText(newNameList.get(i).getDesignation());

        return view;
    }

    class ViewHolder{
        TextView txt_name;
        TextView txt_designation;
    }
}
