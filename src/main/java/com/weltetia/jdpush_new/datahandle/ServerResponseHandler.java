/*
 * Handles what the push server sends back. handleCommand routes received commands, and a
 * successful login starts the heartbeat and resends pending work. Push messages are parsed,
 * checked for repeats, forwarded to the target app's BridgeActivity and acknowledged. The public
 * response methods parse a JSON reply, treat STATUS 0 as success and set the matching stored row's
 * status to "0". That is the flag the resend methods read after the next login, where "1" means
 * send again. Replies go out through JDPushEventHandler as action 4 commands: 2115 for a receipt
 * and 2118 for an uninstalled package.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.weltetia.jdpush_new.command.CommandChecker;
import com.weltetia.jdpush_new.db.AppInfoDbUtil;
import com.weltetia.jdpush_new.db.NecessaryPageDbUtil;
import com.weltetia.jdpush_new.db.PushMsgDbUtil;
import com.weltetia.jdpush_new.db.RecordOpenPushInfoUtil;
import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.AppUtil;
import com.weltetia.jdpush_new.util.MessageSender;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务器下发的指令与应答
 *
 */
public class ServerResponseHandler {
    private static final String TAG = ServerResponseHandler.class.getSimpleName();

    private static ServerResponseHandler instance;

    public static ServerResponseHandler getInstance() {
        if (instance == null) {
            instance = new ServerResponseHandler();
        }
        return instance;
    }

    /**
     * Commands that CommandChecker accepts but that are not 1, 2103 or 2114 fall through the
     * switch and are ignored without a log.
     */
    public void handleCommand(Context context, short command, String arg) {
        if (!CommandChecker.isReceiveCommand(command)){ // 收到未定义的指令
            Log.e(TAG, " No such command : " + command);
            return;
        } else {
            switch (command) {
                case 1:
                    handleLegacyCommand(context, arg);
                    break;
                case 2103:
                    handleLoginResponse(context, arg);
                    break;
                case 2114:
                    handlePushMessage(context, arg);
                    break;
            }
        }
    }

    private void handleLegacyCommand(Context context, String arg) {
    }

    /**
     * STATUS is read with optInt, so a reply without it, or with a non-numeric value, reads as 0
     * and counts as success. Text that is not JSON is only logged.
     */
    public void handleRegisterResponse(Context context, int devMode, String rspAll, String appid) {
        try {
            JSONObject jb = new JSONObject(rspAll);
            int status = jb.optInt("STATUS");
            if (status == 0) {
                Log.i(TAG, "RegistDT sucessed...");

                // 更新appinfo表
                AppInfo appInfo = AppInfoDbUtil.getInstance(context).findAppByAppid(appid);
                // The app row is set to "0" only when devMode is 0, so sendRegistrationPage stops
                // resending the 2104 page for it. Other modes leave the row as it was.
                if (appInfo != null && devMode == 0) {
                    // 设置数据库更新状态
                    appInfo.setUpdateStatus("0");
                    AppInfoDbUtil.getInstance(context).updateItem(appInfo);
                }

                // The key joins the app id, devMode and the command text; app id "55" with devMode
                // 0 gives "5502104".
                NecessaryMessage necessaryPage = NecessaryPageDbUtil.getInstance(context).findPageByID(appid +
                        String.valueOf(devMode) + "2104");
                // findPageByID may return null; then no page row is updated.
                if (necessaryPage != null) {
                    Log.d(TAG, "necessaryPage" + necessaryPage.toString());
                    necessaryPage.setStatus("0");
                    NecessaryPageDbUtil.getInstance(context).updateItem(necessaryPage);
                }
            } else {
                Log.e(TAG, "RegistDT fail ---> status :" + status);
            }
        } catch (JSONException e) {
            Log.e(TAG, "RegistDT fail ---> parser json fail!");
        }
    }

