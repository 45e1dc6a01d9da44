// Stand-in for MPAndroidChart's ViewPortHandler (shrunk name f.j): the rect inside the chart where data is drawn.
package com.github.mikephil.charting.f;

import android.graphics.RectF;

public class j {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
