/*
 * Hides the navigation bar of an activity's window.
 */
package com.belbevio.muse.common.utils;

import android.app.Activity;
import android.view.View;

/** System bars. */
public final class SystemUiUtils {
    private SystemUiUtils() {
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORing keeps the flags already set; sticky immersive mode lets a swipe show the bar for a
        // moment.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
