/*
 * Lays items out linearly and pads the attached RecyclerView so the end items can reach its
 * centre. After each layout and horizontal scroll it rescales every visible child by its distance
 * from the centre. When scrolling goes idle, the child nearest the centre goes to the listener, if
 * one is set. Setters take effect on the next layout or scroll.
 */
package com.dratevan.lodha.util.picker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A horizontal number picker's layout: items shrink and fade with their distance from the centre, and when a scroll
 * stops the item at the centre is reported as selected.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface onScrollStopListener {
        void selectedView(View view);
    }

    private boolean changeAlpha = true;
    /**
     * The fraction of size lost at or beyond the full distance: 0.66 leaves such items at 0.34 of
     * their size.
     */
    private float scaleDownBy = 0.66f;
    /**
     * The distance, as a fraction of half the width, beyond which items shrink no further.
     */
    private float scaleDownDistance = 0.9f;
    private onScrollStopListener onScrollStopListener;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    public void setOnScrollStopListener(onScrollStopListener listener) {
        this.onScrollStopListener = listener;
    }

    /**
     * Null until attached, so a layout before then skips the padding step.
     */
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    /** Pads the list by half its width less half an item, so the first and last numbers can reach the centre. */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (recyclerView != null && getChildCount() > 0) {
            // Uses the first child's width: for a 1000 px list with 200 px items, side = 500 - 100
            // = 400.
            int side = getWidth() / 2 - getDecoratedMeasuredWidth(getChildAt(0)) / 2;
            // Padding only when the value differs keeps setPadding, which asks for a new layout,
            // from running on every layout pass. Turning clipToPadding off lets items draw inside
            // the padding.
            if (recyclerView.getPaddingLeft() != side) {
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(side, 0, side, 0);
            }
        }
        scaleDownView();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleDownView();
        return scrolled;
    }

    private void scaleDownView() {
        float mid = getWidth() / 2f;
        float unitScaleDownDistance = scaleDownDistance * mid;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // The fall-off is linear and capped at the unit distance. Width 1000 gives mid 500 and
            // unit 450, so a child centred at 275 is 225 away and gets 1 - 0.66 * 225 / 450 =
            // 0.67.
            float scale = 1 - scaleDownBy * Math.min(unitScaleDownDistance, Math.abs(mid - childMid)) / unitScaleDownDistance;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onScrollStopListener != null && getChildCount() > 0) {
            float mid = getWidth() / 2f;
            View selected = getChildAt(0);
            for (int i = 1; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The strict comparison keeps the earlier child on a tie.
                if (Math.abs(mid - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f)
                        < Math.abs(mid - (getDecoratedLeft(selected) + getDecoratedRight(selected)) / 2f)) {
                    selected = child;
                }
            }
            onScrollStopListener.selectedView(selected);
        }
    }
}
