/*
 * Adapts the Baidu location SDK and POI search to the BaseLocationProvider contract. start()
 * configures a LocationClient with buildOption() and registers one shared listener. That listener
 * turns each fix into a LocationBean, stores it as the process-wide last location and passes it to
 * the location callback; when a POI callback is set, it also delivers the fix's nearby POIs as a
 * list. searchPoi() runs a keyword search within a city, and its results arrive later at
 * poiSearchListener and go to the same POI callback. destroy() stops the client, unregisters the
 * listener and releases the search instance, which searchPoi() recreates when next needed.
 */
package com.rennomex.service.map;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.boredream.bdcodehelper.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduLocationProvider extends BaseLocationProvider {

    /**
     * Created lazily by searchPoi and released and nulled by destroy, so a later search builds a
     * fresh instance.
     */
    private PoiSearch poiSearch;
    //声明LocationClient类
    private LocationClient locationClient = null;

    /**
     * 定位监听，作为成员变量保存，以便destroy时unRegisterLocationListener
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix reports error -1 only to the location callback; the POI callback receives
            // nothing in that case.
            if (location != null) {
                // 保存位置信息
                LocationBean bdLocation = new LocationBean();
                bdLocation.setName(location.getBuildingName());
                bdLocation.setAddress(location.getAddrStr());
                bdLocation.setLat(location.getLatitude());
                bdLocation.setLng(location.getLongitude());
                bdLocation.setProvince(location.getProvince());
                bdLocation.setCity(location.getCity());
                bdLocation.setCityCode(location.getCityCode());
                bdLocation.setDistrict(location.getDistrict());
                bdLocation.setStreet(location.getStreet());
                BaseLocationProvider.setLastLocation(bdLocation);

                if (locationCallback != null) {
                    locationCallback.onLocation(bdLocation);
                }

                // The POI list is built only when a POI callback is set; a fix without a POI list
                // still delivers an empty list rather than skipping the callback.
                if (poiCallback != null) {
                    // 定位到的位置信息
                    List<PoiInfoBean> locationDataList = new ArrayList<>();
                    List<Poi> poiList = location.getPoiList();
                    if (poiList == null) {
                        poiList = new ArrayList<>();
                    }
                    for (Poi poi : poiList) {
                        PoiInfoBean locationData = new PoiInfoBean();
                        locationData.setName(poi.getName());
                        // Each entry takes only its name from the POI; address and coordinates
                        // come from the fix itself, so every entry shares the device's position.
                        // Example: three nearby POIs give three entries with different names and
                        // identical lat and lng.
                        locationData.setAddress(location.getAddrStr());
                        locationData.setLat(location.getLatitude());
                        locationData.setLng(location.getLongitude());
                        locationDataList.add(locationData);
                    }
                    poiCallback.onPoiList(locationDataList);
                }
            } else {
                if (locationCallback != null) {
                    locationCallback.onError(-1, "搜索无结果");
                }
            }
        }
    };


    /**
     * Manual mode is read only when start() builds the options, so it must be set before start()
     * to affect the scan span.
     */
    public BaiduLocationProvider(Context context) {
        init(context);
    }

    @Override
    protected void init(Context context) {
        // The guard keeps a repeated init from replacing a client that already has the listener
        // registered.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
    }

    /**
     * 开始定位
     *
     * @return true：启动成功。false：启动失败，需要初始化定位sdk
     */
    @Override
    protected boolean start() {
        // Returns false only when no client exists; true means the start request was issued, not
        // that a fix will arrive.
        boolean state = false;
        if (locationClient != null) {
            state = true;
            // Options are rebuilt on each start, so a change to manual mode or the session
            // interval takes effect on the next start.
            locationClient.setLocOption(buildOption());
            locationClient.registerLocationListener(locationListener);
            // 启动定位
            locationClient.start();
        }
        return state;
    }

    /**
     * 结束定位
     */
    @Override
    protected void stop() {
        if (locationClient != null) {
            // 若发现已经启动，则暂停定位
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * 按关键字在城市内搜索位置
     */
    @Override
    protected void searchPoi(String keyword) {
        // A null or empty keyword returns without calling any callback.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }

        // The listener is set again on every search; the PoiSearch instance is reused until
        // destroy.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        // 未设置城市时使用上次定位的城市
        String city;
        // An explicitly set city wins. Otherwise the city of the last fix is used, and with no fix
        // yet the search fails at once with error -1. Example: city "" plus a stored last fix
        // searches in that fix's city.
        if (TextUtils.isEmpty(getCity())) {
            if (getLastLocation() == null) {
                if (poiCallback != null) {
                    poiCallback.onError(-1, "搜索无结果");
                }
                return;
            }
            city = getLastLocation().getCity();
        } else {
            city = getCity();
        }
        // Only the first page, up to 10 results, is requested.
        PoiCitySearchOption option = new PoiCitySearchOption().city(city).keyword(keyword).pageCapacity(10);
        poiSearch.searchInCity(option);
    }

    /**
     * 析构定位和搜索的客户端
     */
    @Override
    protected void destroy() {
        // The client itself is kept, so a later start() registers the listener again and resumes
        // updates.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }

        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    /**
     * 百度poi检索结果监听
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // Null, missing and empty results are all reported as error -1 with the same message.
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
                if (poiCallback != null) {
                    poiCallback.onError(-1, "搜索无结果");
                }

            } else {
                // 百度地图搜索结果
                List<PoiInfoBean> poiList = new ArrayList<>();
                for (PoiInfo poi : result.getAllPoi()) {
                    // 自定义搜索结果
                    PoiInfoBean poiInfo = new PoiInfoBean();
                    // Unlike the list built from a fix, each entry here carries its own address
                    // and coordinates from the search result.
                    poiInfo.setName(poi.name);
                    poiInfo.setAddress(poi.address);
                    poiInfo.setLat(poi.location.latitude);
                    poiInfo.setLng(poi.location.longitude);
                    poiList.add(poiInfo);
                }

                if (poiCallback != null) {
                    poiCallback.onPoiList(poiList);
                }
            }
        }


        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Detail and indoor results are only logged; they never reach the callbacks.
            LogUtil.log("pos", "detailResult:" + poiDetailResult.toString());
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            LogUtil.log("pos", "detail:" + poiIndoorResult.toString());
        }
    };


    /**
     * 设置参数信息
     */
    public LocationClientOption buildOption() {
        // Returns a new option object on each call; start() applies it before registering the
        // listener.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        if (isManualMode()) {
            // In manual mode the session interval is multiplied by 1000 for the millisecond scan
            // span. When the 64-bit product exceeds Integer.MAX_VALUE, the span is set to
            // Integer.MAX_VALUE instead. Example: interval 5 gives 5000 ms.
            option.setScanSpan(com.rennomex.service.helper.UserSession.getLocationInterval() * 1000L > Integer.MAX_VALUE ? Integer.MAX_VALUE :
                    (int) com.rennomex.service.helper.UserSession.getLocationInterval() * 1000);
        } else {
            option.setScanSpan(0);
        }
        // Address and the POI list are requested because the location listener copies address
        // fields and nearby POIs out of each fix.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true);
        //可选，是否需要位置描述信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的位置信息，此处必须为true
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setIsNeedAltitude(false);
        //可选，是否需要海拔高度信息，默认不需要，即参数为false
        //如果开发者需要获得当前点的海拔高度信息，此处必须为true

        return option;
    }
}
