// Stand-in for MPAndroidChart's Legend: the legend's form and vertical alignment.
package com.github.mikephil.charting.components;

public class Legend extends b {

    public enum LegendForm {NONE, SQUARE}

    public enum LegendVerticalAlignment {TOP, CENTER, BOTTOM}

    protected LegendForm form = LegendForm.SQUARE;
    protected LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;

    /** setForm */
    public void a(LegendForm form) {
        this.form = form;
    }

    /** setVerticalAlignment */
    public void a(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }
}
