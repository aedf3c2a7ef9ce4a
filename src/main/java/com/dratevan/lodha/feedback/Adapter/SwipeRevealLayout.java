/*
 * Stacks its children: the last child fills the row from the left, the others sit at the right
 * edge, and the first child's width sets how far the row opens. A sideways drag past the touch
 * slop takes the gesture from the parent and shifts the main view through translationX, clamped
 * between closed and fully open. On release the row snaps open or shut, and the opened flag is
 * applied again at layout.
 */
package com.dratevan.lodha.feedback.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose main view (the last child) slides left to reveal the view behind it (the first child) at its right edge.
 */
public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final int touchSlop;
    private SwipeListener swipeListener;
    private boolean opened;
    private float downX;
    private float downOffset;
    private boolean dragging;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        // With a measured reveal width, this opens the row and notifies the listener; while the
        // width is still 0, slideTo(0) reports no change and the branch below takes over.
        slideTo(revealWidth());
        if (!opened && getChildCount() > 1 && revealWidth() == 0) {
            // Not measured yet: keep the open state and apply it at layout.
            opened = true;
            if (swipeListener != null) {
                swipeListener.onOpened(this);
            }
        }
    }

    public void close(boolean animation) {
        slideTo(0);
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getMeasuredWidth();
    }

    private float offset() {
        View main = mainView();
        // The offset is the main view's leftward shift as a positive number: a translationX of
        // -120 gives 120.
        return main == null ? 0 : -main.getTranslationX();
    }

    private void slide(float offset) {
        View main = mainView();
        if (main != null) {
            // Clamps to [0, revealWidth]: with a 200 px reveal, 250 becomes 200 and -30 becomes 0,
            // so a drag cannot push the view past either end.
            main.setTranslationX(-Math.max(0, Math.min(revealWidth(), offset)));
        }
        if (swipeListener != null && revealWidth() > 0) {
            // Fraction of the reveal shown, from 0 closed to 1 open; skipped while the reveal
            // width is 0, which would divide by zero.
            swipeListener.onSlide(this, offset() / revealWidth());
        }
    }

    private void slideTo(float offset) {
        slide(offset);
        // opened follows the requested offset, not the clamped one, so any positive request counts
        // as open.
        boolean nowOpen = offset > 0;
        if (nowOpen != opened) {
            opened = nowOpen;
            if (swipeListener != null) {
                if (opened) {
                    swipeListener.onOpened(this);
                } else {
                    swipeListener.onClosed(this);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downOffset = offset();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            // After a horizontal move beyond the slop, the parent is told not to intercept, and
            // returning true routes the rest of the gesture to onTouchEvent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downOffset = offset();
            return true;
        case MotionEvent.ACTION_MOVE:
            // downOffset plus the leftward travel since the down event: from closed, a finger
            // moving 80 px left gives 80.
            slide(downOffset + downX - event.getX());
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Snaps at half the reveal: with a width of 200, an offset of 101 opens fully and 100
            // closes.
            slideTo(offset() > revealWidth() / 2f ? revealWidth() : 0);
            return true;
        default:
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = i == getChildCount() - 1 ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            measureChild(child, childWidthSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childLeft = i == getChildCount() - 1 ? 0 : width - child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // After a size change, an open row is shifted to the new reveal width; an open requested
        // before measurement also takes effect here.
        if (changed && opened) {
            slide(revealWidth());
        }
    }
}
