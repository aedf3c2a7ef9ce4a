/*
 * Adds nothing to the chart library's RadarChart: both constructors only pass on the context, plus
 * the XML attributes when the chart is inflated from a layout.
 */
package com.dratevan.lodha.util;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;

/**
 * The department score card's radar chart.
 */
public class CustumRadarChart extends RadarChart {

    public CustumRadarChart(Context context) {
        super(context);
    }

    public CustumRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
