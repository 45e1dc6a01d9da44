/*
 * Receives a location fix from a provider, or an error code and message.
 */
package com.rennomex.service.map;

/**
 * @desc 地图定位回调
 */

public interface LocationCallback {

    void onLocation(LocationBean location);

    void onError(int code, String message);
}
