package com.belbevio.muse.desktop.feature.keys;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the keys of the activity in front to the listeners that want every key press. */
public final class KeyDispatcher {
    public interface Listener {
        void onKeyDown(Activity activity, int keyCode);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Activity front;

    private KeyDispatcher() {
    }

    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void onResume(Activity activity) {
        front = activity;
    }

    public static void onPause(Activity activity) {
        if (front == activity) {
            front = null;
        }
    }

    /** Keys of an activity that is not in front are not passed on. */
    public static void onKeyDown(Activity activity, int keyCode) {
        if (activity != front) {
            return;
        }
        for (Listener listener : LISTENERS) {
            listener.onKeyDown(activity, keyCode);
        }
    }
}
