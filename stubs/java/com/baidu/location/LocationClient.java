// Stand-in for the Baidu location SDK's LocationClient: a location device whose position comes from System
// properties standin.location.lat / .lng / .city / .address (also .province, .district, .street, .citycode),
// defaulting to a fixed sample place; nearby places come from the stand-in places file (see PoiSearch).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * This stub ignores the context, unlike the SDK's client, which needs it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        // These coordinates come back exactly as given, whatever coorType or locationMode is set,
        // unlike the SDK, which returns the fix in the requested coordinate system.
        location.latitude = Double.parseDouble(System.getProperty("standin.location.lat", "39.9087"));
        location.longitude = Double.parseDouble(System.getProperty("standin.location.lng", "116.3975"));
        if (option.isNeedAddress) {
            location.city = System.getProperty("standin.location.city", "北京市");
            location.addrStr = System.getProperty("standin.location.address", "北京市东城区东长安街1号");
            location.province = System.getProperty("standin.location.province", "北京市");
            location.district = System.getProperty("standin.location.district", "东城区");
            location.street = System.getProperty("standin.location.street", "东长安街");
            location.cityCode = System.getProperty("standin.location.citycode", "131");
        }
        if (option.isNeedLocationPoiList) {
            location.poiList = nearby(location, System.getProperty("standin.location.city", "北京市"));
        }
        return location;
    }

    /** Places of the stand-in data in the fix's city, nearest first, at most 10. */
    private static List<Poi> nearby(final BDLocation location, String city) {
        List<PoiInfo> places = new ArrayList<>();
        for (PoiInfo place : PoiSearch.loadPlaces()) {
            if (city.equals(place.city)) places.add(place);
        }
        Collections.sort(places, (a, b) -> Double.compare(distance(location, a), distance(location, b)));
        List<Poi> pois = new ArrayList<>();
        for (PoiInfo place : places.subList(0, Math.min(10, places.size()))) {
            pois.add(new Poi(place.name));
        }
        return pois;
    }

    private static double distance(BDLocation location, PoiInfo place) {
        double dLat = place.location.latitude - location.latitude;
        double dLng = (place.location.longitude - location.longitude) * Math.cos(Math.toRadians(location.latitude));
        return dLat * dLat + dLng * dLng;
    }
}
