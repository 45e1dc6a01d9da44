// Stand-in for com.boredream.bdcodehelper.util.GsonUtils (BDCodeHelper; not served by any registry):
// reads an object from JSON with Gson.
package com.boredream.bdcodehelper.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
