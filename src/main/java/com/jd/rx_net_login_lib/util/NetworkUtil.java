/*
 * Classifies the connection as "no_net", "wifi", "2g", "3g" or "" from ConnectivityManager and
 * TelephonyManager state. getNetworkType first requires some network to be CONNECTED, then asks
 * getActiveNetworkKind, which returns 1 for wifi, 2 for mobile and 0 for neither. Wifi wins when
 * both are up.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    private static String cachedNetworkType = "";

    public NetworkUtil() {
    }
    public static boolean enabled=true;

    public static String getNetworkType(Context context) {
        String type = "";
        if(context ==null){
            return "no_net";
        }
        ConnectivityManager cm = null;
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a null context returned
            // "no_net" above.
            cm = (ConnectivityManager)context.getSystemService("connectivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(cm == null) {
            type = "no_net";
            return type;
        }

        if(!hasConnectedNetwork(cm)) {
            type = "no_net";
            return type;
        }

        int activeNetKind = getActiveNetworkKind(cm);
        if(activeNetKind == 1) {
            type = "wifi";
        } else if(activeNetKind == 2) {
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
            int netType = manager.getNetworkType();
            // Types 1, 2 and 4 are GPRS, EDGE and CDMA and count as "2g". Every other type,
            // including LTE and unknown (0), is reported as "3g".
            if(4 != netType && 1 != netType && 2 != netType) {
                type = "3g";
            } else {
                type = "2g";
            }
        } else {
            type = "";
        }

        return type;
    }
    /**
     * True as soon as any network reports CONNECTED. A failed lookup, or a failed state read for
     * one entry, counts as not connected.
     */
    private static boolean hasConnectedNetwork(ConnectivityManager cm) {
        NetworkInfo[] info = (NetworkInfo[])null;

        try {
            info = cm.getAllNetworkInfo();
        } catch (Exception e) {
            ;
        }

        if(info != null) {
            NetworkInfo[] infoArray = info;
            int len = info.length;

            for(int i = 0; i < len; ++i) {
                NetworkInfo networkInfo = infoArray[i];
                boolean connected = false;

                try {
                    connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                } catch (Exception e) {
                    ;
                }

                if(connected) {
                    return true;
                }
            }
        }

        return false;
    }

    public static int getActiveNetworkKind(ConnectivityManager cm) {
        NetworkInfo.State mobile = null;
        NetworkInfo.State wifi = null;

        try {
            // Types 0 and 1 are TYPE_MOBILE and TYPE_WIFI. If a type is absent, getNetworkInfo
            // returns null, the exception is caught, and the state stays null.
            mobile = cm.getNetworkInfo(0).getState();
        } catch (Throwable e) {
            ;
        }

        try {
            wifi = cm.getNetworkInfo(1).getState();
        } catch (Throwable e) {
            ;
        }

        // CONNECTING counts as up. For example, wifi CONNECTING and mobile CONNECTED give 1, and
        // both DISCONNECTED give 0.
        return wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING?(mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING?0:2):1;
    }
}
