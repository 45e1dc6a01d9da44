// Stand-in for com.boredream.bdcodehelper.util.ClickUtils (BDCodeHelper; not served by any registry):
// tells a tap that comes too soon after the last one, so it can be ignored.
package com.boredream.bdcodehelper.util;

public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;
    private static long lastDoubleClick = -INTERVAL;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClick < INTERVAL;
        lastDoubleClick = now;
        return fast;
    }
}
