package com.belbevio.muse.desktop.common.setup;

import android.app.Application;

/** The first step of the app's start: keeps the application for the helpers that need it. */
public final class DesktopSetup {
    private static Application application;

    private DesktopSetup() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
