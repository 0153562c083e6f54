package com.belbevio.muse.desktop.feature.playback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/** The playback settings kept between runs (volumes, last player state), in every process. */
public final class PlaybackPrefs {
    public static final String NAME = "playback";
    private static SharedPreferences prefs;

    private PlaybackPrefs() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get() {
        return prefs;
    }

    /**
     * Restarts the app: its launch activity again in a fresh task; with endProcess this process
     * then ends, so everything is loaded anew.
     */
    public static void restart(Context context, boolean endProcess) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        if (endProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
