/*
 * Keeps the given XYDesc and builds a left-aligned text paint whose size and color are read from
 * that XYDesc once, in the constructor.
 */
package com.rennomex.service.widget.chart.lineChart;

import android.graphics.Paint;

import com.github.mikephil.charting.e.o;
import com.github.mikephil.charting.f.i;
import com.github.mikephil.charting.f.j;

/**
 * 功能：XY轴注释
 */


public class XYDescRenderer extends o {

    private XYDesc xyDesc;
    private Paint paint;

    public XYDescRenderer(j viewPortHandler, XYDesc xyDesc) {
        super(viewPortHandler);
        this.xyDesc = xyDesc;

        paint = new Paint(1);
        paint.setTextSize(i.a(xyDesc.w()));
        paint.setColor(xyDesc.x());
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
