/*
 * Static helpers that read device and network facts from Android system services: app version, SIM
 * serial, OS release, connectivity and identifiers. getDeviceKey joins getDeviceId with
 * getMacAddress. getMacAddress picks its source by API level, and readWlanMacAddress falls back
 * from a shell read of wlan0 to the eth0 sysfs file, then to NetworkInterface enumeration. Most
 * failures are caught and become empty strings. None of the methods here update the four public
 * static counters.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfo {
    public static int requestCount=0;
    public static int errorCount=0;
    public static float successRate=0;
    public static float loadFactor=0;

    /**
     * Returns the installed versionName, or "" when the package lookup throws.
     */
    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pi != null)
            return pi.versionName;
        return "";
    }

    /**
     * Returns "" when the service call throws, for example a SecurityException without phone-state
     * permission, or when the serial is null.
     */
    public static String getSimSerialNumber(Context context) {
        String sSim = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            sSim = tm.getSimSerialNumber();
            if (sSim == null)
                sSim = "";
        } catch (Exception e) {
        }
        return sSim;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager
                .getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns "OFFLINE" or the active network's type name, such as "WIFI" or "MOBILE".
     */
    public static String getNetworkTypeName(Context context) {
        String networkTypeNmae = "";
        if (!isNetworkAvailable(context)) {
            networkTypeNmae = "OFFLINE";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is fetched again here, so it can be null if it dropped after
            // isNetworkAvailable checked it.
            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetInfo != null) {
                networkTypeNmae = activeNetInfo.getTypeName();
            } else {
                networkTypeNmae = "OFFLINE";
            }
        }
        return networkTypeNmae;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Errors
     * from startActivity are swallowed, including the one a non-Activity context raises without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void dialNumber(Context context, String number) {
        try {
            Intent call = new Intent(Intent.ACTION_DIAL);
            call.setData(Uri.parse("tel:" + number));
            context.startActivity(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "imei-mac", or only whichever part is non-empty, or "" when both are empty. For
     * example, imei "123456" and mac "AA:BB:CC:11:22:33" give "123456-AABBCC112233".
     */
    public static String getDeviceKey(Context context) {
        String result = null;
        String imei = getDeviceId(context);
        String mac = getMacAddress(context);
        if (!TextUtils.isEmpty(mac)) {
            // Strips every dash, dot and colon so the MAC is plain hex.
            mac = mac.trim().replaceAll("-|\\.|:", "");
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(imei)) {
            builder.append(imei);
        }
        if (!TextUtils.isEmpty(mac)) {
            if (builder.length() > 0) {
                builder.append("-");
            }
            builder.append(mac);
        }
        result = builder.toString();
        return result;

    }

    /**
     * Falls back to ANDROID_ID when telephony gives null, and that lookup may itself return null.
     * Any exception, such as a missing permission, yields "".
     */
    public static String getDeviceId(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if (imei == null) {
                imei = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            imei = "";
            e.printStackTrace();
        }
        String deviceId = imei;
        return deviceId;
    }

    public static String getMacAddress(Context context) {
        String result = "";
        // From Android 6.0 WifiInfo.getMacAddress returns a fixed placeholder, so newer devices
        // read the address from the system instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = readWlanMacAddress();
        } else {
            try {
                WifiInfo wifiInfo = ((WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo();
                String wifimac = wifiInfo.getMacAddress();
                if (wifimac == null) {
                    wifimac = "";
                }
                result = wifimac;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String readWlanMacAddress() {
        String macSerial = "";
        String result = "";

        Process pp = null;
        LineNumberReader input = null;
        try {
            String str = "cat /sys/class/net/wlan0/address ";
            pp = Runtime.getRuntime().exec(str);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);
            // Takes only the first line the command prints; if output ends first, result stays ""
            // and the fallbacks below run.
            while (null != macSerial) {
                macSerial = input.readLine();
                if (null != macSerial) {
                    result = macSerial.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Destroying the process in finally releases it whether or not reading succeeded.
            if (pp != null) {
                pp.destroy();
            }
        }

        if (null == result || "".equals(result)) {
            try {
                String addressPath = "/sys/class/net/eth0/address";
                result = readFileText(addressPath);
                // Keeps the first 17 characters, the length of "XX:XX:XX:XX:XX:XX", which drops
                // the trailing newline. A missing file or shorter text throws and falls through to
                // interface enumeration.
                result = result.toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
                result = readInterfaceMacAddress();
            }
        }

        return result;
    }

    /**
     * Formats wlan0's hardware address as uppercase colon-separated hex. For example, bytes 0x0A,
     * 0xFF give "0A:FF", since %02X prints a negative byte as unsigned. Returns "" when no wlan0
     * exists, the address is null, or enumeration throws.
     */
    public static String readInterfaceMacAddress() {
        String result = "";
        String interfaceName = "wlan0";
        List<NetworkInterface> interfaces;
        try {
            interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName))
                    continue;
                byte[] mac = intf.getHardwareAddress();
                if (mac == null)
                    return "";
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac)
                    buf.append(String.format("%02X:", aMac));
                // Drops the colon left after the last byte.
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
                result = buf.toString();
                break;
            }
        } catch (Exception ex) {

        }
        return result;

    }

    /**
     * Reads the whole file and closes the reader after a successful read.
     */
    public static String readFileText(String path) throws Exception {
        FileReader fileReader = new FileReader(path);
        String text = readAllText(fileReader);
        fileReader.close();
        return text;
    }

    /**
     * Reads 4096-character chunks until read returns -1, and leaves closing the reader to the
     * caller.
     */
    public static String readAllText(Reader in) throws Exception {
        StringBuilder builder = new StringBuilder();
        int charRead;
        char[] charArray = new char[4096];
        while ((charRead=in.read(charArray)) >= 0) {
            builder.append(charArray, 0, charRead);
        }
        return builder.toString();
    }

}
