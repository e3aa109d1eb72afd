/*
 * Keeps one boolean in a private SharedPreferences file; the getter defaults to true when the flag
 * was never written.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;

/**
 * The SDK's stored flags.
 */
public class MCSharedPreferencesUtils {
    private static final String NAME = "mch_jh_sdk";
    private static final String IS_FIRST_PRIVACY = "is_first_privacy";

    /**
     * True until the user has agreed to the privacy agreement.
     */
    public static boolean getIsFirstPrivacy(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(IS_FIRST_PRIVACY, true);
    }

    public static void setIsFirstPrivacy(Context context, boolean isFirst) {
        // apply makes the value visible in memory at once but writes it to disk asynchronously.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(IS_FIRST_PRIVACY, isFirst).apply();
    }
}
