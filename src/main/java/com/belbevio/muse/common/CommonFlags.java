package com.belbevio.muse.common;

/** Build-time switches shared by the app's modules. */
public final class CommonFlags {
    /** The external device link (DeviceAdaptor) is built into this app. */
    public static final boolean DEVICE_ENABLED = true;

    private CommonFlags() {
    }
}
