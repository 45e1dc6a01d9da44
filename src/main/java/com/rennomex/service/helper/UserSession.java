package com.rennomex.service.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jd.rx_net_login_lib.net.CommonCookieJar;
import com.jd.rx_net_login_lib.util.PrefsStore;
import com.rennomex.service.bean.UserBaseInfoModel;

/**
 * The signed-in user's base info, kept in the app's preferences.
 */
public class UserSession {
    private static final String KEY_USER = "userBaseInfo";
    private static final String KEY_ERP = "erp";

    /**
     * Saves the user's base info; null clears it.
     */
    public static void saveUserBaseInfo(UserBaseInfoModel.DiqinManagerBean manager) {
        PrefsStore.putString(KEY_USER, manager == null ? "" : new Gson().toJson(manager));
        PrefsStore.putString(KEY_ERP, manager == null ? "" : manager.getErp());
    }

    public static UserBaseInfoModel.DiqinManagerBean loadUserBaseInfo() {
        String json = PrefsStore.getString(KEY_USER);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserBaseInfoModel.DiqinManagerBean.class);
    }

    public static String getErp() {
        return PrefsStore.getString(KEY_ERP);
    }

    /**
     * Seconds between location uploads, as the server set for this user.
     */
    public static int getLocationInterval() {
        UserBaseInfoModel.DiqinManagerBean manager = loadUserBaseInfo();
        return manager == null ? 0 : manager.getLocationInterval();
    }

    public static void logout(Context context) {
        saveUserBaseInfo(null);
        CommonCookieJar.getSessionCookieJar().removeAllCookies();
    }
}
