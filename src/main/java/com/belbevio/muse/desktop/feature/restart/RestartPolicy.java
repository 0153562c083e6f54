package com.belbevio.muse.desktop.feature.restart;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the app starts again by itself after a crash (a setting, on unless switched off). */
public class RestartPolicy {
    public static final String PREFS = "settings", KEY_AUTO_RESTART = "auto_restart";

    private final SharedPreferences prefs;

    public RestartPolicy(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAutoRestartEnabled() {
        return prefs.getBoolean(KEY_AUTO_RESTART, true);
    }

    public void setAutoRestartEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_AUTO_RESTART, enabled).apply();
    }
}