    /**
     * The receipt row is found by the MSGSEQ echoed in the reply; a missing MSGSEQ reads as an
     * empty string. devMode and appid are not used here.
     */
    public void handleOpenMessageResponse(Context context, int devMode, String rspAll, String appid) {
        try {
            JSONObject jb = new JSONObject(rspAll);
            int status = jb.optInt("STATUS");
            if (status == 0) {
                Log.i(TAG, "OpenMessage sucessed...");
                // 更新消息状态
                String msgseq = jb.optString("MSGSEQ");
                RecordPushInfo recordPushInfo = RecordOpenPushInfoUtil.getInstance(context).findRecordPushMsg(msgseq);
                if (recordPushInfo != null) {
                    recordPushInfo.setStatus("0");
                    RecordOpenPushInfoUtil.getInstance(context).updateItem(recordPushInfo);
                }
            } else {
                Log.e(TAG, "OpenMessage fail ---> status :" + status);
            }
        } catch (JSONException e) {
            Log.e(TAG, "OpenMessage fail ---> parser json fail!");
        }
    }

    public void handleUnbindResponse(Context context, int devMode, String rspAll, String appid) {
        try {
            JSONObject jb = new JSONObject(rspAll);
            int status = jb.optInt("STATUS");
            if (status == 0) {
                Log.d(TAG, "unBind clientid sucessed...");
                // 更新数据库中页的状态
                NecessaryMessage necessaryPage = NecessaryPageDbUtil.getInstance(context).findPageByID(appid + String.valueOf(devMode));
                Log.d(TAG, "necessaryPage" + necessaryPage.toString());
                necessaryPage.setStatus("0");
                NecessaryPageDbUtil.getInstance(context).updateItem(necessaryPage);
            } else {
                Log.e(TAG, "parserRspUnBindClientIDJson fail ---> status :" + status);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parserRspUnBindClientIDJson fail ---> parser json fail!");
        }
    }

    public void handleBindResponse(Context context, int devMode, String rspAll, String appid) {
        try {
            JSONObject jb = new JSONObject(rspAll);
            int status = jb.optInt("STATUS");
            if (status == 0) {
                Log.d(TAG, "bind clientid sucessed...");
                // 更新数据库中页的状态
                NecessaryMessage necessaryPage = NecessaryPageDbUtil.getInstance(context).findPageByID(appid + String.valueOf(devMode));
                if (necessaryPage != null) {
                    necessaryPage.setStatus("0");
                    NecessaryPageDbUtil.getInstance(context).updateItem(necessaryPage);
                }
            } else {
                Log.e(TAG, "parserRspbindClientIDJson fail ---> status :" + status);
            }
        } catch (JSONException e) {
            Log.e(TAG, "parserRspbindClientIDJson fail ---> parser json fail!");
        }
    }

    /**
     * 登陆应答
     * @param context
     * @param arg
     */
    private void handleLoginResponse(Context context, String arg) {
        // An empty or null body returns without starting the heartbeat or resending anything.
        if(TextUtils.isEmpty(arg)) {
            return;
        }
        // 登陆成功后，开启心跳
            try {
                // 解析body
                JSONObject jsonObject = new JSONObject(arg);
                // Only STATUS 0 runs onLoginSuccess, and a missing STATUS also reads as 0.
                int status = jsonObject.optInt("STATUS");
                if (status == 0) {
                    Log.d(TAG, "App Login sucessed !");
                    onLoginSuccess(context);
                } else {
                    Log.e(TAG, "客户端登录失败！ status = " + status);
                }
            } catch (JSONException e) {
                Log.e(TAG, "客户端登录失败！ Exception = " + e);
                e.printStackTrace();
            }
        }
    //--------以下为登陆成功后需要做的一些处理
    /**
     * 登陆成功后，开启心跳，发送定制页和各种未发送成功的页
     * @param context
     */
    private void onLoginSuccess(Context context) {
        // Runs the heartbeat first, then the registration page, the stored necessary pages and the
        // stored open receipts. Each step reads its own table and does not wait for any reply.
        HeartBeatManager.openOrCloseHeartBeat(context, true);
        sendRegistrationPage(context);
        sendNecessaryPages(context);
        sendRecordPushInfos(context);
    }

    /**
     * 发送未传送成功的定制页
     * @param context
     */
    public void sendRegistrationPage(Context context) {
        // The row is looked up by the current app id. Status "1", written by AppInfoInitializer
        // for a new row, for push enabled, or by update(), triggers a 2104 page with the stored
        // device token as argument. Any other value sends nothing.
        AppInfo appInfo = AppInfoDbUtil.getInstance(context).findAppByAppid(AppUtil.getAppId(context));

        if (appInfo == null) {
            Log.i(TAG, "sendRegistrationPage is appInfo == null");
        } else {
            if ("1".equals(appInfo.getUpdateStatus())) {
                AppUtil.sendPage(context, 0, appInfo.getDeviceToken(), (short) 2104);
                Log.i(TAG, "sendRegistrationPage is send");
            }
        }
    }

    /**
     * 发送未传送成功的必要页
     * @param context
     */
    public void sendNecessaryPages(Context context) {
        try {
            // Rows with status "1" are resent with their stored command parsed as a short and
            // devMode taken from DEVMODLE in the stored body, or 0 when it is absent. Any
            // exception, such as a body that is not JSON or a command that is not a number, ends
            // the whole loop, so later rows wait for the next login.
            List<NecessaryMessage> necessaryPage = NecessaryPageDbUtil.getInstance(context).findAllNecessaryPage();
            if (necessaryPage == null || necessaryPage.size() <= 0) {
                Log.i(TAG, "NecessaryPageList is null");
            } else {
                for (NecessaryMessage message : necessaryPage) {
                    if (TextUtils.equals(message.getStatus(), "1")) { // 如果对应点为1: 需重新发送
                        JSONObject jb = new JSONObject(message.getMsgBody());
                        int devMode = jb.optInt("DEVMODLE");
                        MessageSender.send(context, Short.valueOf(message.getCommand()), NecessaryMessage.toJson(message), devMode);
                        Log.i(TAG, "NecessaryPageList is send");
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送未传送成功的消息确认报文
     * @param context
     */
    public void sendRecordPushInfos(Context context) {
        try {
            // Same rules as sendNecessaryPages, applied to the stored open-message receipts. Rows
            // stay "1" here until handleOpenMessageResponse sets them to "0".
            List<RecordPushInfo> recordPushInfoList = RecordOpenPushInfoUtil.getInstance(context).findAllAppInfo();
            if (recordPushInfoList == null || recordPushInfoList.size() <= 0) {
                Log.i(TAG, "recordPushInfoList is null");
            } else {
                for (RecordPushInfo message : recordPushInfoList) {
                    if (TextUtils.equals(message.getStatus(), "1")) { // 如果对应点为1: 需重新发送
                        JSONObject jb = new JSONObject(message.getMsgBody());
                        int devMode = jb.optInt("DEVMODLE");
                        MessageSender.send(context, Short.valueOf(message.getCommand()), RecordPushInfo.toJson(message), devMode);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理服务器下发的消息
     * @param context
     * @param arg
     */
    public void handlePushMessage(Context context, String arg) {
        // An empty body returns before the try, so no receipt is queued for it.
        String msg = arg;
        Log.d(TAG, "parse jmpMsg, msg:" + msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        PushMsg pushMsg = null;
        try {
            try {
                JSONObject jsonObject = new JSONObject(msg);

                pushMsg = new PushMsg();

                // APPID is read as a number, so a missing or non-numeric id becomes "0". The key
                // mui is that id followed by MSGSEQ; APPID 7 and MSGSEQ "ab" give "7ab".
                pushMsg.setAppId(String.valueOf(jsonObject.optInt("APPID")));
                pushMsg.setMsgseq(jsonObject.optString("MSGSEQ"));
                pushMsg.setMsg(jsonObject.optString("MSG"));
                pushMsg.setMui(String.valueOf(jsonObject.optInt("APPID")) + jsonObject.optString("MSGSEQ"));
                pushMsg.setEcho(jsonObject.optString("ECHO"));
                pushMsg.setCreateTime(String.valueOf(new Date().getTime()));
                pushMsg.setStatus("0");
                pushMsg.setPackageName(jsonObject.optString("PKG_NAME"));

                // A JSONException can only come from parsing the body, before this line, so in
                // that case nothing is dispatched, but the receipt below is still queued.
                dispatchMessage(context, pushMsg);
            } catch (JSONException e) {
                Log.e(TAG, "Json解析错误，发送回执 " + e.getMessage());
            }
        } finally{
            // The finally block queues the 2115 receipt on every path past the empty check. That
            // includes a body that is not JSON, where pushMsg is still null. It also includes an
            // unchecked exception from dispatchMessage, which still propagates afterwards.
            JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2115, PushMsg.toJson(pushMsg), context);
        }
    }

    /**
     * 消息分发至客户端
     * @param context
     * @param pushMsg
     */
    private void dispatchMessage(Context context, PushMsg pushMsg) {
        // A repeated message skips the launch and the delayed send but still goes through the
        // uninstall check below.
        PushMsgDbUtil pushMsgDbUtil = PushMsgDbUtil.getInstance(context);
        boolean isRepeated = pushMsgDbUtil.checkRepeated(pushMsg);
        if(!isRepeated) {
            // 未重复的消息：启动BridgeActivity并延迟转发
            Log.i(TAG, "Dispatch Msg");
            JSONObject jsonObject = null;
            try {
                // The forwarded payload uses the keys msgSeq, msgBody and echo, built from the
                // parsed message.
                jsonObject = new JSONObject();
                jsonObject.put("msgSeq", pushMsg.getMsgseq());
                jsonObject.put("msgBody", pushMsg.getMsg());
                jsonObject.put("echo", pushMsg.getEcho());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A message without PKG_NAME has no target app, so it is neither launched nor
            // forwarded, though handlePushMessage still acknowledges it.
            if(!TextUtils.isEmpty(pushMsg.getPackageName())) {
                // 服务器下发的消息先交给目标应用的BridgeActivity
                try {
                    Intent intent = new Intent();
                    Log.i(TAG, pushMsg.getPackageName());
                    intent.setComponent
                            (new ComponentName(pushMsg.getPackageName(),
                                    "com.weltetia.jdpush_new.BridgeActivity"));
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is
                    // not an activity. CLEAR_TOP removes any activities above an existing
                    // BridgeActivity in that task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //目标应用未安装
                    Log.i(TAG, pushMsg.getPackageName() + ":卸载了--ActivityNotFoundException");
                }
                //延迟1秒
                final PushSendTask pushSendTask = new PushSendTask(context, jsonObject, pushMsg);
                // The send is scheduled after 1000 ms even if the activity was not found; each
                // message creates its own Timer thread, which ends after the send.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            pushSendTask.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 1000);
            }
        }
        //监测包名是否已经卸载
        if(!TextUtils.isEmpty(pushMsg.getPackageName()) && !isPackageInstalled(context, pushMsg.getPackageName())) {
            Log.i(TAG, pushMsg.getPackageName() + ":卸载了");
            JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2118, PushMsg.toJson(pushMsg), context);
        }
    }

    /**
     * 判断某个应用是否已经安装
     * @param context
     * @param packageName
     * @return 是否已经安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstall = false;
        // The scan stops at the first case-insensitive match, so "Com.Demo.App" matches
        // "com.demo.app"; an empty package list returns false.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase(packageName)) {
                isInstall = true;
                break;
            }
        }
        return isInstall;
    }
}
