/*
 * Singleton facade that hides the concrete location provider behind start, stop, search and
 * configuration calls. It keeps an active flag and passes manual mode, city and callbacks through
 * to the provider. Stop calls respect manual mode: unless the user stops explicitly, a provider in
 * manual mode keeps running, and an explicit stop first clears manual mode so the stop goes
 * through.
 */
package com.rennomex.service.map;

import android.content.Context;
import android.location.LocationManager;

import com.rennomex.service.base.XstoreApp;

/**
 * 定位sdk操作的简单代理
 * 此类为单例方式获取，在此更换provider即可更换sdk
 */

public class LocationHelper {
    private static final Object stateLock = new Object();
    private static final Object poiLock = new Object();
    private static LocationHelper instance = null;
    private static Context appContext;
    private static BaseLocationProvider provider;
    /**
     * Set by startLocation and searchPoi, and cleared only when stopIfNotManual actually stops the
     * provider.
     */
    private boolean active = false;

    public LocationHelper() {
        appContext = XstoreApp.getInstance();
        provider = new BaiduLocationProvider(appContext);
        // 定位超时设为20s
        provider.setTimeout(20 * 1000);
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }

        return instance;
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        active = true;
        // Stopping first lets start() apply freshly built options to a client that may already be
        // running.
        provider.stop();
        provider.start();
    }

    /**
     * 停止定位
     * 要求用户刻意停止时，停止所有定位
     * 不是用户刻意停止，只有不是手动定位时，才会停止
     *
     * @param isUserAction 是否为用户操作，true：用户刻意停止定位；false：非用户刻意操作，此时只有在非手动定位模式定才会关闭定位
     */
    public void stopLocation(boolean isUserAction) {
        if (isUserAction) {
            setManualMode(false);
        }
        this.stopIfNotManual();
    }

    /**
     * 非用户刻意停止定位，只会在非手动定位模式下停止定位
     */
    public void stopIfNotManual() {
        if (!isManualMode()) {
            active = false;
            provider.stop();
        }
    }

    /**
     * 重启定位
     */
    public void restartLocation() {
        // stopLocation(true) clears manual mode to force the stop, so the old mode is saved here
        // and restored before starting. Example: in manual mode the provider stops, manual goes
        // back to true, and start uses the manual scan span.
        boolean manualMode = isManualMode();
        stopLocation(true);
        setManualMode(manualMode);
        startLocation();
    }

    /**
     * 搜索位置，关联发起方
     *
     * @param keyWord
     */
    public void searchPoi(String keyWord) {
        active = true;
        provider.searchPoi(keyWord);
    }

    /**
     * 停止搜索位置
     *
     * @param isUserAction 是否用户刻意操作
     */
    public void stopSearch(boolean isUserAction) {
        if (isUserAction) {
            setManualMode(false);
        }
        this.stopSearchIfNotManual();
    }

    /**
     * 只有在非手动定位模式下才执行
     */
    public void stopSearchIfNotManual() {
        if (!isManualMode()) {
            // destroy() also stops location updates and unregisters the listener, not only the
            // search; the next searchPoi recreates the search instance.
            provider.destroy();
        }
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        provider.setLocationCallback(locationCallback);
    }

    public void setPoiCallback(PoiCallback poiCallback) {
        provider.setPoiCallback(poiCallback);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isManualMode() {
        return provider.isManualMode();
    }

    public void setManualMode(boolean manual) {
        provider.setManualMode(manual);
    }

    /**
     * 使用百度地图poi检索，搜索地址时需要
     * 此处记录城市，以便在不同位置下poi检索也可以正确结果
     *
     * @param city 城市
     */
    public void setCity(String city) {
        provider.setCity(city);
    }

    /**
     * 检查系统的GPS或网络定位是否可用
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                // Any exception, including one from a null manager, results in false.
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                return gpsEnabled || networkEnabled;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
