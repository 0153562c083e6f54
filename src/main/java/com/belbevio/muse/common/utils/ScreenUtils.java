/*
 * Reads display facts from the platform: the system-wide metrics for the aspect check, the real
 * display size, and bar heights looked up by platform resource name; brightness changes are posted
 * to the UI thread.
 */
package com.belbevio.muse.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen size and brightness. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** Wider than 16:9, e.g. a 21:9 panel. */
    public static boolean isUltraWide() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int w = Math.max(metrics.widthPixels, metrics.heightPixels);
        int h = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Long side over short side, so orientation doesn't matter: 2560x1080 gives 23040 > 17280,
        // true; 1920x1080 gives 17280 = 17280, false.
        return h > 0 && w * 9 > h * 16;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** A size the platform defines (0 where it has none). */
    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        // An id of 0 means the platform has no such dimen; asking for its size would throw.
        int id = res.getIdentifier(name, "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Sets the window brightness, 0-255; may be called from any thread. */
    public static void setBrightness(final Activity activity, final int brightness) {
        activity.runOnUiThread(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Clamped, then scaled to 0..1: 128 gives about 0.502, 300 gives 1.0.
            lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
            activity.getWindow().setAttributes(lp);
        });
    }
}
