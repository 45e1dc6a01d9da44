/*
 * Starts and stops a repeating alarm that broadcasts a heartbeat request to the message-centre
 * action, carrying type 0 and this package name. The static alarmManager and heartBeatIntent are
 * filled only by startHeartBeat, and closing cancels through them. So a close that comes before
 * any open in the same process only clears the flag.
 */
package com.weltetia.jdpush_new.datahandle;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.AppUtil;

import java.util.Calendar;

@SuppressLint("NewApi")
public class HeartBeatManager {

    private static final String TAG = HeartBeatManager.class.getSimpleName();

    // 广播注册的PendingIntent请求码
    private static int requestCode = 0;
    // 心跳开关
    public static boolean heartBeatOpen = false;

    private static PendingIntent heartBeatIntent;
    private static AlarmManager alarmManager;

    /**
     * 开启心跳包Intent，通过广播接收发送
     *
     * @param context
     */
    private static void startHeartBeat(Context context) {
        Intent startIntent = new Intent("com.weltetia.jdpush.MSG_CENTER");// 消息中心
        startIntent.putExtra("bc_center_action_type",
                0);// 类型：心跳
        startIntent.putExtra("bc_center_action_packagename",
                AppUtil.getPackageName(context));// 包名

        // With a fixed request code and FLAG_UPDATE_CURRENT, repeat calls reuse the same
        // PendingIntent and only refresh its extras. Calling setRepeating with that intent
        // replaces the earlier alarm rather than adding a second one.
        heartBeatIntent = PendingIntent.getBroadcast(context, requestCode,
                startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // The first firing is now, then every 180030 ms, that is 180.03 s; RTC_WAKEUP wakes the
        // device to deliver it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance()
                .getTimeInMillis(), 180030L, heartBeatIntent);// 约3分钟一次
    }

    /**
     * 开启、关闭 心跳
     *
     * @param isOpen
     */
    public static void openOrCloseHeartBeat(Context context, boolean isOpen) {
        // 登陆成功后，开启心跳
        if (isOpen) {
            startHeartBeat(context);
            heartBeatOpen = true;
        } else {
            heartBeatOpen = false;
            if (alarmManager != null) {
                alarmManager.cancel(heartBeatIntent);
            }
        }
        Log.i(TAG, "openOrCloseHeartBeat(): isOpenHeartBeat = "
                + heartBeatOpen);
    }
}
