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

    /** The screen rotation the system keeps (a Surface.ROTATION_* value); -1 when it keeps none. */
    public int getUserRotation() {
        return android.provider.Settings.System.getInt(context.getContentResolver(),
                android.provider.Settings.System.USER_ROTATION, -1);
    }

    /** Stores the screen rotation (a Surface.ROTATION_* value); it applies from the next boot. */
    public boolean setUserRotation(int rotation) {
        try {
            return android.provider.Settings.System.putInt(context.getContentResolver(),
                    android.provider.Settings.System.USER_ROTATION, rotation);
        } catch (RuntimeException e) {
            timber.log.Timber.e(e, "rotation refused");
            return false;
        }
    }

    /** The system is up (shares mounted): what the app read about it is read again. */
    public void onSystemReady() {
        SystemHelper.refresh();
    }
}
