/*
 * Static helpers for reading request parameters: one copies a nested JSON object into a string
 * map, and the other tests a method name against a list of accepted names.
 */
package com.midanor.dthybridlib.internal.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsUtil {

    /**
     * Returns defaultMap untouched when key is absent; otherwise returns a new HashMap with every
     * entry, each value read with getString, and a value under key that is not an object throws
     * JSONException.
     */
    public static Map<String, String> getMap(JSONObject jsonObject, String key, Map<String, String> defaultMap) throws JSONException {
        Map<String, String> resultMap = defaultMap;
        if (jsonObject.has(key)) {
            resultMap = new HashMap<>();
            JSONObject params = jsonObject.getJSONObject(key);
            Iterator<String> iterator = params.keys();
            String paramKey;
            while (iterator.hasNext()) {
                paramKey = iterator.next();
                resultMap.put(paramKey, params.getString(paramKey));
            }
        }
        return resultMap;
    }

    /**
     * A null method gives false, and when no names are passed the loop is skipped and false is
     * returned.
     */
    public static boolean check(String method, String... name) {
        if (method == null) {
            return false;
        }
        for (String s : name) {
            if (method.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
