// Stand-in for MPAndroidChart's ILineDataSet (shrunk name d.b.f): a line series the chart can bound and draw.
package com.github.mikephil.charting.d.b;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface f {
    List<Entry> getValues();

    /** Draws the series; toPixels maps (x, y) values into the chart's content rect. */
    void draw(Canvas canvas, Matrix toPixels, RectF content);
}
