package com.torsalor.android.slide;

import com.rennomex.service.R;

/**
 * The slide library's resources, which the app's resource package holds.
 */
public final class SlideResources {
    public static final class SlideDrawables {
        public static final int sliding_back_shadow = R.drawable.sliding_back_shadow;
    }
}
