// Stand-in for MPAndroidChart's YAxis: an axis with its label position.
package com.github.mikephil.charting.components;

public class YAxis extends a_2 {

    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    protected YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    /** setPosition */
    public void a(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}
