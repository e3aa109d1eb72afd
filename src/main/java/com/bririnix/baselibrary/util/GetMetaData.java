/*
 * Singleton that reads the application's manifest meta-data Bundle through the PackageManager.
 * Both public reads go through metaData, which returns null for a null context or an unknown
 * package. Callers therefore get false or an empty string instead of an error.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bririnix.baselibrary.XGApi;

/**
 * Reads the SDK's settings from the game's manifest meta-data.
 */
public class GetMetaData {
    private static final String TAG = "GetMetaData";

    /**
     * Only one kind exists, and getMetaDataByName ignores it: every value comes back as text.
     */
    public enum MetaDataType {
        META_DATA_STRING
    }

    private static class SingletonHolder {
        private final static GetMetaData INSTANCE = new GetMetaData();
    }

    public static GetMetaData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GetMetaData() {
    }

    /**
     * "yzyz_test_packet" of the app whose activity XGApi holds; false without one.
     */
    public boolean isTestPacket() {
        Bundle metaData = metaData(XGApi.getInstance().getActivity());
        // getBoolean gives false for a missing key or a value that is not a boolean.
        return metaData != null && metaData.getBoolean("yzyz_test_packet");
    }

    /**
     * The value as text, or "" when it is not set.
     */
    public String getMetaDataByName(Context context, String name, MetaDataType type) {
        Bundle metaData = metaData(context);
        Object value = metaData == null ? null : metaData.get(name);
        // String.valueOf turns a value that is not a string into its text form; a boolean true
        // becomes "true".
        return value == null ? "" : String.valueOf(value);
    }

    private Bundle metaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.e(TAG, e.toString());
            return null;
        }
    }
}
