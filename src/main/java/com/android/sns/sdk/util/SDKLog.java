package com.android.sns.sdk.util;

import android.util.Log;

public class SDKLog {
    /**
     * Debug is off by default; a tester switches it on with "adb shell setprop log.tag.SNSSDK DEBUG".
     */
    private static final String TAG = "SNSSDK";

    public static boolean isDebug() {
        // Read on every call, so a setprop takes effect without a restart.
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /**
     * i, w and e log whatever isDebug returns.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
