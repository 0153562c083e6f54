package com.belbevio.muse.desktop.ui.video.overlay;

/** Told when the video for the overlay window starts and ends. */
public interface VideoAdapterCallback {
    void onShow();

    void onHide();
}
