/*
 * Receives a list of POI entries from a provider, or an error code and message.
 */
package com.rennomex.service.map;

import java.util.List;

public interface PoiCallback {

    void onPoiList(List<PoiInfoBean> list);

    void onError(int code, String message);
}
