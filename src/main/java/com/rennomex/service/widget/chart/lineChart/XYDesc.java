package com.rennomex.service.widget.chart.lineChart;

/**
 * This description is turned off at construction, so the chart never draws it on its own.
 */
public class XYDesc extends com.github.mikephil.charting.components.b {

    public XYDesc() {
        //Disable the description so it won't be drawn
        b(false);
    }
}
