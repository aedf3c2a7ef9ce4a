/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from this
 * project's callers: charts keep the data they are given, draw one solid slice or polygon per entry, and a tap on a
 * slice calls the OnChartValueSelectedListener with that entry.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;
    private float xEntrySpace = 6;
    private float yEntrySpace;
    private int[] extraColors = new int[0];
    private String[] extraLabels = new String[0];
    private LegendEntry[] custom = new LegendEntry[0];

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setExtra(int[] colors, String[] labels) {
        extraColors = colors;
        extraLabels = labels;
    }

    public void setCustom(LegendEntry[] entries) {
        custom = entries;
    }
}
