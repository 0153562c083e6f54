package com.belbevio.muse.desktop.ui.ott.dialog.volume;

/**
 * Volume-dialog settings shared with the players: the audio/video sync delay in milliseconds.
 */
public class VolumeSettings {
    public static final VolumeSettings instance = new VolumeSettings();
    private int delay;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
