package com.belbevio.muse.desktop.feature.status;

/** Hears room status changes (open, close, clean) and score mode changes. */
public interface StatusListener {
    void onStatusChanged(String type);

    void onModeChanged(boolean enabled);
}
