package com.android.sns.sdk.entry;

import com.android.sns.sdk.util.JsonUtil;

import org.json.JSONObject;

/**
 * Config answered by the SDK's server; its global switches sit under "GC".
 */
public class SDKResponseEntry extends BaseStringEntry {
    private static final String GLOBAL_CONFIG = "GC";
    private ConfigEntry globalConfig;

    public SDKResponseEntry(String jsonStr) {
        super(jsonStr);
        // Without an object under "GC" globalConfig stays null; GlobalEntryHolderTest shows the
        // pre-config switches then stay in force.
        JSONObject jsonObject = JsonUtil.getJsonObject(baseJson, GLOBAL_CONFIG);
        if (jsonObject != null) globalConfig = new ConfigEntry(jsonObject.toString());
    }

    public ConfigEntry getGlobalConfig() {
        return globalConfig;
    }
}
