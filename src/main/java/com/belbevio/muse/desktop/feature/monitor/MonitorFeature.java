package com.belbevio.muse.desktop.feature.monitor;

import android.app.Activity;

import com.belbevio.muse.desktop.db.CacheDatabase;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches the box while the main screen runs: once a minute it saves the wall-clock time, which
 * start-up restores on a box whose clock has fallen back to the epoch.
 */
public class MonitorFeature {
    /** Clocks before this (1993) are taken as unset. */
    public static final long MIN_VALID_TIME = 748800000L * 1000L;
    static final long PERIOD_MS = 60_000L;

    private final CacheDatabase cacheDatabase;
    private Timer timer;

    public MonitorFeature(CacheDatabase cacheDatabase) {
        this.cacheDatabase = cacheDatabase;
    }

    /** Starts the watch; with now set, the first save happens at once. */
    public synchronized void start(Activity activity, boolean now) {
        if (timer != null) {
            return;
        }
        timer = new Timer("monitor", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                saveTime();
            }
        }, now ? 0L : PERIOD_MS, PERIOD_MS);
    }

    void saveTime() {
        long now = System.currentTimeMillis();
        if (now > MIN_VALID_TIME) {
            cacheDatabase.setSavedTime(now);
        }
    }

    public synchronized void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
