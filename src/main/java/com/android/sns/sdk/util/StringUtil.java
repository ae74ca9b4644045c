/*
 * True only for a non-null string with at least one character.
 */
package com.android.sns.sdk.util;

public class StringUtil {
    public static boolean isNotEmptyString(String str) {
        return str != null && !str.isEmpty();
    }
}
