/*
 * Holds one ad channel's settings read from a JSON string, with annotated fields tied to short
 * keys such as "AP", "APN", "ID" and "SM", plus an optional nested ECPM range under "DFC". The
 * constructor builds the nested ECPMRange only when that object is present. The channel's display
 * form is resolved on demand: a nonzero "APN" value is used directly, otherwise it is derived from
 * the old "AP" code and the exposure style. The exposure style and placement id are not read from
 * JSON and are set afterwards through their setters, so they should be set before the form getters
 * are called.
 */
package com.android.sns.sdk.entry;

import com.android.sns.sdk.annotation.JsonParse;
import com.android.sns.sdk.util.JsonUtil;
import com.android.sns.sdk.util.PropertiesUtils;
import com.android.sns.sdk.util.SDKLog;
import com.android.sns.sdk.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChannelEntry extends BaseStringEntry {
    private static final String TAG = "ChannelEntry";
    /**
     * 聚合广告形式，使用旧类型定义 int
     */
    @JsonParse(from = CHANNEL_FORM)
    private int channelOldAp;
    private static final String CHANNEL_FORM = "AP";
    @JsonParse(from = CHANNEL_FORM_NEW)
    private int channelNewAp;
    private static final String CHANNEL_FORM_NEW = "APN";
    /**
     * 曝光上限
     */
    @JsonParse(from = CHANNEL_SHOW_MAX)
    private int showMax;
    private static final String CHANNEL_SHOW_MAX = "SM";
    /**
     * Key of the nested ECPM range object; no field is bound to it, it is read by hand in the
     * constructor.
     */
    private static final String CHANNEL_ECPM_SORT = "DFC";
    /**
     * 第三方广告渠道id
     */
    @JsonParse(from = CHANNEL_ID)
    private String channelPosID;
    private static final String CHANNEL_ID = "ID";
    /**
     * 渠道拉取当前渠道，固定ecpm额度
     */
    @JsonParse(from = CHANNEL_INSURE_ECPM)
    private int insureEcpm;
    private static final String CHANNEL_INSURE_ECPM = "IV";
    /**
     * 透，自身拉取触达率
     */
    @JsonParse(from = CHANNEL_TP_PERC)
    private int tpPerC;
    private static final String CHANNEL_TP_PERC = "TP";
    /**
     * 自身控刷
     */
    @JsonParse(from = CHANNEL_BRUSH)
    private boolean brush;
    private static final String CHANNEL_BRUSH = "BV";
    /**
     * 点击开关
     */
    @JsonParse(from = CHANNEL_CLICK_ENABLE)
    private boolean clickEnable;
    private static final String CHANNEL_CLICK_ENABLE = "EF";
    @JsonParse(from = CHANNEL_FR)
    private int fr;
    private static final String CHANNEL_FR = "FR";

    /**
     * 实际系统使用字段，不走json解析流
     */
    private int exposureStyle;
    private String placementID;

    /**
     * Inner, non-static class parsed from the "DFC" sub-object; when it is absent, range stays
     * null and the outer getters return fallback values.
     */
    private class ECPMRange extends BaseStringEntry {
        /**
         * ecpm 区间配置
         */
        private final String RANGE_TOP = "EMAX";
        @JsonParse(from = RANGE_TOP)
        private int ecpmTop;
        private final String RANGE_BOTTOM = "EMIN";
        @JsonParse(from = RANGE_BOTTOM)
        private int ecpmBottom;
        private final String BIDDING_ENABLE = "SWT";

        @JsonParse(from = BIDDING_ENABLE)
        private boolean bidEnable;

        public ECPMRange(String source) {
            super(source);
            localInterfere();
        }

        /**
         * In debug builds only, overwrites the parsed bounds with "high" and "low" from the
         * "localEcpm" properties; parsing runs in order, so if "high" is valid but "low" is
         * missing or non-numeric, the top bound is replaced, the exception is swallowed and the
         * bottom bound keeps its parsed value.
         */
        private void localInterfere() {
            if (!SDKLog.isDebug()) return;
            PropertiesUtils propertiesUtils = PropertiesUtils.getPropertiesOrCreate("localEcpm");
            if (propertiesUtils != null) {
                try {
                    String high = propertiesUtils.getProperty("high");
                    String low = propertiesUtils.getProperty("low");
                    ecpmTop = Integer.valueOf(high);
                    ecpmBottom = Integer.valueOf(low);
                } catch (Exception e) {
                }
            }
        }
    }

    public ChannelEntry(String jsonStr) {
        super(jsonStr);
        // A missing "DFC" object or one whose text is empty leaves range null.
        JSONObject jsonObject = JsonUtil.getJsonObject(baseJson, CHANNEL_ECPM_SORT);
        if (jsonObject != null && StringUtil.isNotEmptyString(jsonObject.toString())) {
            range = new ECPMRange(jsonObject.toString());
        }
    }

    /**
     * 渠道当前自渲染广告形式
     */
    public interface NewChannelFormType {
        int NORMAL_BANNER = 101;
        int NORMAL_INTERSTITIAL = 102;
        int NORMAL_VIDEO_INTERSTITIAL = 103;
        int NORMAL_SPLASH = 104;
        int NORMAL_REWARD_VIDEO = 105;
        int NATIVE_BANNER = 106;
        int NATIVE_INTERSTITIAL = 107;
        int NATIVE_SPLASH = 108;
        int NATIVE_POSTER = 109;
        int NATIVE_TEMPLATE = 110;
        int NATIVE_BY_SNS = 111;
        int NORMAL_FLOAT_ICON = 112;
        int NORMAL_BY_SNS = 113;
        int NORMAL_STEAM = 114;
    }

    public int getChannelNewAp() {
        // 如果当前AP等于0，则表示新型号不存在，解析旧模型
        if (channelNewAp != 0) return channelNewAp;
        return determineNewApByOld();
    }

    public int getChannelOldAp() {
        return channelOldAp;
    }

    public String getChannelPosID() {
        return channelPosID;
    }

    /**
     * 根据旧定义的渠道类型和广告曝光形式，获取新定义的渠道类型
     */
    private int determineNewApByOld() {
        // Checks run in a fixed order: the two lists and the three fixed old codes win over
        // exposureStyle, so old code 30 gives NORMAL_VIDEO_INTERSTITIAL whatever the style.
        // Otherwise the style decides, e.g. old code 25 (in nativePipe) with style 1 gives
        // NATIVE_BANNER (106), with style 4 gives NORMAL_REWARD_VIDEO (105); a style matching no
        // case, such as 0 or 5, returns 0.
        if (viPipe.contains(channelOldAp)) return NewChannelFormType.NORMAL_VIDEO_INTERSTITIAL;
        if (modulePipe.contains(channelOldAp)) return NewChannelFormType.NATIVE_TEMPLATE;
        else if (channelOldAp == NORMAL_INTERSTITIAL) {
            return NewChannelFormType.NORMAL_INTERSTITIAL;
        } else if (channelOldAp == NORMAL_SPLASH) {
            return NewChannelFormType.NORMAL_SPLASH;
        } else if (channelOldAp == NATIVE_POSTER) {
            return NewChannelFormType.NATIVE_POSTER;
        } else switch (exposureStyle) {
            case 1:
                if (nativePipe.contains(channelOldAp))
                    return NewChannelFormType.NATIVE_BANNER;
                return NewChannelFormType.NORMAL_BANNER;
            case 4:
                return NewChannelFormType.NORMAL_REWARD_VIDEO;
            case 3:
                if (nativePipe.contains(channelOldAp))
                    return NewChannelFormType.NATIVE_INTERSTITIAL;
                return NewChannelFormType.NORMAL_INTERSTITIAL;
            case 8:
                return NewChannelFormType.NORMAL_FLOAT_ICON;
            case 7:
                return NewChannelFormType.NATIVE_POSTER;
            case 2:
            case 6:
                if (nativePipe.contains(channelOldAp))
                    return NewChannelFormType.NATIVE_SPLASH;
                return NewChannelFormType.NORMAL_SPLASH;
        }
        return 0;
    }

    /**
     * 定义新模型已使用广告形式
     *
     * @return 反馈的广告形式
     */
    public int getChannelUseForm() {
        return determineChannelUseForm();
    }

    private int determineChannelUseForm() {
        // Only the two "by SNS" codes (113, 111) are refined by exposure style; any other code,
        // including 0, is returned as is. Example: APN 111 with exposure style 3 gives
        // NATIVE_INTERSTITIAL (107).
        if (getChannelNewAp() == NewChannelFormType.NORMAL_BY_SNS)
            return determineNormalUseForm();
        if (getChannelNewAp() == NewChannelFormType.NATIVE_BY_SNS)
            return determineNativeUseForm();
        return getChannelNewAp();
    }

    private int determineNativeUseForm() {
        // Style 7 and any unlisted style take the default NATIVE_POSTER; styles 4 and 8 map to the
        // same normal forms as in the non-native variant.
        switch (exposureStyle) {
            case 1:
                return NewChannelFormType.NATIVE_BANNER;
            case 2:
            case 6:
                return NewChannelFormType.NATIVE_SPLASH;
            case 3:
                return NewChannelFormType.NATIVE_INTERSTITIAL;
            case 4:
                return NewChannelFormType.NORMAL_REWARD_VIDEO;
            case 8:
                return NewChannelFormType.NORMAL_FLOAT_ICON;
            default:
                return NewChannelFormType.NATIVE_POSTER;
        }
    }

    private int determineNormalUseForm() {
        // The default is NATIVE_POSTER here as well, so an unlisted style yields a native form
        // even for the normal variant.
        switch (exposureStyle) {
            case 1:
                return NewChannelFormType.NORMAL_BANNER;
            case 2:
            case 6:
                return NewChannelFormType.NORMAL_SPLASH;
            case 3:
                return NewChannelFormType.NORMAL_INTERSTITIAL;
            case 4:
                return NewChannelFormType.NORMAL_REWARD_VIDEO;
            case 8:
                return NewChannelFormType.NORMAL_FLOAT_ICON;
            default:
                return NewChannelFormType.NATIVE_POSTER;
        }
    }

    /**
     * 旧类型中按视频插屏处理的渠道
     */
    private final List<Integer> viPipe = Arrays.asList(30, 36, 38, 41, 42, 44, 47, 53);

    /**
     * Old-model code, shadowing NewChannelFormType.NORMAL_SPLASH (104) when referenced
     * unqualified.
     */
    private final int NORMAL_SPLASH = 56;

    private final int NORMAL_INTERSTITIAL = 51;

    private final int NATIVE_POSTER = 54;

    /**
     * 旧类型中按原生模板处理的渠道
     */
    private final List<Integer> modulePipe = Arrays.asList(52, 9);

    /**
     * 旧类型中可使用原生形式展示的渠道
     */
    private final List<Integer> nativePipe = Arrays.asList(55, 50, 48, 45, 43, 39, 37, 28, 25, 11, 10);

    private ECPMRange range;

    public float getTpPerC() {
        // Stored as an integer percentage and returned as a fraction, e.g. 35 becomes 0.35f.
        return (float) tpPerC / 100;
    }

    public boolean isBrush() {
        return brush;
    }

    public boolean isClickEnable() {
        return clickEnable;
    }

    public int getInsureEcpm() {
        return insureEcpm;
    }

    public int getEcpmBottom() {
        // Without a range the bounds are the widest an int allows: 0 at the bottom and
        // Integer.MAX_VALUE at the top.
        return range != null ? range.ecpmBottom : 0;
    }

    public int getEcpmHigh() {
        return range != null ? range.ecpmTop : Integer.MAX_VALUE;
    }

    public int getSNSPlacementExposureType() {
        return exposureStyle;
    }

    public void setSNSPlacementExposureType(int type) {
        exposureStyle = type;
    }

    public String getSNSPlacementID() {
        return placementID;
    }

    public void setSNSPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public int getShowMax() {
        return showMax;
    }

    public boolean isBidEnable() {
        // False when no "DFC" range was parsed.
        return range != null && range.bidEnable;
    }

    public int getFR() {
        return fr;
    }
}
