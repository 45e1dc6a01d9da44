/*
 * Turns incoming push messages into system notifications. The payload is parsed into a push
 * message whose text is JSON carrying a title, a body and an extras object. The extras' markType
 * picks which screen a tap opens, and the notification is posted under a random id. A parse or
 * build failure is printed and no notification is shown.
 */
package com.rennomex.service.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.boredream.bdcodehelper.util.DeviceUtil;
import com.rennomex.service.R;
import com.rennomex.service.activity.CourseListActivity;
import com.rennomex.service.activity.MessageListActivity;
import com.rennomex.service.activity.ScoreListActivity;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.examination.ExamListActivity;
import com.weltetia.jdpush_new.PushMessageReceiver;
import com.weltetia.jdpush_new.entity.JDPushMessage;

import java.util.Random;

import org.json.JSONObject;

public class JDMessageReceiver extends PushMessageReceiver {
    @Override
    public void onMessageArrived(Context mContext, String notifyLvId) {
        // Parsing is delegated to the push library; showNotification then reads the resulting
        // message's text as JSON.
        JDPushMessage pushMessage = JDPushMessage.parseJson(notifyLvId);
        showNotification(mContext, pushMessage);

    }

    @SuppressLint("NewApi")
    private void showNotification(Context context, JDPushMessage pushMessage) {
        /**
         * 触发自定义点击事件
         */
        Intent activityIntent = null;
        // One random value serves as both the PendingIntent request code and the notification id,
        // so separate pushes are unlikely to replace each other's notification or pending intent.
        int requestCode = new Random().nextInt();
        String msg = pushMessage.getMsg();
        try {
            //PUSHMESSAGE= {"TITLE":"标题","SHOWRANDOM":11016471,
            // "ALERT":"内容","MSGID":"SCMSX8177673-54244501",
            // "PPS":1,"EXTRAS":{"params":"客户端参数json串","markType":"推送类型"}}
            JSONObject messageJson = new JSONObject(msg);
            String title = messageJson.optString("TITLE");
            String content = messageJson.optString("ALERT");
            // A missing EXTRAS object or a missing or non-numeric markType all give 0, which opens
            // the message list.
            JSONObject extrasJson = messageJson.optJSONObject("EXTRAS");
            // markType 0:运营主动推送的消息 message
            // 1:获取积分 integral
            // 2:在线考试/面授评估 task missions
            // 3:专业知识/职业技能 task missions
            // 4:专业必修/资质培训 task missions
            // 5:完成课程 details study
            // 6:考试完考  test
            // 7:补考  test
            // 8:考试理论成绩录入  test
            // 9:不跳转页面
            int key = extrasJson != null ? extrasJson.optInt("markType") : 0;
            // Types 3 and 4 open the task screen with status "1", and 6 and 8 open the exam list
            // with status "0". Type 9 leaves the intent null, so the notification has no tap
            // action, and any unlisted value falls back to the message list. Example: markType 7
            // opens the exam list with status "1".
            switch (key) {
                case 0:
                    activityIntent = new Intent(context,MessageListActivity.class);
                    break;
                case 1:
                    activityIntent = new Intent(context, ScoreListActivity.class);
                    break;
                case 2:
                    activityIntent = new Intent(context, TaskActivity.class);
                    activityIntent.putExtra("status", "2");
                    break;
                case 3:
                    activityIntent = new Intent(context, TaskActivity.class);
                    activityIntent.putExtra("status", "1");
                    break;
                case 4:
                    activityIntent = new Intent(context, TaskActivity.class);
                    activityIntent.putExtra("status", "1");
                    break;
                case 5:
                    activityIntent = new Intent(context, CourseListActivity.class);
                    // This screen receives an int extra, while the other screens receive string
                    // statuses.
                    activityIntent.putExtra("studyStatus", 0);
                    break;
                case 6:
                    activityIntent = new Intent(context, ExamListActivity.class);
                    activityIntent.putExtra("status", "0");
                    break;
                case 7:
                    activityIntent = new Intent(context, ExamListActivity.class);
                    activityIntent.putExtra("status", "1");
                    break;
                case 8:
                    activityIntent = new Intent(context, ExamListActivity.class);
                    activityIntent.putExtra("status", "0");
                    break;
                case 9:
                    break;
                default:
                    activityIntent = new Intent(context, MessageListActivity.class);
                    break;
            }
            // 如果title没有 显示app名称
            String finalTitle;
            // Covers both a missing and an empty TITLE, since optString returns an empty string
            // for a missing key.
            if (TextUtils.isEmpty(title)) {
                finalTitle = DeviceUtil.getAppName(context);
            } else {
                finalTitle = title;
            }
            Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.mipmap.app_logo);
            if (finalTitle != null) {
                builder.setContentTitle(finalTitle);
            }
            if (content != null) {
                builder.setContentText(content);
            }
            if (activityIntent != null) {
                // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP
                // brings an existing instance of the screen forward and removes the activities
                // above it.
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_CANCEL_CURRENT cancels and replaces any pending intent with the same
                // request code, so a tap carries the newest extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context, requestCode,
                        activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(pendingIntent);
            }
            Notification notification = builder.build();
            // AUTO_CANCEL removes the notification when it is tapped; defaults is assigned rather
            // than or-ed, so only the default sound applies.
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.when = System.currentTimeMillis();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(requestCode, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
