package com.android.sns.sdk.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * The object under key, or null when the source or the object is absent.
     */
    public static JSONObject getJsonObject(JSONObject source, String key) {
        return source != null ? source.optJSONObject(key) : null;
    }

    /**
     * Null in, null out; each element goes through optString, so a number becomes its text.
     */
    public static ArrayList<String> getStringList(JSONArray array) {
        if (array == null) return null;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
