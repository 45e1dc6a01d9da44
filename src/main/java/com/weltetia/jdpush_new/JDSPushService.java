/*
 * An Android service that hosts the push client. onCreate installs a crash handler, registers the
 * event handler, goes foreground and registers the message-center broadcast receiver. onDestroy
 * undoes both registrations and then kills its own process. Each onStartCommand sends custom event
 * 6 and returns sticky, and removing the app's task schedules the service to start again one
 * second later.
 */
package com.weltetia.jdpush_new;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.weltetia.jdpush_new.connect.MsgCenterReceiver;
import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.JdPushCrashHandler;

public class JDSPushService extends Service
{
    static final String TAG = JDSPushService.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "start service and begin push connect");
        //########## 处理用户异常日志 ##########
        JdPushCrashHandler.getInstance().init(this);
        //########## 注册事件处理 ##########
        JDPushEventHandler.getInstance().register();
        //########## service后台保活 ##########
        showForegroundNotification();
        //########## 消息中心广播 ##########
        MsgCenterReceiver.getReceiver().registBroadcastReceiver(this);
        Log.d(TAG, "service start complate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Service onStartCommand");
        JDPushEventHandler.getInstance().sentCustomerEvent(6, this);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "service 杀死了");
        JDPushEventHandler.getInstance().unregister();
        MsgCenterReceiver.getReceiver().unregisterReceiver(this);
        // The process dies here, before super.onDestroy, so both unregister calls must come before
        // this line or they would never run.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "app progress be killed ...");
        //一秒后重新启动服务
        Intent localIntent = new Intent(getApplicationContext(), getClass());
        // FLAG_ONE_SHOT lets the pending intent be used once; the alarm set for elapsedRealtime
        // plus 1000 ms starts the service a second later.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, localIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmMgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);
        super.onTaskRemoved(rootIntent);
    }

    //保活控制
    private void showForegroundNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(getApplicationInfo().icon);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        // startForeground needs a nonzero id; 0x1 names this single notification, which carries
        // only the app's icon.
        startForeground(0x1, notification);
    }
}
