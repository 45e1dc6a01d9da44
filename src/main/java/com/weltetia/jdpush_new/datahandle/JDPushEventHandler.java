/*
 * Central dispatcher for the push SDK's internal events. Callers hand an action code, plus an
 * optional command and body, to one of the send methods, which queue a poster Runnable on a
 * single-thread executor. That thread posts a MessageEvent or CustomerEvent to the default
 * EventBus. The two onEventAsync subscribers then route by action to server-response handling,
 * page building, connection success, network change or SDK init. register() must run before events
 * are posted, or they reach no subscriber.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.weltetia.jdpush_new.connect.PushConnection;
import com.weltetia.jdpush_new.entity.CustomerEvent;
import com.weltetia.jdpush_new.entity.MessageEvent;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.NetworkUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JDPushEventHandler {
    private static final String TAG = JDPushEventHandler.class.getSimpleName();

    /**
     * One worker thread means events are posted in the order the send methods were called.
     * Handling order is not kept after that, because ASYNC subscribers run on EventBus pool
     * threads.
     */
    ExecutorService mPostMsgPool = Executors.newSingleThreadExecutor();

    private static JDPushEventHandler handler;

    /**
     * Lazy singleton; register() and unregister() act on the instance stored here, so this must be
     * called before them.
     */
    public static JDPushEventHandler getInstance() {
        if (handler == null) {
            handler = new JDPushEventHandler();
        }
        return handler;
    }

    public void sentCustomerEvent(int action, Context context) {
        mPostMsgPool.execute(new CustomerEventPoster(this, action, context));
    }

    public void sendJDMessage(int action, Context context) {
        mPostMsgPool.execute(new MessageEventPoster(this, action, context));
    }

    public void sendJDMessage(int action, short command, Context context) {
        mPostMsgPool.execute(new MessageCommandEventPoster(this, action, command, context));
    }

    public void sendJDMessage(int action, String msgData, Context context) {
        mPostMsgPool.execute(new MessageBodyEventPoster(this, action, msgData, context));
    }

    public void sendJDMessage(int action, short command, String msgData, Context context) {
        mPostMsgPool.execute(new MessageFullEventPoster(this, action, command, msgData, context));
    }

    public void register() {
        if(!EventBus.getDefault().isRegistered(handler)) {
            EventBus.getDefault().register(handler);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(handler);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageEvent event) {
        Log.i(TAG, " MessageEvent ");
        int action = event.getAction();
        short command = event.getCommand();
        String body = event.getMsgData();
        Context context = event.getContext();
        // Actions other than 1, 2, 4 and 5 are ignored; for 2 and 5 the command and body are not
        // used.
        switch (action) {
            case 2:
                connectSuccess(context);
                break;
            case 5:
                netWorkChanged(context);
                break;
            /**
             * 由推送Socket推送的消息
             */
            case 1:
                ServerResponseHandler.getInstance().handleCommand(context, command, body);
                break;
            /**
             * 由客户端应用程序的消息
             */
            case 4:
                // Action 4 turns a command into a page and sends it; connectSuccess re-enters here
                // by queueing action 4 with command 2102.
                MessagePageBuilder.getInstance().dispatchCommand(context, command, body);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CustomerEvent event) {
        Log.i(TAG, " CustomerEvent ");
        int action = event.getAction();
        Context context = event.getContext();
        // Only action 6 has a handler, and initSdk finishes writing the app row and cache before
        // connect is called.
        switch (action) {
            case 6:
                initService(context);
                break;
        }
    }

    /**
     * 初始化SDK，连接推送服务
     * @param context
     */
    private void initService(Context context) {
        AppInfoInitializer.initSdk(context);
        PushConnection.getInstance().connect(context);
    }

    /**
     * 连接成功
     * @param context
     */
    private void connectSuccess(Context context) {
        // 连接成功消息到队列中
        getInstance().sendJDMessage(4, (short) 2102, null, context);
    }

    /**
     * 网络状态变化后
     * 需要重连
     *
     * @param context
     */
    private void netWorkChanged(Context context) {
        // The network type is read before the socket is closed. After closing, types 0 and 1 only
        // stop the heartbeat, and any other type reconnects. A failed close is printed, and the
        // branch below still runs.
        int netType = NetworkUtil.getNetworkState(context);
        try {
            // 手动关闭socket
            if (PushConnection.getInstance().getSocket() != null) {
                PushConnection.getInstance().getSocket().close();
                Log.d(TAG, "NetWork : getSocket().close()");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 网络类型为0或1时关闭心跳包
        if (netType == 0
                || netType == 1) {
            Log.d(TAG, "NetWork type is : " + netType);
            HeartBeatManager.openOrCloseHeartBeat(context, false);
        } else {
            // 重连
            PushConnection.getInstance().connect(context);
        }
    }
}
