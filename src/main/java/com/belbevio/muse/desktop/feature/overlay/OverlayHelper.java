package com.belbevio.muse.desktop.feature.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay mode, where the app runs as a window over another app instead of its own screen.
 * Off unless switched on; launching it needs the permission to draw over other apps.
 */
public final class OverlayHelper {
    private static volatile boolean enabled;

    private OverlayHelper() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** True when the overlay may be drawn; otherwise the permission screen is opened. */
    public static boolean launch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }
}
