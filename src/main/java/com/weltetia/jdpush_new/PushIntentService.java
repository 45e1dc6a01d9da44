/*
 * Runs receiver jobs from a static, thread-safe queue each time the service is started. Callers
 * enqueue a receiver and its intent with addJob and then start the service. onStartCommand polls
 * until the queue is empty, passes the message text of each receive-type intent to that job's
 * receiver, and then stops itself.
 */
package com.weltetia.jdpush_new;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the jobs queued by PushMessageReceiver: a received message (ACTION_TYPE_RECEIVE_MSG) goes
 * to the receiver's onMessageArrived.
 */
public class PushIntentService extends Service {
    /**
     * Static, so jobs added before any service instance exists are still seen. Concurrent, so
     * addJob can run on other threads while the loop polls.
     */
    private static final ConcurrentLinkedQueue<ReceiverJob> jobs = new ConcurrentLinkedQueue<>();

    public static void addJob(ReceiverJob job) {
        jobs.add(job);
    }

    public static class ReceiverJob {
        final PushMessageReceiver receiver;
        final Intent intent;

        public ReceiverJob(PushMessageReceiver receiver, Intent intent) {
            this.receiver = receiver;
            this.intent = intent;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ReceiverJob job;
        while ((job = jobs.poll()) != null) {
            // With the -1 default, an intent without an action type matches no branch, and its job
            // is dropped.
            int type = job.intent.getIntExtra(PushConstants.BCExtraKey.BC_APP_ACTION_TYPE, -1);
            if (type == PushConstants.ActionRecMsgType.ACTION_TYPE_RECEIVE_MSG) {
                job.receiver.onMessageArrived(this, job.intent.getStringExtra(PushConstants.BCExtraKey.BC_APP_ACTION_MSG));
            }
        }
        // Stopping with this startId leaves the service running if a newer start request is
        // pending; that start's own loop drains any jobs added in the meantime.
        stopSelf(startId);
        // If the process is killed, the service is not restarted, and jobs held only in this
        // in-memory queue are lost.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
