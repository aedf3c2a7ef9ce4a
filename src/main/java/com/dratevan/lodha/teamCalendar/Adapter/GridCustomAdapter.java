/*
 * Colours one grid cell per TeamCaleneder entry, and the entry's type code picks the cell's
 * background drawable. The list passed in is read by position and never changed. getCount follows
 * its size. getView inflates a new row every time and ignores the recycled view. The count field
 * only grows as FDL cells are drawn.
 */
package com.dratevan.lodha.teamCalendar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.lodha.R;
import com.dratevan.lodha.feedback.model.DefaultFeedbackPersistanceService;
import com.dratevan.lodha.teamCalendar.model.TeamCaleneder;

import java.util.ArrayList;
import java.util.HashMap;

public class GridCustomAdapter extends BaseAdapter {

    Context context;
    String[] tvcircle;
    LayoutInflater inflter;
    ArrayList<TeamCaleneder> newDateList;
    int monthNumber;
    ArrayList<HashMap<String, Object>> details;
    ArrayList<HashMap<String, Object>> teamData;
    DefaultFeedbackPersistanceService defaultFeedbackPersistanceService;
    ArrayList<TeamCaleneder> finaldataList;

    int count = 0;
    int daysCount = 0;

    /**
     * The size is logged right away, so a null finaldataList throws here rather than later in
     * getCount.
     */
    public GridCustomAdapter(Context applicationContext, String[] tvcircle, ArrayList<TeamCaleneder> finaldataList) {
        this.context = applicationContext;
        this.tvcircle = tvcircle;
        this.inflter = (LayoutInflater.from(applicationContext));
        this.finaldataList = finaldataList;
        DratevanLogger.info("GridCustomeAdapter ::   finaldataList size " + finaldataList.size());
    }

    @Override
    public int getCount() {
        return finaldataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers cannot get entries back through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TextView txt_circle;
        DefaultFeedbackPersistanceService defaultFeedbackPersistanceService = new DefaultFeedbackPersistanceService(context);
        // A fresh row is inflated on each call, so nothing from an earlier recycled view carries
        // over into this cell.
        view = inflter.inflate(R.layout.teamcalender_gridview_row_layout, null); // inflate the layout
        txt_circle = (TextView) view.findViewById(R.id.tv_circle);

        String mDate = finaldataList.get(i).getmData();
        DratevanLogger.info("GridCustomeAdapter :: mDate " + mDate);

        String mType = finaldataList.get(i).getmType();
        DratevanLogger.info("GridCustomeAdapter :: mType " + mType);

        // Type codes are matched without regard to case. A type that matches none of the five
        // codes keeps the layout's default background. A null type throws NullPointerException
        // here.
        if (mType.equalsIgnoreCase("WOF")) {
            DratevanLogger.info("GridCustomeAdapter inside mType " + mType);
            txt_circle.setBackground(context.getResources().getDrawable(R.drawable.color_green));
        } else if (mType.equalsIgnoreCase("COF")) {
            txt_circle.setBackground(context.getResources().getDrawable(R.drawable.color_blue));
        } else if (mType.equalsIgnoreCase("FDL")) {
            DratevanLogger.info("GridCustomeAdapter inside  mType " + mType);
            // getView can run again for the same position on scroll or relayout, so this counts
            // FDL cells drawn, not distinct FDL entries.
            count++;
            DratevanLogger.info("GridCustomeAdapter inside FDL count " + count);
            txt_circle.setBackground(context.getResources().getDrawable(R.drawable.circle));
        } else if (mType.equalsIgnoreCase("HDL")) {
            txt_circle.setBackground(context.getResources().getDrawable(R.drawable.color_orange));
        } else if (mType.equalsIgnoreCase("Present")) {
            txt_circle.setBackground(context.getResources().getDrawable(R.drawable.color_yellow));
        }

        return view;
    }
}
