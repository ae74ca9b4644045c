/*
 * Parses the JSON text once in the constructor, then uses reflection to fill the concrete
 * subclass's annotated fields from it. Subclasses read further values from baseJson after super
 * returns.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;
import com.android.sns.sdk.util.SDKLog;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry built from JSON text: the concrete class's JsonParse fields (int, boolean, String) are
 * filled from their keys, and a missing key leaves the field's default.
 */
public class BaseStringEntry {
    private static final String TAG = "BaseStringEntry";
    protected JSONObject baseJson;

    public BaseStringEntry(String source) {
        try {
            // Bad JSON is logged and replaced by an empty object, so baseJson is never null and
            // every field keeps its default.
            baseJson = new JSONObject(source);
        } catch (JSONException e) {
            SDKLog.w(TAG, "bad json " + source);
            baseJson = new JSONObject();
        }
        // Only fields declared by the runtime class are seen. This runs inside the superclass
        // constructor, so a subclass field initializer would run after it and overwrite the parsed
        // value; annotated fields must have no initializer.
        for (Field field : getClass().getDeclaredFields()) {
            JsonParse parse = field.getAnnotation(JsonParse.class);
            if (parse == null || !baseJson.has(parse.from())) continue;
            // Needed because subclasses declare these fields private.
            field.setAccessible(true);
            try {
                if (field.getType() == int.class) {
                    field.setInt(this, baseJson.optInt(parse.from()));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(this, baseJson.optBoolean(parse.from()));
                } else if (field.getType() == String.class) {
                    field.set(this, baseJson.optString(parse.from()));
                }
            } catch (IllegalAccessException e) {
                SDKLog.w(TAG, "field not set " + field.getName());
            }
        }
    }
}
