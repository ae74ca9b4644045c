/*
 * Keeps process-wide SDK state in one shared instance: cached age, pre-config and server response
 * entries, two string maps for ids and law texts, a keyword list, init flags and the launch time.
 * Callers store values through the cache and set methods and read them back later; lookups on
 * missing data return "", 0, -1 or false instead of failing. For the UBA and SP dialog flags the
 * pre-config value is read first and overridden by the server response whenever that response
 * carries a global config.
 */
package com.android.sns.sdk.entry;

import android.util.ArrayMap;

import com.android.sns.sdk.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class GlobalEntryHolder {
    private static final String TAG="GlobalEntryHolder";
    private boolean legal = false;
    private boolean sdkInitDone = false;

    private boolean isNewGame = false;
    private AgeAppropriateEntry ageEntry;

    private PreConfigEntry preConfig;

    private SDKResponseEntry entryCache;

    private ArrayMap<String, String> ID_HOLDER;
    private ArrayMap<String, String> LAW_HOLDER;

    private ArrayList<String> keywordList;

    private long launchTime = 0;

    public static final GlobalEntryHolder getInstance() {
        return EntryHolder.holder;
    }

    private static class EntryHolder {
        /**
         * The nested holder class is initialised on first getInstance call, and JVM class
         * initialisation creates this instance only once.
         */
        private static volatile GlobalEntryHolder holder = new GlobalEntryHolder();
    }

    private GlobalEntryHolder() {
        // While the holder class is being initialised the field is still null, so that first
        // construction passes; any later call, e.g. through reflection, finds it set and throws.
        if(EntryHolder.holder!=null) throw new RuntimeException("class not allow new instance");
        ID_HOLDER = new ArrayMap<>();
        LAW_HOLDER = new ArrayMap<>();
    }

    public void cacheAgeAppropriate(AgeAppropriateEntry age) {
        ageEntry = age;
    }

    public AgeAppropriateEntry getAgeAppropriate() {
        return ageEntry;
    }

    public void cacheConfig(SDKResponseEntry responseEntrySrc) {
        this.entryCache = responseEntrySrc;
    }

    public void cachePreConfig(PreConfigEntry preConfig) {
        this.preConfig = preConfig;
    }

    public void cacheID(String key, String value) {
        if (ID_HOLDER != null) ID_HOLDER.put(key, value);
    }

    public void cacheLaw(String lawCode, String lawLiteral) {
        LAW_HOLDER.put(lawCode, lawLiteral);
    }

    public String getIDCache(String key) {
        // The containsKey check makes a missing key return ""; a key stored with a null value
        // still returns null.
        if (ID_HOLDER != null && ID_HOLDER.containsKey(key)) {
            return ID_HOLDER.get(key);
        }
        return "";
    }

    public String getLaw(String value) {
        if (LAW_HOLDER != null && LAW_HOLDER.containsKey(value)) {
            return LAW_HOLDER.get(value);
        }
        return "";
    }

    public boolean isNewGame() {
        return isNewGame;
    }

    public PreConfigEntry getPreConfig() {
        return preConfig;
    }

    public boolean isSdkInitDone() {
        return sdkInitDone;
    }

    public void setIsNewGame(boolean isNewGame) {
        this.isNewGame = isNewGame;
    }

    public void setSdkInitDone(boolean sdkInitDone) {
        this.sdkInitDone = sdkInitDone;
    }

    public boolean isUBA() {
        // A response global config, when present, always wins: pre-config true and response false
        // gives false; with neither present the result is false.
        PreConfigEntry preConfigEntry = GlobalEntryHolder.getInstance().getPreConfig();
        boolean isUBA = false;
        if (preConfigEntry != null) {
            ConfigEntry configEntry = preConfigEntry.getPreConfig();
            if (configEntry != null) isUBA = configEntry.isUBA();
        }
        SDKResponseEntry cache = GlobalEntryHolder.getInstance().getResponseCache();
        if (cache != null && cache.getGlobalConfig() != null) {
            isUBA = cache.getGlobalConfig().isUBA();
        }
        return isUBA;
    }

    public boolean isSPDialog() {
        // Same precedence as isUBA: the response global config overrides the pre-config value.
        PreConfigEntry preConfigEntry = GlobalEntryHolder.getInstance().getPreConfig();
        boolean isSpDialog = false;
        if (preConfigEntry != null) {
            ConfigEntry configEntry = preConfigEntry.getPreConfig();
            if (configEntry != null) isSpDialog = configEntry.isSpDialog();
        }
        SDKResponseEntry cache = GlobalEntryHolder.getInstance().getResponseCache();
        if (cache != null && cache.getGlobalConfig() != null) {
            isSpDialog = cache.getGlobalConfig().isSpDialog();
        }
        return isSpDialog;
    }

    public SDKResponseEntry getResponseCache() {
        return entryCache;
    }

    public void cacheKeyword(JSONArray keyword) {
        // Replaces the whole list, so earlier keywords are dropped.
        keywordList = JsonUtil.getStringList(keyword);
    }

    public int useThirdLogin() {
        // Returns 0 when no pre-config or inner config has been cached.
        return preConfig != null && preConfig.getPreConfig() != null ?
                preConfig.getPreConfig().getUseThirdLogin() : 0;
    }

    public int valuableIndex(String lawNo) {
        // isValuable checks for null first, so indexOf never runs on a missing list; an unknown
        // law number gives -1.
        return isValuable(lawNo) ? keywordList.indexOf(lawNo) : -1;
    }

    public boolean isValuable(String lawNo) {
        return keywordList != null && keywordList.contains(lawNo);
    }

    public int getLastProtoVersion(String type) {
        // Only "privacy" and "proto" are recognised; any other type or a missing pre-config gives
        // 0, and type must not be null since equals is called on it.
        int version = 0;
        if (preConfig != null && preConfig.getPreConfig() != null) {
            if (type.equals("privacy")) {
                version = preConfig.getPreConfig().getLastPrivacyVer();
            } else if (type.equals("proto")) {
                version = preConfig.getPreConfig().getLastProtoVer();
            }
        }
        return version;
    }

    public void saveLaunchTime() {
        // Wall-clock milliseconds; getLaunchTime returns 0 until this has run.
        launchTime = System.currentTimeMillis();
    }

    public long getLaunchTime() {
        return launchTime;
    }
}
