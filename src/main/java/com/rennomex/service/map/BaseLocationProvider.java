/*
 * Defines the contract every location SDK adapter follows and holds the state they share: the two
 * callbacks, the manual-mode flag, the city used to scope POI searches, and a static last fix.
 * Subclasses implement init, start, stop, searchPoi and destroy. They read the callbacks and the
 * city at the moment a fix or search result arrives, so later setter calls affect results still
 * pending.
 */
package com.rennomex.service.map;

import android.content.Context;

/**
 * 地图定位sdk抽象类
 * 所有定位类必须继承此类，实现其相关实现方法
 */

public abstract class BaseLocationProvider {

    /**
     * Static, so the last fix outlives any single provider and is shared by all instances; it
     * stays null until the first fix.
     */
    private static LocationBean lastLocation = null;
    private long timeoutMs;
    protected LocationCallback locationCallback;
    protected PoiCallback poiCallback;
    private long intervalMs;
    // 所在地，用来搜索poi时使用（适配同城）
    private String city = "";

    private boolean manualMode = false;


    /**
     * Defaults to a 30 s timeout and a 2 s interval until a caller changes them.
     */
    public BaseLocationProvider() {
        this.timeoutMs = 30 * 1000L;
        this.intervalMs = 2 * 1000L;
    }

    /**
     * 上次定位结果，通过此值便捷访问上次的位置信息
     */
    public static LocationBean getLastLocation() {
        return lastLocation;
    }

    public static void setLastLocation(LocationBean location) {
        lastLocation = location;
    }

    public boolean isManualMode() {
        return manualMode;
    }

    public void setManualMode(boolean manual) {
        manualMode = manual;
    }

    protected void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setPoiCallback(PoiCallback poiCallback) {
        this.poiCallback = poiCallback;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 初始化地图sdk
     *
     * @param mContext 上下文对象
     */
    protected abstract void init(Context mContext);

    /**
     * 启动定位
     *
     * @return true 启动定位；fase不启动定位
     */
    protected abstract boolean start();

    /**
     * 停止定位
     */
    protected abstract void stop();

    protected abstract void searchPoi(String keyWord);

    protected abstract void destroy();
}
