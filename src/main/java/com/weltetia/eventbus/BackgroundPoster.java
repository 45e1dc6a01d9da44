/*
 * Queues events and delivers them to subscribers on the EventBus executor, using one runner at a
 * time. The enqueue method starts a runner only when none is active. The runner drains the queue
 * and clears executorRunning only after a second check under the same lock, so a queued event
 * always has a runner to deliver it.
 */
package com.weltetia.eventbus;

import android.util.Log;

/**
 * Posts events in background.
 */
final class BackgroundPoster implements Runnable {


    private final PendingPostQueue queue;


    private final EventBus eventBus;

    /**
     * Volatile so the value reset in run's finally block is seen by threads calling enqueue.
     */
    private volatile boolean executorRunning;

    BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        // Enqueueing and the running check share one lock with the final empty check in run, so no
        // event is left queued with no runner.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!executorRunning) {
                executorRunning = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // A timed, blocking poll; a null result means the queue stayed empty for that
                    // wait.
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                executorRunning = false;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Cleared on every exit, including an interrupt, so the next enqueue submits a new
            // runner.
            executorRunning = false;
        }
    }

}
