/*
 * Drives the app's push client end to end against a local PushServer under Robolectric: each test
 * signs in from the launcher, runs the push service the app started, and waits until the server
 * reports the device token linked and bound to the user. The client keeps its connection, stores
 * and alarm manager in static fields, so the @Before step stops any earlier connection and nulls
 * those fields to give every test a fresh link. Services run by pulling started intents from the
 * shadow application and building them with Robolectric, as the system would. Assertions read
 * frames the server received, posted notifications and scheduled alarms, polling with waitUntil
 * and a timeout instead of asserting at once.
 */
package com.rennomex.service.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.CourseListActivity;
import com.rennomex.service.activity.MessageListActivity;
import com.rennomex.service.activity.ScoreListActivity;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.examination.ExamListActivity;
import com.weltetia.jdpush_new.JDSPushService;
import com.weltetia.jdpush_new.PushIntentService;
import com.weltetia.jdpush_new.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;

import standin.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the service that XstoreApp starts links to the push stand-in, the sign-in binds the user,
 * and a message from the server becomes a notification whose tap opens its screen.
 */
public class PushTest extends AppTestBase {

    /**
     * Each entry is a class path under com.weltetia.jdpush_new, then '#', then a static field
     * name; for example "db.PushMsgDbUtil#instance" makes endPreviousLink null
     * com.weltetia.jdpush_new.db.PushMsgDbUtil.instance.
     */
    private static final String[] SINGLETONS = {
            "connect.PushConnection#socket", "connect.SocketConnector#instance",
            "connect.MsgCenterReceiver#receiver", "db.AppInfoDbUtil#mAppInfoDbUtil",
            "db.PushMsgDbUtil#instance", "db.NecessaryPageDbUtil#instance",
            "db.RecordOpenPushInfoUtil#instance", "cache.AppInfoCache#instance",
            "datahandle.HeartBeatManager#alarmManager"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Device token as the push client computes it; the server keys links and bound users by it.
     */
    private String token;

    /** The push client keeps its link and stores in static fields: end the previous test's link. */
    @Before
    public void endPreviousLink() throws Exception {
        // PushConnection.instance is handled apart from the list because the old connection's
        // running flag is cleared before the reference is dropped, so it is told to stop and not
        // merely forgotten.
        Field instance = com.weltetia.jdpush_new.connect.PushConnection.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object old = instance.get(null);
        if (old != null) {
            Field running = old.getClass().getDeclaredField("running");
            running.setAccessible(true);
            running.set(old, false);
            instance.set(null, null);
        }
        // Start is called every time because a previous test may have stopped the server, as the
        // heartbeat test does; dropLinks then closes leftover connections so linked(token) turns
        // true only for a new link.
        PushServer.start();
        PushServer.dropLinks();
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            setStatic("com.weltetia.jdpush_new." + parts[0], parts[1], null);
        }
        // Resetting retryIndex to 0 makes the reconnect back-off start from its first step, which
        // the heartbeat test times.
        setStatic("com.weltetia.jdpush_new.connect.PushConnection", "retryIndex", 0);
        token = AppUtil.getDeviceToken(app);
    }

