package com.belbevio.muse.desktop.feature.log;

import android.util.Log;

import timber.log.Timber;

/** Timber's tree for the app: every line to logcat, and info and above also to the log file. */
public class LogTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, message, t);
        if (priority >= Log.INFO) {
            LogManager.getInstance().write((tag != null ? tag : "") + ": " + message);
        }
    }
}
