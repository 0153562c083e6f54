package com.belbevio.muse.desktop.feature.acra;

import org.acra.ACRA;

/** Adds the box's identity to every later crash report. */
public final class AcraFeature {
    public static final String KEY_DEVICE_NO = "device_no";

    private AcraFeature() {
    }

    public static void init(String deviceNo) {
        if (ACRA.isInitialised()) {
            ACRA.getErrorReporter().putCustomData(KEY_DEVICE_NO, deviceNo);
        }
    }
}
