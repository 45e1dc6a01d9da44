// Stand-in for com.boredream.bdcodehelper.util.j (BDCodeHelper, shrunk name; not served by any registry):
// a() tells a tap that comes too soon after the last one (isFastClick).
package com.boredream.bdcodehelper.util;

public class j {
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    public static boolean a() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < INTERVAL;
        lastClick = now;
        return fast;
    }
}
