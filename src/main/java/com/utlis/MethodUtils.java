/*
 * Converts the map to a JSONObject and returns its compact JSON text.
 */
package com.utlis;

import java.util.Map;

import org.json.JSONObject;

public class MethodUtils {
    public static String toJsonStr(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
