// Stand-in for MPAndroidChart's XAxis: an axis with its label position.
package com.github.mikephil.charting.components;

public class XAxis extends a_2 {

    public enum XAxisPosition {TOP, BOTTOM}

    protected XAxisPosition position = XAxisPosition.TOP;

    /** setPosition */
    public void a(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
