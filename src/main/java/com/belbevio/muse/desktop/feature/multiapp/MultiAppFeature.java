package com.belbevio.muse.desktop.feature.multiapp;

import android.content.Context;
import android.content.Intent;

/**
 * The mode of a box that runs the app beside others: 0 pending (another app may take the
 * screen), 1 paused, 2 in front, 3 singing in the background. Each change is broadcast to the box.
 */
public class MultiAppFeature {
    public static final String ACTION_MODE = "com.belbevio.muse.action.MULTI_APP_MODE";
    public static final String EXTRA_MODE = "mode";

    private final Context context;
    private boolean initialized;
    private int mode = -1;

    public MultiAppFeature(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        initialized = true;
    }

    /** Broadcasts changes only after init (the multi-app configuration). */
    public void setMode(int mode) {
        if (!initialized || this.mode == mode) {
            return;
        }
        this.mode = mode;
        context.sendBroadcast(new Intent(ACTION_MODE).putExtra(EXTRA_MODE, mode));
    }

    public int getMode() {
        return mode;
    }
}
