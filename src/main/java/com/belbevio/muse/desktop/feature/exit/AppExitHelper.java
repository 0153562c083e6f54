/*
 * Finishes every activity the application tracks. It then either relaunches the app's launcher
 * entry in a fresh task or kills its own process.
 */
package com.belbevio.muse.desktop.feature.exit;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.belbevio.muse.desktop.ui.base.BaseApplication;

/** Leaves the app: every activity is finished, then the process ends or the app starts again. */
public final class AppExitHelper {
    private AppExitHelper() {
    }

    public static void exit(Context context, boolean restart) {
        Context app = context.getApplicationContext();
        // Activities are finished only through BaseApplication; otherwise they simply end with the
        // process.
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).finishAllActivities();
        }
        if (restart) {
            // Without a launch intent, a restart falls through to killing the process.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                // NEW_TASK is required when starting from an application context; CLEAR_TASK drops
                // whatever task remains.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(launch);
                return;
            }
        }
        Process.killProcess(Process.myPid());
    }
}
