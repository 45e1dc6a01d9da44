// Stand-in for MPAndroidChart's LineChart: a plain view that keeps the line data, axes, legend and description
// it is given and draws the grid, axis labels and lines on its canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.components.b;
import com.github.mikephil.charting.d.b.f;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.f.i;

/**
 * Only the grid, the left and x axis lines and labels, and the data sets are drawn, so unlike
 * MPAndroidChart this stub never draws the legend, the description or the right axis, though the
 * right axis still takes room, and it keeps no zoom or pan state.
 */
public class LineChart extends ViewGroup {

    /** mViewPortHandler */
    protected com.github.mikephil.charting.f.j Q = new com.github.mikephil.charting.f.j();

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private b description;
    private j data;
    private String noDataText = "No chart data available.";
    private boolean scaleXEnabled = true, scaleYEnabled = true, drawGridBackground, touchEnabled = true, dragEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDescription(b description) {
        this.description = description;
    }

    public void setData(j data) {
        this.data = data;
        // The stub redraws at once, but MPAndroidChart's setData does not invalidate, so callers
        // there call invalidate() themselves.
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /** clear */
    public void u() {
        data = null;
        invalidate();
    }

    /** notifyDataSetChanged: bounds are recomputed from the data on every draw */
    public void h() {
        // MPAndroidChart recomputes axis ranges and offsets here and does not redraw, whereas this
        // stub only schedules a redraw.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed or refused with no drag or pinch zoom, so the drag and scale flags
        // have no effect, unlike MPAndroidChart's gesture handling.
        return touchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (f set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            if (!TextUtils.isEmpty(noDataText)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                paint.setTextSize(i.a(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        yMin = axisLeft.getAxisMinimum(yMin);
        yMax = axisLeft.getAxisMaximum(yMax);
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= xMin) xMax = xMin + 1;
        float[] yValues = axisLeft.labelValues(yMin, yMax);
        float[] xValues = xAxis.labelValues(xMin, xMax);

        // Room for the labels outside the content rect.
        float pad = i.a(5f);
        paint.setTextSize(i.a(axisLeft.w()));
        float yLabelWidth = 0;
        for (float v : yValues) yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.label(v)));
        boolean yOutside = axisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float left = pad + (isDrawn(axisLeft) && yOutside ? yLabelWidth + pad : 0);
        float right = getWidth() - pad - (isDrawn(axisRight) && yOutside ? yLabelWidth + pad : 0);
        float xTextHeight = i.a(xAxis.w()) + pad;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = pad + i.a(axisLeft.w()) / 2f + (isDrawn(xAxis) && !xBottom ? xTextHeight : 0);
        float bottom = getHeight() - pad - (isDrawn(xAxis) && xBottom ? xTextHeight : 0);
        RectF content = Q.getContentRect();
        content.set(left, top, right, bottom);
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        // Value space -> pixels, with y growing upwards.
        Matrix toPixels = new Matrix();
        toPixels.setRectToRect(new RectF(xMin, yMin, xMax, yMax), content, Matrix.ScaleToFit.FILL);
        toPixels.postScale(1f, -1f, 0f, content.centerY());
        float[] p = new float[2];

        if (axisLeft.isEnabled()) {
            for (float v : yValues) {
                p[0] = xMin;
                p[1] = v;
                toPixels.mapPoints(p);
                if (axisLeft.isDrawGridLinesEnabled()) axisLeft.drawLine(canvas, paint, true, content.left, p[1], content.right, p[1]);
                if (axisLeft.isDrawLabelsEnabled()) {
                    paint.setTextAlign(yOutside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    label(canvas, axisLeft, axisLeft.label(v), yOutside ? content.left - pad : content.left + pad, p[1] + i.a(axisLeft.w()) / 3f);
                }
            }
            axisLeft.drawLine(canvas, paint, false, content.left, content.top, content.left, content.bottom);
        }
        if (xAxis.isEnabled()) {
            float baseline = xBottom ? content.bottom + xTextHeight : content.top - pad;
            for (float v : xValues) {
                p[0] = v;
                p[1] = yMin;
                toPixels.mapPoints(p);
                if (xAxis.isDrawGridLinesEnabled()) xAxis.drawLine(canvas, paint, true, p[0], content.top, p[0], content.bottom);
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setTextAlign(Paint.Align.CENTER);
                    label(canvas, xAxis, xAxis.label(v), p[0], baseline);
                }
            }
            float y = xBottom ? content.bottom : content.top;
            xAxis.drawLine(canvas, paint, false, content.left, y, content.right, y);
        }

        canvas.save();
        canvas.clipRect(content);
        for (f set : data.getDataSets()) {
            set.draw(canvas, toPixels, content);
        }
        canvas.restore();
    }

    private static boolean isDrawn(a_2 axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void label(Canvas canvas, a_2 axis, String text, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.x());
        paint.setTextSize(i.a(axis.w()));
        canvas.drawText(text, x, y, paint);
    }
}
