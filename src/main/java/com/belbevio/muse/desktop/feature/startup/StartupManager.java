package com.belbevio.muse.desktop.feature.startup;

import android.content.Context;
import android.content.Intent;

/**
 * On limited devices the app is the box's only screen: start() brings the main screen up as soon
 * as the process starts, without waiting for the launcher.
 */
public class StartupManager {
    private final Context context;
    private boolean started;

    public StartupManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
