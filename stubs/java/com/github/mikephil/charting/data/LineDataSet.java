// Stand-in for MPAndroidChart's LineDataSet: a labelled list of entries with its line, circle and fill style;
// it draws itself as a straight or cubic line.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.d.b.f;
import com.github.mikephil.charting.f.i;

import java.util.List;

/**
 * Unlike MPAndroidChart, where LineChartRenderer draws every data set, this stub draws itself; its
 * label, form size and highlight settings are only stored and never used.
 */
public class LineDataSet implements f {

    public enum Mode {LINEAR, CUBIC_BEZIER}

    private final List<Entry> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float valueTextSize = 17f;
    private float highlightLineWidth = 0.5f;
    private float formSize = 8f;
    private boolean drawCircles = true;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    /** setColor */
    public void c(int color) {
        this.color = color;
    }

    /** setCircleColor */
    public void g(int color) {
        circleColor = color;
    }

    /** setLineWidth (dp) */
    public void f(float width) {
        lineWidth = width;
    }

    /** setCircleRadius (dp) */
    public void e(float radius) {
        // The library ignores a radius below 1 and logs an error; here any value is kept.
        circleRadius = radius;
    }

    /** setDrawCircles */
    public void c(boolean enabled) {
        drawCircles = enabled;
    }

    /** setValueTextSize */
    public void a(float size) {
        valueTextSize = size;
    }

    /** setHighlightEnabled */
    public void d(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** setHighlightLineWidth */
    public void c(float width) {
        highlightLineWidth = width;
    }

    /** setFormSize */
    public void b(float size) {
        formSize = size;
    }

    /** setMode */
    public void a(Mode mode) {
        this.mode = mode;
    }

    /** setDrawValues */
    public void b(boolean enabled) {
        drawValues = enabled;
    }

    /** setDrawFilled */
    public void a(boolean enabled) {
        drawFilled = enabled;
    }

    /** setFillColor */
    public void a(int color) {
        fillColor = color;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    @Override
    public void draw(Canvas canvas, Matrix toPixels, RectF content) {
        if (values.isEmpty()) return;
        float[] pts = new float[values.size() * 2];
        for (int k = 0; k < values.size(); k++) {
            pts[2 * k] = values.get(k).getX();
            pts[2 * k + 1] = values.get(k).getY();
        }
        toPixels.mapPoints(pts);

        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int k = 2; k < pts.length; k += 2) {
            if (mode == Mode.CUBIC_BEZIER) {
                float cx = (pts[k - 2] + pts[k]) / 2f;
                // The library's cubic mode uses the cubic intensity (0.2 by default) and the
                // neighbouring points; here both control points sit at the x midpoint, each at its
                // own end's y.
                line.cubicTo(cx, pts[k - 1], cx, pts[k + 1], pts[k], pts[k + 1]);
            } else {
                line.lineTo(pts[k], pts[k + 1]);
            }
        }
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], content.bottom);
            fill.lineTo(pts[0], content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(i.a(lineWidth));
        canvas.drawPath(line, paint);
        if (drawCircles) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);
            for (int k = 0; k < pts.length; k += 2) {
                canvas.drawCircle(pts[k], pts[k + 1], i.a(circleRadius), paint);
            }
        }
        if (drawValues) {
            paint.setColor(color);
            paint.setTextSize(i.a(valueTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int k = 0; k < pts.length; k += 2) {
                canvas.drawText(String.valueOf(values.get(k / 2).getY()), pts[k], pts[k + 1] - i.a(circleRadius + 2f), paint);
            }
        }
    }
}
