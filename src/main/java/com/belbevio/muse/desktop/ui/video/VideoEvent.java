package com.belbevio.muse.desktop.ui.video;

/** User input that the video window follows. */
public enum VideoEvent {
    KEY_EVENT,
    TOUCH_EVENT
}
