/*
 * Lazily created singleton that reports a fixed version code as a string.
 */
package com.jd.rx_net_login_lib.util;

public class BuildInfo {
    private static BuildInfo instance;

    public static BuildInfo getInstance() {
        if (instance == null) {
            instance = new BuildInfo();
        }
        return instance;
    }

    public String getVersionCode(){
        return String.valueOf(1706061);
    }
}
