package com.torsalor.android.slide;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;

class SlideBaseActivity extends AppCompatActivity implements LifecycleCallbackRegistrar {

    // 生命周期回调
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private boolean postCreateFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each created activity goes to the top of the shared stack, which SlideActivity uses to
        // find the page underneath it.
        ActivityStack.pushActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!postCreateFlag) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registered callback runs after this activity leaves the stack, so a listener
        // searching the stack no longer finds it.
        ActivityStack.removeActivity(this);
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onActivityDestroyed(this);
        }
    }

    @Override
    public void setLifecycleCallbacks(Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    @ColorInt
    private int slideShadow;

    public void setSlideShadow(boolean slideShadow) {
        if (slideShadow) {
            this.slideShadow = 0x1;
        } else {
            this.slideShadow = 0x0;
        }
    }

}
