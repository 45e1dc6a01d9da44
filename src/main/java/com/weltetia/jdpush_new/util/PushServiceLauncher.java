package com.weltetia.jdpush_new.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.jdpush_new.JDSPushService;
import com.weltetia.jdpush_new.datahandle.AppInfoInitializer;
import com.weltetia.jdpush_new.datahandle.ServerResponseHandler;
import com.weltetia.jdpush_new.log.Log;

/**
 * 启动推送服务
 */
public final class PushServiceLauncher implements Runnable {

    private static final String TAG = PushServiceLauncher.class.getSimpleName();

    Context context;

    public PushServiceLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // 判断服务是否存在，如果不存在则启动
            if (!AppUtil.isServiceRunning(context, JDSPushService.class)) {
                Log.i(TAG, "Push service is not running, starting...");
                Intent intent = new Intent(context, JDSPushService.class);
                Bundle bundle;
                bundle = new Bundle();
                intent.putExtras(bundle);
                context.startService(intent);
            } else {
                Log.i(TAG, "Push service is  running, starting...");
                if (AppUtil.shouldUpdate(context)) {
                    //更新
                    AppInfoInitializer.update(context);
                }
                // These three calls run in this order on every launch while the service runs,
                // whether or not an update happened.
                ServerResponseHandler.getInstance().sendRegistrationPage(context);
                ServerResponseHandler.getInstance().sendNecessaryPages(context);
                ServerResponseHandler.getInstance().sendRecordPushInfos(context);
            }
        } catch (Exception e) {
            Log.e(TAG, "启动服务异常");
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
