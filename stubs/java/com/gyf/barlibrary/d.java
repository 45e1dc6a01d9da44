// Stand-in for com.gyf.barlibrary.d (ImmersionBar under a shrunk name; not served by any registry):
// a(activity) gives the activity's ImmersionBar.
package com.gyf.barlibrary;

import android.app.Activity;

public class d {
    public static ImmersionBar a(Activity activity) {
        return ImmersionBar.with(activity);
    }
}