    /** Runs the next started service of this type, as the system would. */
    private <T extends Service> T runStarted(Class<T> type) {
        // A one-element array lets the lambda hand the matching intent out.
        Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName() + " not started", waitUntil(() -> {
            Intent next;
            // Intents for other services are taken off the queue and discarded while searching;
            // when the queue is empty, waitUntil polls again until 10 s have passed.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 10000));
        // Create, then startCommand with flags 0 and startId 1, mirroring a system start; the
        // built service instance is returned.
        return Robolectric.buildService(type, found[0]).create().startCommand(0, 1).get();
    }

    /** From the launcher: sign-in, the push service started by the app runs and links. */
    private Activity signedInAndLinked() {
        Activity home = signedInHome("zhangsan", "123456");
        runStarted(JDSPushService.class);
        // The token must first show as linked, then as bound to the signed-in user name.
        assertTrue(waitUntil(() -> PushServer.linked(token), 10000));
        assertTrue(waitUntil(() -> "zhangsan".equals(PushServer.boundUser(token)), 10000));
        return home;
    }

    /**
     * Frames are strings beginning with the command number and a space, so framesOf(21) does not
     * count a "2104 ..." frame.
     */
    private long framesOf(int command) {
        return PushServer.received().stream().filter(f -> f.startsWith(command + " ")).count();
    }

    @Test
    public void signInLinksRegistersAndBindsTheUserAndSignOutUnbinds() {
        Activity me = openMenu(signedInAndLinked(), "我的");
        // Reaching the Me page must produce a 2104 frame that carries this device's token.
        assertTrue(waitUntil(() -> PushServer.received().stream()
                .anyMatch(f -> f.startsWith("2104 ") && f.contains(token)), 10000));

        signOut(me);
        // Sign-out removes only the binding; the link stays up, so linked(token) remains true.
        assertTrue(waitUntil(() -> PushServer.boundUser(token) == null, 10000));
        assertTrue(PushServer.linked(token));
    }

    @Test
    public void aPushMessageIsShownOnceAndItsTapOpensTheScreenItsTypeNames() throws Exception {
        signedInAndLinked();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds the markType sent in EXTRAS, the screen the tap must open, and the
        // expected "status" extra on the tap intent (null when absent); the last row sends no
        // EXTRAS at all.
        Object[][] types = {{0, MessageListActivity.class, null}, {1, ScoreListActivity.class, null},
                {2, TaskActivity.class, "2"}, {5, CourseListActivity.class, null}, {6, ExamListActivity.class, "0"},
                {null, MessageListActivity.class, null}};
        for (Object[] type : types) {
            // A message without EXTRAS is shown too, and opens the message list.
            String extras = type[0] == null ? "" : ",\"EXTRAS\":{\"markType\":" + type[0] + "}";
            // For row 2 this builds {"TITLE":"T2","ALERT":"新消息","EXTRAS":{"markType":2}} with
            // message id "M2".
            String msg = "{\"TITLE\":\"T" + type[0] + "\",\"ALERT\":\"新消息\"" + extras + "}";
            // sendMessage must report 1 for the single linked client.
            assertEquals(1, PushServer.sendMessage("zhangsan", "M" + type[0], msg));
            runStarted(PushIntentService.class);
            // The notification is picked by its title "T" plus markType, because notifications
            // from earlier rows stay posted.
            Notification last = shadowOf(nm).getAllNotifications().stream()
                    .filter(n -> ("T" + type[0]).equals(String.valueOf(shadowOf(n).getContentTitle())))
                    .findFirst().get();
            // The saved intent inside the PendingIntent is launched directly, as a tap would.
            Intent tap = shadowOf(last.contentIntent).getSavedIntent();
            assertEquals(type[2], tap.getStringExtra("status"));
            assertTrue(((Class<?>) type[1]).isInstance(launch(tap)));
        }

        // The same message again is receipted but not shown again.
        long receipts = framesOf(2115);
        int count = shadowOf(nm).getAllNotifications().size();
        // Reuses message id "M0" from the first row.
        PushServer.sendMessage("zhangsan", "M0", "{\"TITLE\":\"T0\",\"EXTRAS\":{\"markType\":0}}");
        assertTrue(waitUntil(() -> framesOf(2115) > receipts, 10000));
        // The pause and main-looper idle give the client time to start PushIntentService; finding
        // no started service shows the duplicate was dropped before display.
        pause(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(count, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void theHeartbeatAlarmSendsAHeartbeatAndALostLinkIsRestoredAfterTheBackOff() throws Exception {
        signedInAndLinked();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The heartbeat alarm is scheduled only some time after linking, so it is polled for.
        assertTrue(waitUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null, 10000));
        ShadowAlarmManager.ScheduledAlarm heartbeat = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(180030L, heartbeat.getIntervalMs());
        long beats = framesOf(0);
        // Sending the alarm's PendingIntent fires it without waiting out the interval; a new frame
        // with command 0 must follow.
        heartbeat.operation.send();
        assertTrue(waitUntil(() -> framesOf(0) > beats, 10000));

        // The server goes away: the client waits 3 s before it tries again.
        PushServer.stop();
        // Stopping the server alone leaves the open connection; dropLinks closes it so the client
        // sees the loss.
        PushServer.dropLinks();
        assertTrue(waitUntil(() -> !PushServer.linked(token), 5000));
        pause(500);
        PushServer.start();
        long restarted = System.currentTimeMillis();
        assertTrue(waitUntil(() -> PushServer.linked(token), 15000));
        // With the 3 s wait counted from the loss and a 500 ms pause before restart, relinking
        // comes about 2.5 s after restart, well over 1.5 s.
        assertTrue(System.currentTimeMillis() - restarted > 1500);
    }
}
