package com.belbevio.muse.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Facts about the box's display. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static boolean isLandscape() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels >= metrics.heightPixels;
    }

    /** dp to whole pixels, rounded, for the context's display density. */
    public static int dp2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Pixels to dp, rounded. */
    public static int px2dp(android.content.Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(android.content.Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(android.content.Context context, float dp) {
        return dp2px(context, dp);
    }

    /** sp to pixels (font scale applied), unrounded, as text sizes take it. */
    public static float spToPx(android.content.Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
