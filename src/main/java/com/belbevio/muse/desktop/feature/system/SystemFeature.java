package com.belbevio.muse.desktop.feature.system;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * The box's system functions (held by MainActivity): restarting and switching off the box. Both
 * need the box's system rights; without them the request is refused and only logged.
 */
public class SystemFeature {
    /** The platform's shutdown request (an intent only the system may handle). */
    public static final String ACTION_REQUEST_SHUTDOWN = "com.android.internal.intent.action.REQUEST_SHUTDOWN";

    private final Context context;

    public SystemFeature(Context context) {
        this.context = context.getApplicationContext();
    }

    public void reboot() {
        try {
            ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).reboot(null);
        } catch (RuntimeException e) {
            timber.log.Timber.e(e, "reboot refused");
        }
    }

    public void powerOff() {
        Intent intent = new Intent(ACTION_REQUEST_SHUTDOWN)
                .putExtra("android.intent.extra.KEY_CONFIRM", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            timber.log.Timber.e(e, "power off refused");
        }
    }

    /** The system is up (shares mounted): what the app read about it is read again. */
    public void onSystemReady() {
        SystemHelper.refresh();
    }
}
