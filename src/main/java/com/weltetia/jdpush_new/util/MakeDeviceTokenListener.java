package com.weltetia.jdpush_new.util;

/**
 * Told the device token once it is known (JDPushManager.getDeviceToken).
 */
public interface MakeDeviceTokenListener {
    void onMakeDeviceToken(String deviceToken);
}
