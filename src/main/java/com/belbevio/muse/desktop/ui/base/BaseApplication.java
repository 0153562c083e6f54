/*
 * Tracks every created activity of the process through lifecycle callbacks so finishAllActivities
 * can close them. It also frees each destroyed activity's PageHost, sets up AutoSize screen
 * scaling, and tells the main process from others by comparing the process name with the package
 * name.
 */
package com.belbevio.muse.desktop.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/** The app's base: process checks, the list of live activities, and screen scaling. */
public class BaseApplication extends Application {
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { activities.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // Drops this activity's PageHost, which would otherwise keep the destroyed
                // activity reachable.
                PageHost.release(activity);
            }
        });
        AutoSizeConfig.getInstance().init(this);
    }

    /** Finishes every activity of the app that is still alive. */
    public void finishAllActivities() {
        // The loop runs over a copy, so removals by onActivityDestroyed cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean isMainProcess() {
        // A secondary process carries a suffix after the package name, for example ":remote", so
        // only the main process matches exactly.
        return getPackageName().equals(getCurrentProcessName(this));
    }

    public String getCurrentProcessName(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // API 28 and later give the name directly, with no scan of the running processes.
            return Application.getProcessName();
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // When no entry matches, this falls back to the package name, so isMainProcess then
        // answers true.
        return context.getPackageName();
    }
}
