/*
 * Draws the tooltip shown over a touched point of an MPAndroidChart chart, with text and colours
 * chosen by the deptOrOrg mode given at construction. refreshContent reads shared data from
 * GlobalClass, using each entry's data object as an Integer index into GlobalClass.getDataList(),
 * so entries must be built with that index. getOffset then places the marker centred above the
 * point.
 */
package com.dratevan.lodha.reports.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dratevan.lodha.R;
import com.dratevan.lodha.common.GlobalClass;
import com.dratevan.lodha.reports.model.DepartmentOrgBean;

import java.text.DecimalFormat;

public class RadarMarkerView extends MarkerView {
    private final TextView tvContent;
    private final RelativeLayout rlMarkerLayout;
    private DecimalFormat format = new DecimalFormat("##0");
    String deptOrOrg = "";
    Context mContext;

    public RadarMarkerView(Context context, int layoutResource,String deptOrOrg) {
        super(context, layoutResource);
        mContext = context;
        tvContent = (TextView) findViewById(R.id.tvContent);
        rlMarkerLayout = (RelativeLayout) findViewById(R.id.rlMarkerLayout);
        this.deptOrOrg = deptOrOrg;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if(GlobalClass.getDataList() != null && GlobalClass.getDataList().size()>0) {
            if (deptOrOrg.equalsIgnoreCase("dep") && GlobalClass.getdepOrOrgByDimensionAvg("" + e.getY()).equalsIgnoreCase("dep") ) {
                rlMarkerLayout.setBackgroundResource(R.drawable.drawable_rounded_blue);
                tvContent.setTextColor(getResources().getColor(R.color.circleblue));
                tvContent.setText("Department | "+GlobalClass.getObjByDimensionAvg("" + e.getY(),"dep",((DepartmentOrgBean) GlobalClass.getDataList().get((Integer) e.getData())).getDimensionName()) + " | " + e.getY());
            } else if (deptOrOrg.equalsIgnoreCase("org") && GlobalClass.getdepOrOrgByDimensionAvgXYZ("" + e.getY(),deptOrOrg).equalsIgnoreCase("org")) {
                tvContent.setText("Organization | "+GlobalClass.getObjByDimensionAvg("" + e.getY(),"org",((DepartmentOrgBean) GlobalClass.getDataList().get((Integer) e.getData())).getDimensionName()) + " | " + e.getY());
                rlMarkerLayout.setBackgroundResource(R.drawable.drawable_rounded);
                tvContent.setTextColor(getResources().getColor(R.color.themeColor));
            }
        }else{
            tvContent.setText(""+e.getY());
            rlMarkerLayout.setBackgroundResource(R.drawable.drawable_rounded);
            tvContent.setTextColor(getResources().getColor(R.color.themeColor));
        }

        // Called last so the library measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }
    @Override
    public void setDefaultFocusHighlightEnabled(boolean defaultFocusHighlightEnabled) {
        super.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width to centre over the point and up by the full height plus 10
        // pixels; e.g. a 100 by 40 marker is drawn 50 left and 50 up.
        return new MPPointF(-(getWidth() / 2), -getHeight()-10);
    }
}
