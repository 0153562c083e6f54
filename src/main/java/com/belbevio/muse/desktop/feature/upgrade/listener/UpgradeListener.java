package com.belbevio.muse.desktop.feature.upgrade.listener;

/** Progress of an upgrade download; called on the main thread. */
public interface UpgradeListener {
    void onProgress(long progress, long total);

    void onRetryDownload(int count);

    /** The package is downloaded and checked, at target, ready to install. */
    void onInstall(String target);

    void onError(String message);

    void onCancel();
}
