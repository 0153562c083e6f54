package com.belbevio.muse.desktop.feature.acra;

import android.app.Application;

import org.acra.ACRA;

/** Crash reporting through ACRA, set up from the App class's @ReportsCrashes annotation. */
public final class AcraReporter {
    private AcraReporter() {
    }

    public static void init(Application app) {
        ACRA.init(app);
    }

    /** Sends a report for the throwable; nothing happens before init. */
    public static void report(Throwable e) {
        if (e != null && ACRA.isInitialised()) {
            ACRA.getErrorReporter().handleSilentException(e);
        }
    }
}
