package com.torsalor.android.slide;

import android.app.Application;

/**
 * 生命周期回调
 */
public interface LifecycleCallbackRegistrar {
    /**
     * Passing null detaches a previously set callback, as SlideActivity does when it releases its
     * previous activity.
     */
    void setLifecycleCallbacks(Application.ActivityLifecycleCallbacks lifecycleCallback);
}
