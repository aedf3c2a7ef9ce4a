/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from this
 * project's callers: charts keep the data they are given, draw one solid slice or polygon per entry, and a tap on a
 * slice calls the OnChartValueSelectedListener with that entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/** One polygon per data set, its corners on spokes from the centre at each entry's value. */
public class RadarChart extends Chart<RadarData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private boolean drawWeb = true;
    private float webLineWidthInner = 1;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setDrawWeb(boolean enabled) {
        drawWeb = enabled;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    private float max() {
        float max = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            for (RadarEntry entry : set.getValues()) {
                max = Math.max(max, entry.getY());
            }
        }
        return max == 0 ? 1 : max;
    }

    private float[] point(int index, int count, float value, float max) {
        double angle = Math.toRadians(270 + 360.0 * index / count);
        // Radii scale to the largest entry value here and ignore any YAxis minimum or maximum,
        // whereas MPAndroidChart scales to the Y axis range.
        float r = Math.min(getWidth(), getHeight()) / 2f * value / max;
        return new float[] {getWidth() / 2f + (float) (r * Math.cos(angle)), getHeight() / 2f + (float) (r * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float max = max();
        paint.setStyle(Paint.Style.STROKE);
        if (drawWeb) {
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(webLineWidthInner);
            // The web is a single grey circle in this stub. MPAndroidChart draws spokes to every
            // entry plus inner polygons, and uses webLineWidthInner for the inner ones.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
        for (IRadarDataSet set : data.getDataSets()) {
            List<RadarEntry> values = set.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float[] p = point(i, values.size(), values.get(i).getY(), max);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }

    /** The corner nearest the touch, of the data sets that allow highlighting, within a finger's reach. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float max = max();
        Highlight best = null;
        // A tap picks the corner nearest to it within 48 dp here, while MPAndroidChart picks the
        // entry index from the touch angle.
        double bestDistance = 48 * getResources().getDisplayMetrics().density;
        List<IRadarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            if (!sets.get(s).isHighlightEnabled()) {
                continue;
            }
            List<RadarEntry> values = sets.get(s).getValues();
            for (int i = 0; i < values.size(); i++) {
                float[] p = point(i, values.size(), values.get(i).getY(), max);
                double distance = Math.hypot(p[0] - x, p[1] - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(i, values.get(i).getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return data.getDataSets().get(h.getDataSetIndex()).getValues().get((int) h.getX());
    }
}
