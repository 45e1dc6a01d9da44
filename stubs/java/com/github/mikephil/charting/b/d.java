// Stand-in for MPAndroidChart's IAxisValueFormatter (shrunk name b.d): turns an axis value into its label text.
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.components.a_2;

public interface d {
    String a(float value, a_2 axis);
}
