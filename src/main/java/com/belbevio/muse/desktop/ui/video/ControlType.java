package com.belbevio.muse.desktop.ui.video;

/** What a playback control changed: the vocal track or the key (tone). */
public enum ControlType {
    ACCOMP,
    ORIGIN,
    TONE_INCR,
    TONE_DECR,
    TONE_STD,
    TONE_MALE,
    TONE_FEMALE
}
