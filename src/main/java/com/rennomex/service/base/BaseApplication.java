/*
 * Records the default display's size into static width and height once at startup, and keeps a
 * reload flag read and written through isreload and setIsreload.
 */
package com.rennomex.service.base;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.jd.rx_net_login_lib.app.NetApplication;

public class BaseApplication extends NetApplication {
    public static int height;
    public static int width;
    private boolean isreload;

    public boolean isreload() {
        return isreload;
    }


    public void setIsreload(boolean isreload) {
        this.isreload = isreload;
    }


    public static String anotherPath = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // 获取手机屏幕的宽度和高度
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Pixel size reported by the default display at startup; if anything throws, both stay
            // 0.
            width = display.getWidth();
            height = display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
