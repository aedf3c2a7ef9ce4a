/*
 * Stand-in for DonutProgress (com.github.lzyzsd:circleprogress), which no registry here serves. Written from this
 * project's callers: a ring whose finished arc follows progress / max, with a text in its middle.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int finishedStrokeColor = Color.BLUE;
    private int progress;
    private int max = 100;
    private String label = "";

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, this stub ignores the view's XML attributes in attrs, so stroke width
     * and text size stay at 12 and 36 pixels.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(12);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(36);
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    /**
     * Unlike the library, which ignores a max of zero or less, this stub accepts any value.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public String getText() {
        return label;
    }

    public void setText(String text) {
        this.label = text;
        invalidate();
    }

    public void setTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ring.getStrokeWidth();
        RectF box = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.LTGRAY);
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(finishedStrokeColor);
        canvas.drawArc(box, -90, 360f * progress / max, false, ring);
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
