// Stand-in for MPAndroidChart's ComponentBase (shrunk name components.b): enabled flag, text size and colour
// shared by axes, legend and descriptions.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class b {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    /** setEnabled */
    public void b(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** setTextColor */
    public void e(int color) {
        textColor = color;
    }

    /** setTextSize (dp) */
    public void g(float size) {
        textSize = size;
    }

    /** getTextSize (dp) */
    public float w() {
        return textSize;
    }

    /** getTextColor */
    public int x() {
        return textColor;
    }
}
