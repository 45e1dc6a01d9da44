/*
 * Countdown driven by a main-looper Handler. start() resets remaining to the full span and calls
 * resume(). resume() fixes endTime and posts tick. tick works out remaining from the clock and
 * calls onTick, or onFinish once time is up. pause() stops the posts and keeps remaining, so
 * resume() carries on from there.
 */
package com.rennomex.service.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that ticks every interval and can be paused and resumed.
 */
public abstract class CountDownTimerHelper {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds left. It is refreshed by each tick and by pause, and resume reads it to set a
     * new end time.
     */
    private long remaining;
    private long endTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Worked out from elapsedRealtime rather than by subtracting intervals, so late ticks
            // do not push the end back.
            remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick(remaining);
                // Waits no longer than the time left. With a 1000 ms interval and 300 ms left, the
                // last run comes at the end instead of 700 ms late.
                handler.postDelayed(this, Math.min(countDownInterval, remaining));
            }
        }
    };

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        cancel();
        remaining = millisInFuture;
        resume();
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void pause() {
        if (running) {
            cancel();
            remaining = endTime - SystemClock.elapsedRealtime();
        }
    }

    public void resume() {
        // Does nothing while running or after remaining reaches 0, so once onFinish has run, only
        // start() begins again.
        if (!running && remaining > 0) {
            running = true;
            endTime = SystemClock.elapsedRealtime() + remaining;
            handler.post(tick);
        }
    }
}
