package com.jd.rx_net_login_lib.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns an api's parameters into the JSON object that the gateway reads from the form field "data".
 */
public class ParamsUtil {
    public static JSONObject buildParams(Map<String, ?> params) {
        return new JSONObject(params);
    }
}
