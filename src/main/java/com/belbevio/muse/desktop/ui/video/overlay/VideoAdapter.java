package com.belbevio.muse.desktop.ui.video.overlay;

/** Between the player and the overlay video window: the player says when its video starts and ends. */
public class VideoAdapter {
    private VideoAdapterCallback callback;

    public void setCallback(VideoAdapterCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (callback != null) {
            callback.onShow();
        }
    }

    public void hide() {
        if (callback != null) {
            callback.onHide();
        }
    }
}
