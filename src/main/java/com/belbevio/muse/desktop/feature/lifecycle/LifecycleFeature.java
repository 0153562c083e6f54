/*
 * Tracks whether the main screen is in front. onResume and onPause set a volatile flag and pass
 * the new value to every added listener.
 */
package com.belbevio.muse.desktop.feature.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Whether the main screen is in front, for the parts that follow it. */
public class LifecycleFeature {
    public interface Listener {
        void onForegroundChanged(boolean foreground);
    }

    /**
     * A copy-on-write list lets listeners be added while set() is iterating over it.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean foreground;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onResume() {
        set(true);
    }

    public void onPause() {
        set(false);
    }

    /**
     * Listeners hear every call, even when the value has not changed: two onPause calls notify
     * them twice.
     */
    private void set(boolean value) {
        foreground = value;
        for (Listener listener : listeners) {
            listener.onForegroundChanged(value);
        }
    }
}
