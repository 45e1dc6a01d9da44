// Stand-in for MPAndroidChart's LineData (shrunk name data.j): the line series shown together in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.d.b.f;

import java.util.List;

public class j {
    private final List<f> dataSets;

    public j(List<f> dataSets) {
        this.dataSets = dataSets;
    }

    public List<f> getDataSets() {
        return dataSets;
    }
}
