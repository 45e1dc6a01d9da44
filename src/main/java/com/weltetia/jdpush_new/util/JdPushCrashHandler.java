/*
 * One handler per process, made lazily by getInstance, becomes the default uncaught-exception
 * handler when init runs and remembers the handler it replaced. On a crash it logs the thread name
 * and full stack trace, then passes the same crash on to that earlier handler, if there was one.
 */
package com.weltetia.jdpush_new.util;

import android.content.Context;

import com.weltetia.jdpush_new.log.Log;

/**
 * Logs an uncaught exception of the push service's process, then hands it on to the handler that
 * was there before.
 */
public class JdPushCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = JdPushCrashHandler.class.getSimpleName();
    private static JdPushCrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;

    public static synchronized JdPushCrashHandler getInstance() {
        if (instance == null) {
            instance = new JdPushCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The check stops a second init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, thread.getName() + ": " + android.util.Log.getStackTraceString(e));
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
