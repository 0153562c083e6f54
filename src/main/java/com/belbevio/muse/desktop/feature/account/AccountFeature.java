package com.belbevio.muse.desktop.feature.account;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The user's account on the box; it shows its dialogs over the activity it is attached to. */
public class AccountFeature {
    private WeakReference<Activity> host = new WeakReference<>(null);

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** The attached activity while it is alive, else null. */
    public Activity getHost() {
        Activity activity = host.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
