/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from this
 * project's callers: charts keep the data they are given, draw one solid slice or polygon per entry, and a tap on a
 * slice calls the OnChartValueSelectedListener with that entry.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> dataSets;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (IRadarDataSet set : dataSets) {
            ((RadarDataSet) set).setDrawValues(enabled);
        }
    }

    public void setValueTextColor(int color) {
        for (IRadarDataSet set : dataSets) {
            ((RadarDataSet) set).setValueTextColor(color);
        }
    }

    public List<IRadarDataSet> getDataSets() {
        return dataSets;
    }
}
