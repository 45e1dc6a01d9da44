/*
 * Static entry points for the push client. registerPush runs two AppUtil checks and, only if both
 * return non-null, starts a PushServiceLauncher on a new thread. The other senders pass the app
 * id, token and data to AppUtil, each with its own fixed command code. unRegisterPush stops
 * JDSPushService.
 */
package com.weltetia.jdpush_new;

import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.util.AppUtil;
import com.weltetia.jdpush_new.util.MakeDeviceTokenListener;
import com.weltetia.jdpush_new.util.PushServiceLauncher;

public class JDPushManager
{
    private static final String TAG = JDPushManager.class.getSimpleName();

    public static void registerPush(Context context)
    {
        //检测推送环境
        if(AppUtil.checkPushEnvironment(context) == null){
            // A null result from either check ends registration silently, with no callback or
            // exception to the caller.
            return;
        }
        //检测应用配置
        if(AppUtil.checkAppConfig(context) == null){
            return;
        }
        // registerPush returns right after the thread starts and does not wait for the launcher to
        // finish.
        Thread t = new Thread(new PushServiceLauncher(context));
        t.start();
    }

    //1. 注册device token发送到消息中心
    public static void registDevToken(Context context, int appid, String appToken){
        AppUtil.sendPage(context, appid, appToken, (short) 2104);
    }

    //2. 绑定clientID（UID）
    public static void bindClientId(Context context, int appid, String appToken, String clientId){
        // Bind and unbind use the same AppUtil helper and differ only in the command code, 2108
        // versus 2110.
        AppUtil.sendClientIdCommand(context, appid, appToken, clientId, (short) 2108);
    }

    //3. 解绑clientID（UID）
    public static void unBindClientId(Context context, int appid, String appToken, String clientId){
        AppUtil.sendClientIdCommand(context, appid, appToken, clientId, (short) 2110);
    }

    //4. 记录APP的打开数据
    public static void recordOpenPushInfo(Context context, int appid, String appToken, String extra){
        AppUtil.sendOpenRecord(context, appid, appToken, extra, (short) 2112);
    }

    //获取device_token
    public static void getDeviceToken(final Context context, final MakeDeviceTokenListener listener){
        AppUtil.getDeviceToken(context, listener);
    }

    //停止推送服务
    public static void unRegisterPush(Context context){
        context.stopService(new Intent(context, JDSPushService.class));
    }

}
