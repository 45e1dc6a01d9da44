/*
 * Looks up the platform's status_bar_height dimension by name and returns its size in pixels, or 0
 * when no such resource id is found.
 */
package com.torsalor.android.slide;

import android.content.Context;

/**
 * Reads the system's status bar height.
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
