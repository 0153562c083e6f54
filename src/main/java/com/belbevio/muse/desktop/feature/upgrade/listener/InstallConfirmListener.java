package com.belbevio.muse.desktop.feature.upgrade.listener;

/** The user's answer to "install the downloaded upgrade now?". */
public interface InstallConfirmListener {
    void onStart();

    void onCancel();
}
