// Stand-in for MPAndroidChart's AxisBase (shrunk name components.a): grid, axis line, range, label count and
// label formatter of an axis, and the label values it puts over a range.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.f.i;

public abstract class a_2 extends b {
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected float granularity = 1f;
    protected DashPathEffect gridDash;
    protected boolean customMin, customMax;
    protected float axisMinimum, axisMaximum;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected d valueFormatter;

    /** setDrawGridLines */
    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    /** setGridColor */
    public void a(int color) {
        gridColor = color;
    }

    /** setAxisLineColor */
    public void b(int color) {
        axisLineColor = color;
    }

    /** setAxisLineWidth (dp) */
    public void a(float width) {
        axisLineWidth = width;
    }

    /** setGranularity */
    public void b(float granularity) {
        this.granularity = granularity;
    }

    /** setDrawLabels */
    public void c(boolean enabled) {
        drawLabels = enabled;
    }

    /** setAxisMinimum */
    public void c(float min) {
        customMin = true;
        axisMinimum = min;
    }

    /** setAxisMaximum */
    public void d(float max) {
        customMax = true;
        axisMaximum = max;
    }

    /** resetAxisMaximum: the maximum follows the data again */
    public void s() {
        customMax = false;
    }

    /** enableGridDashedLine */
    public void a(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** setLabelCount */
    public void a(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** setValueFormatter */
    public void a(d formatter) {
        valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Draws a grid line (grid colour, dashed if set) or the axis line (axis colour and width). */
    public void drawLine(Canvas canvas, Paint paint, boolean grid, float x1, float y1, float x2, float y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(grid ? gridColor : axisLineColor);
        paint.setStrokeWidth(grid ? 1f : i.a(axisLineWidth));
        paint.setPathEffect(grid ? gridDash : null);
        canvas.drawLine(x1, y1, x2, y2, paint);
        paint.setPathEffect(null);
    }

    public float getAxisMinimum(float dataMin) {
        return customMin ? axisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return customMax ? axisMaximum : dataMax;
    }

    /** The values that get a label between min and max: evenly spread when forced, else on granularity steps. */
    public float[] labelValues(float min, float max) {
        int count = Math.max(labelCount, 2);
        if (forceLabels) {
            float[] values = new float[count];
            for (int k = 0; k < count; k++) values[k] = min + (max - min) * k / (count - 1);
            return values;
        }
        float step = (float) Math.ceil((max - min) / (count - 1) / granularity) * granularity;
        if (step <= 0) step = granularity;
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(n, 0)];
        for (int k = 0; k < values.length; k++) values[k] = first + k * step;
        return values;
    }

    public String label(float value) {
        if (valueFormatter != null) return valueFormatter.a(value, this);
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
