/*
 * One Gson serves every call; fromJson returns Object, so callers cast to the class they passed.
 */
package jd.wjlogin_sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * Objects to and from JSON text (their fields by name).
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static Object fromJson(String json, Class clazz) throws JSONException {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            // Gson's parse failures are rethrown as JSONException with the same message, so
            // callers catch only the org.json type.
            throw new JSONException(e.getMessage());
        }
    }
}
