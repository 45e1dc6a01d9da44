// Stand-in for the Baidu map SDK's PoiSearch: searches the stand-in places file (System property standin.places,
// default stubs/server/places.json: a JSON array of {name,address,city,lat,lng}) by city and keyword and reports
// the page asked for to the listener on the main thread; once destroyed, it searches no more.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option.city == null || option.keyword == null) return false;
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword.toLowerCase();
        for (PoiInfo place : loadPlaces()) {
            boolean sameCity = place.city.contains(option.city) || option.city.contains(place.city);
            if (sameCity && (place.name.toLowerCase().contains(keyword) || place.address.toLowerCase().contains(keyword))) {
                found.add(place);
            }
        }
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(0, Math.min(option.pageCapacity, found.size()))));
        handler.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The places of the stand-in data file (stand-in only: shared with the stand-in LocationClient). */
    public static List<PoiInfo> loadPlaces() {
        String path = System.getProperty("standin.places", "stubs/server/places.json");
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            List<PoiInfo> places = new ArrayList<>();
            for (int k = 0; k < array.length(); k++) {
                JSONObject item = array.getJSONObject(k);
                PoiInfo place = new PoiInfo();
                place.name = item.getString("name");
                place.address = item.getString("address");
                place.city = item.getString("city");
                place.location = new LatLng(item.getDouble("lat"), item.getDouble("lng"));
                places.add(place);
            }
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stand-in places file " + path, e);
        }
    }
}
