/*
 * Sends each touch gesture to the CustomMenuLayout row under its first finger, whose onSwipe may
 * consume it before the list scrolls or clicks. touched holds that row for the current gesture,
 * and opened holds the row last left open. A new gesture anywhere else closes that menu first.
 */
package com.dratevan.lodha.odleave.custom_expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;

/**
 * An expandable list whose child rows open a swipe menu when swiped left; opening one closes the one open before.
 */
public class CustomExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int groupPosition, int childPosition, CustomMenu menu, int index);
    }

    /**
     * One linear interpolator serves both opening and closing, so both animations run at a
     * constant speed.
     */
    private final Interpolator interpolator = new LinearInterpolator();
    private CustomMenuLayout touched;
    private CustomMenuLayout opened;

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Interpolator getCloseInterpolator() {
        return interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return interpolator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // getChildAt counts only visible rows, so the first visible position is subtracted:
            // position 12 with position 9 at the top gives child 3. A touch outside any row gives
            // position -1, and getChildAt then returns null.
            View row = getChildAt(position - getFirstVisiblePosition());
            // A row that is not a CustomMenuLayout, or no row at all, leaves touched null, so that
            // gesture gets no swipe handling.
            touched = row instanceof CustomMenuLayout ? (CustomMenuLayout) row : null;
            if (opened != null && opened != touched && opened.isOpen()) {
                opened.closeMenu();
            }
        }
        // Events the row consumes return true here, so the list does not scroll or click for them.
        if (touched != null && touched.onSwipe(event)) {
            if (touched.isOpen()) {
                // Only a swipe that leaves the menu open is recorded, for the close check on the
                // next gesture.
                opened = touched;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
