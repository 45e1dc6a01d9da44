/*
 * Starts the location service again on any broadcast this receiver gets, after logging the action
 * when an intent is present.
 */
package com.rennomex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennomex.service.helper.SignUpPolicy;
import com.rennomex.service.service.LocationService;
import com.jd.rx_net_login_lib.net.LogUtils;

public class ReStartReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null){
            LogUtils.logInfo("ReStartReceiver","action:"+intent.getAction());
        }

        restartService(context);
    }

    /**
     * Does nothing for a null context, and starts LocationService only when
     * SignUpPolicy.isNeedUploadLocation() returns true.
     */
    public static void restartService(Context context ){
        if (context == null)return ;
        if (SignUpPolicy.isNeedUploadLocation()) {
            LogUtils.logInfo("ReStartReceiver","reStartService");
            LocationService.start(context);
        }
    }


}
