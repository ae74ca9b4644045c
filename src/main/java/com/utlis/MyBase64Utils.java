package com.utlis;

import android.util.Base64;

public class MyBase64Utils {
    /**
     * Standard Base64 on one line, '+' and '/' kept.
     */
    public static String encode(byte[] bytes) {
        // The '+' must be URL encoded before it goes into a form or query, as
        // RealNameOkHttpUtilsTest checks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
