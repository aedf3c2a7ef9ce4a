/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from this
 * project's callers: charts keep the data they are given, draw one solid slice or polygon per entry, and a tap on a
 * slice calls the OnChartValueSelectedListener with that entry.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
