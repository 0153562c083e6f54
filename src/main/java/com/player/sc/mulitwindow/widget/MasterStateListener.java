package com.player.sc.mulitwindow.widget;

/**
 * Told by MasterRender when its surface exists and when a frame has been drawn.
 */
public interface MasterStateListener {
    void onSurfaceCreated();

    void onFrameAvailable();
}
