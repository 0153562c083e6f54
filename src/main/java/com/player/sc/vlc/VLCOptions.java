/*
 * Stores VLC player options in a private SharedPreferences file named vlc_options through one
 * shared instance. Each setter writes one key with apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.player.sc.vlc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player options kept in the app's preferences for the VLC player to read when it starts.
 */
public class VLCOptions {
    public enum Aout {
        AUDIOTRACK,
        OPENSLES
    }

    private static final VLCOptions SINGLETON = new VLCOptions();
    private static final String PREFS = "vlc_options";

    public static VLCOptions getSingleton() {
        return SINGLETON;
    }

    public void setAout(Context context, Aout aout) {
        // The value is stored by enum name, for example "OPENSLES".
        prefs(context).edit().putString("aout", aout.name()).apply();
    }

    public void setEnableVerbose(Context context, boolean verbose) {
        prefs(context).edit().putBoolean("verbose", verbose).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
