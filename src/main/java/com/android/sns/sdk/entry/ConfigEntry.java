/*
 * Holds five global switches, filled by BaseStringEntry from the keys named in the annotations
 * before this constructor's body runs. A key that is absent reads as false or 0. The fields have
 * no initializers, which would otherwise overwrite the parsed values.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;

/**
 * Global switches of the SDK, from the pre-config or from a config response.
 */
public class ConfigEntry extends BaseStringEntry {
    @JsonParse(from = "UBA")
    private boolean uba;
    @JsonParse(from = "SPD")
    private boolean spDialog;
    @JsonParse(from = "UTL")
    private int useThirdLogin;
    @JsonParse(from = "LPV")
    private int lastPrivacyVer;
    @JsonParse(from = "LTV")
    private int lastProtoVer;

    public ConfigEntry(String jsonStr) {
        super(jsonStr);
    }

    public boolean isUBA() {
        return uba;
    }

    public boolean isSpDialog() {
        return spDialog;
    }

    public int getUseThirdLogin() {
        return useThirdLogin;
    }

    public int getLastPrivacyVer() {
        return lastPrivacyVer;
    }

    public int getLastProtoVer() {
        return lastProtoVer;
    }
}
