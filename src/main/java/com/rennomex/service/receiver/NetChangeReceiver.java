/*
 * Clears the app's DNS cache map when connectivity changes, so lookups from the previous network
 * are not reused.
 */
package com.rennomex.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennomex.service.base.XstoreApp;
import com.jd.rx_net_login_lib.net.LogUtils;

/**
 * 网络环境切换时，清空之前的dns缓存信息
 */
public class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast replayed at registration is ignored, so registering the receiver
        // does not wipe the cache.
        boolean sticky = isInitialStickyBroadcast();
        LogUtils.logInfo("NetChangeReceiver", "NetChangeReceiver isSticky:" + sticky);
        if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                && !sticky) {
            XstoreApp.getInstance().dnsCacheMap.clear();
        }
    }
}
