/*
 * Process-wide holder for the game's Activity, created lazily through a holder class; requests and
 * meta-data reads get null until setActivity is called.
 */
package com.bririnix.baselibrary;

import android.app.Activity;

/**
 * Holds the game's activity, which the requests and GetMetaData read.
 */
public class XGApi {
    private Activity mActivity;

    private static class SingletonHolder {
        private final static XGApi INSTANCE = new XGApi();
    }

    public static XGApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private XGApi() {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }
}
