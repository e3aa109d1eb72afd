/*
 * Opens a URL in a JHWebViewDialog, shown through the given activity's fragment manager.
 */
package com.bririnix.baselibrary.util;

import android.app.Activity;

import com.bririnix.baselibrary.privacy.dialog.JHWebViewDialog;

public class JHSdkUtils {
    /**
     * Shows the page at url in a full-screen JHWebViewDialog over the activity.
     */
    public static void startWebViewDialog(Activity activity, String url) {
        new JHWebViewDialog.Builder().show(activity, url, activity.getFragmentManager());
    }
}
