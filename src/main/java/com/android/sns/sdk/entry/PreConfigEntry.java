package com.android.sns.sdk.entry;

import com.android.sns.sdk.util.JsonUtil;

import org.json.JSONObject;

/**
 * Config shipped with the app, used until a response arrives; its switches sit under "GC".
 */
public class PreConfigEntry extends BaseStringEntry {
    private static final String PRE_CONFIG = "GC";
    private ConfigEntry preConfig;

    public PreConfigEntry(String jsonStr) {
        super(jsonStr);
        // A missing or non-object "GC" leaves preConfig null, so callers of getPreConfig must
        // check for null.
        JSONObject jsonObject = JsonUtil.getJsonObject(baseJson, PRE_CONFIG);
        if (jsonObject != null) preConfig = new ConfigEntry(jsonObject.toString());
    }

    public ConfigEntry getPreConfig() {
        return preConfig;
    }
}
