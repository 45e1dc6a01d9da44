package jd.wjlogin_sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * The extra field of the client info: the current network type ("wifi", "mobile", ... or "").
 */
public final class ClientExtraUtil {

    public static String getExtra(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName().toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }
}
