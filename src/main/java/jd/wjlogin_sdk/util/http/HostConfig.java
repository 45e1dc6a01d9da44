package jd.wjlogin_sdk.util.http;

import jd.wjlogin_sdk.common.DevelopType;
import jd.wjlogin_sdk.util.ServerConfig;

/**
 * The URL of an action: reports go to the monitor host, the rest to the sign-in host; any develop
 * type other than PRODUCT uses the beta hosts.
 */
public final class HostConfig {

    public static String getUrl(String action, int develop) {
        boolean report = ServerConfig.LOGIN_REPORT_ACTION.equals(action)
                || ServerConfig.ONLINE_REPORT_ACTION.equals(action);
        if (develop == DevelopType.PRODUCT) {
            return (report ? ServerConfig.MONITOR_HOST : ServerConfig.WLOGIN_HOST) + action;
        }
        return (report ? ServerConfig.BETA_MONITOR_HOST : ServerConfig.BETA_WLOGIN_HOST) + action;
    }
}
