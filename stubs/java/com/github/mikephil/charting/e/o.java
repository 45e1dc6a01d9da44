// Stand-in for MPAndroidChart's Renderer (shrunk name e.o): base of renderers, holding the chart's view port.
package com.github.mikephil.charting.e;

import com.github.mikephil.charting.f.j;

public abstract class o {
    protected j viewPortHandler;

    public o(j viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }
}
