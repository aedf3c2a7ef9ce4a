/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from this
 * project's callers: charts keep the data they are given, draw one solid slice or polygon per entry, and a tap on a
 * slice calls the OnChartValueSelectedListener with that entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A chart view: its data, the selected entry and the listener told of a selection by tap. */
public abstract class Chart<T> extends View {

    protected T data;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the entry of h as selected (null clears it) without telling the listener. */
    public void highlightValue(Highlight h) {
        highlighted = h;
        invalidate();
    }

    public Highlight getHighlighted() {
        return highlighted;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void animateY(int duration) {
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    /** The entry at a point of the view, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || data == null) {
            return super.onTouchEvent(event);
        }
        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
        highlightValue(h);
        if (h == null) {
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            Entry e = getEntryForHighlight(h);
            if (marker != null) {
                marker.refreshContent(e, h);
            }
            if (listener != null) {
                listener.onValueSelected(e, h);
            }
        }
        return true;
    }
}
