package com.belbevio.muse.desktop.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's data kept across starts (prefs "app_data"); update() marks it as written by the
 * running version, so data left by an older version can be told apart.
 */
public class AppDataManager {
    private final Context context;
    private final SharedPreferences prefs;

    public AppDataManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public void update() {
        long version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            version = 0;
        }
        prefs.edit().putLong("version", version).apply();
    }
}
