/*
 * Holds constant settings for the login SDK's network code: production and beta hosts for the
 * login and telemetry services, action names for login and reporting requests, and two timing
 * values.
 */
package jd.wjlogin_sdk.util;

public final class ServerConfig
{
  public static final String APP_NAME = "Android WJLoginSDK";
  public static final String BETA_MONITOR_HOST = "https://beta-telemetry.example/";
  public static final String BETA_WLOGIN_HOST = "https://beta-signin.example/";
  public static final String LOGIN_ACTION = "applogin_v2";
  public static final String LOGIN_LITE_ACTION = "applogin_v2l";
  public static final String LOGIN_REPORT_ACTION = "login_report";
  public static final String MONITOR_HOST = "https://telemetry.example/";
  public static final String ONLINE_REPORT_ACTION = "online_report";
  /**
   * Both timing values are in milliseconds: 1000 is one second and 15000 is fifteen seconds.
   */
  public static final int RETRY_DELAY_MS = 1000;
  public static final int TIMEOUT_MS = 15000;
  public static final String WLOGIN_HOST = "https://signin.example/";
}
