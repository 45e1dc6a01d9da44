/*
 * Builds the device and app description that the login SDK needs, lazily creates a single login
 * helper from it, and answers whether the user counts as logged in. The helper is created under
 * the class lock. If its constructor throws, the error is printed and null is returned, so the
 * next call tries again. isLoggedIn and the cookie jar both go through getLoginHelper and share
 * that one instance.
 */
package com.jd.rx_net_login_lib.net;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.util.DeviceInfo;
import com.jd.rx_net_login_lib.util.PackageUtils;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;

public class ClientInfoProvider {
    private static ClientInfo clientInfo;
    private static WJLoginHelper loginHelper;

    /**
     * Each call builds a new ClientInfo and overwrites the static field. The screen is reported as
     * height*width, for example "1920*1080" for a 1080-wide, 1920-high display.
     */
    public synchronized static ClientInfo buildClientInfo() {
        clientInfo = new ClientInfo();
        clientInfo.setDwAppID((short) 448);
        clientInfo.setClientType("android");
        clientInfo.setOsVer(DeviceInfo.getOsVersion());
        clientInfo.setDwAppClientVer(DeviceInfo.getAppVersion(NetApplication.getInstance()));
        Display display = ((WindowManager) NetApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        clientInfo.setScreen(height + "*" + width);
        clientInfo.setAppName("diqinGw");
        clientInfo.setArea("SHA");
        clientInfo.setUuid(PackageUtils.getUuid(NetApplication.getInstance()));

        clientInfo.setDwGetSig(1);
        clientInfo.setDeviceId(DeviceInfo.getDeviceId(NetApplication.getInstance()));
        clientInfo.setSimSerialNumber(DeviceInfo.getSimSerialNumber(NetApplication.getInstance()));

        // Brand, model and product are cut to 30 characters before spaces are removed, so each
        // value is at most 30 characters long.
        clientInfo.setDeviceBrand(truncate(android.os.Build.MANUFACTURER, 30).replaceAll(" ", ""));
        clientInfo.setDeviceModel(truncate(android.os.Build.MODEL, 30).replaceAll(" ", ""));
        clientInfo.setDeviceName(truncate(Build.PRODUCT, 30).replaceAll(" ", ""));

        // 具体内容自己定义 可以直接为 ""
        clientInfo.setReserve("");
        return clientInfo;
    }


    public synchronized static WJLoginHelper getLoginHelper() {
        try {
            if (loginHelper == null) {
                Context context = NetApplication.getInstance().getApplicationContext();
                ClientInfo clientInfo = buildClientInfo();
                loginHelper = new WJLoginHelper(context, clientInfo);
                loginHelper.setDevelop(0);
                loginHelper.createGuid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginHelper;
    }

    /**
     * Returns null and short strings unchanged and keeps the first length characters of longer
     * ones; for example, "ABCDEFG" with length 3 gives "ABC".
     */
    private static String truncate(String original, int length) {
        try {
            return (original == null || original.length() <= length) ? original : original.substring(0, length);
        } catch (Exception e) {
            return original;
        }
    }

    /**
     * 增加是登录返回的结果中，有A2和 userinfo 值，才算是已经登录了
     */
    public static boolean isLoggedIn() {
        // Both calls return the same cached helper once it exists; a user counts as logged in only
        // when A2 and the user info are both present.
        return getLoginHelper().isExistsA2() && getLoginHelper().isExistsUserInfo();
    }
}
