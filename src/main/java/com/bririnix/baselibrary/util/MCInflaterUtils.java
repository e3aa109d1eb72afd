/*
 * Looks up resource ids by type and name through Resources.getIdentifier, always in the context's
 * own package.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the game's package, where the SDK's resources are merged.
 */
public class MCInflaterUtils {
    /**
     * getIdentifier returns 0 when no such resource exists, and callers get that 0 unchanged.
     */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getControl(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getDrawable(Context context, String name) {
        return getIdByName(context, "drawable", name);
    }
}
