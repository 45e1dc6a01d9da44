// Stand-in for MPAndroidChart's Utils (shrunk name f.i): dp to pixel conversion.
package com.github.mikephil.charting.f;

import android.content.res.Resources;

public class i {
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
