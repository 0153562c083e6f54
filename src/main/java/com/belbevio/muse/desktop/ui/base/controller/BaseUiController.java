package com.belbevio.muse.desktop.ui.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/** UI actions that go outside the app's own screens, for the activity it was set up with. */
public class BaseUiController {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    /** Opens the system settings (network, for a box that has no identity yet). */
    public void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
