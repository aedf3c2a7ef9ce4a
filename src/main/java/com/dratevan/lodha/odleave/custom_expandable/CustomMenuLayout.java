/*
 * Stacks a list row's content over its swipe menu, with the menu hidden behind the content's right
 * edge. onSwipe records where a touch goes down and, when the finger lifts, opens or closes the
 * menu if the horizontal distance is large enough. Opening shows the menu and shifts the content
 * left by the menu's width; closing undoes both. The open flag it keeps is what CustomMenuView
 * checks before it reports a button click.
 */
package com.dratevan.lodha.odleave.custom_expandable;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A child row (index 0) over its swipe menu (index 1) at the right edge: swiping left opens the menu.
 */
public class CustomMenuLayout extends FrameLayout {

    private final View content;
    private final CustomMenuView menuView;
    /**
     * Set only by smoothOpenMenu and closeMenu. CustomMenuView reports a button click only while
     * this is true.
     */
    private boolean open;
    /**
     * When false, onSwipe ignores every swipe, but smoothOpenMenu can still open the menu from
     * code.
     */
    private boolean swipEnable = true;
    private float downX;
    private int groupPosition;
    private int childPosition;

    public CustomMenuLayout(View content, CustomMenuView menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(content.getContext());
        this.content = content;
        this.menuView = menuView;
        // The menu gets its back-reference before anything else, so its closeMenu and onClick can
        // reach this row.
        menuView.setLayout(this);
        // An AbsListView needs its item views to carry AbsListView.LayoutParams, so the row gets
        // that type.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gravity.END pins the menu to the right edge. Its width wraps its buttons and its height
        // follows the row.
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        menuView.setVisibility(INVISIBLE);
    }

    public boolean isOpen() {
        return open;
    }

    public void smoothOpenMenu() {
        open = true;
        menuView.setVisibility(VISIBLE);
        // The content moves in one step by exactly the menu's measured width; a 240 px menu puts
        // it at -240.
        content.setTranslationX(-menuView.getWidth());
    }

    public void smoothCloseMenu() {
        closeMenu();
    }

    public void closeMenu() {
        open = false;
        content.setTranslationX(0);
        menuView.setVisibility(INVISIBLE);
    }

    public void setSwipEnable(boolean swipEnable) {
        this.swipEnable = swipEnable;
    }

    public boolean getSwipEnable() {
        return swipEnable;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    /** Follows a swipe on this row; true while the swipe is horizontal. */
    public boolean onSwipe(MotionEvent event) {
        // Only DOWN and UP matter. MOVE and every other action return false, so the row does not
        // follow the finger.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            return false;
        case MotionEvent.ACTION_UP:
            // dx is measured from the last recorded DOWN, so an UP without its own DOWN uses the
            // previous start point.
            float dx = event.getX() - downX;
            // A swipe counts only once it covers a quarter of the menu width, so with a 240 px
            // menu dx must reach 60 px. With a width of 0, the first test is abs(dx) < 0, which is
            // always false, so the separate zero check is what makes swipes on an unmeasured or
            // empty menu count as ignored.
            if (!swipEnable || Math.abs(dx) < menuView.getWidth() / 4f || menuView.getWidth() == 0) {
                return false;
            }
            // A negative dx is a leftward swipe and opens the menu; any rightward swipe past the
            // threshold closes it.
            if (dx < 0) {
                smoothOpenMenu();
            } else {
                closeMenu();
            }
            return true;
        default:
            return false;
        }
    }
}
