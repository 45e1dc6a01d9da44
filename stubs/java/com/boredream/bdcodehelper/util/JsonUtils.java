// Stand-in for com.boredream.bdcodehelper.util.JsonUtils (BDCodeHelper; not served by any registry):
// reads a JSON object into a map, keeping the key order.
package com.boredream.bdcodehelper.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtils {
    public static Map<String, Object> parseMap(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
