package com.belbevio.muse.desktop.common.bean;

/** The table (TTS) broadcast: on or off, spoken by default or not, and its volume. */
public class TableBroadcastConfig {
    private boolean enable;
    private boolean enableTts;
    private int ttsVolume;

    public TableBroadcastConfig(boolean enable, boolean enableTts, int ttsVolume) {
        this.enable = enable;
        this.enableTts = enableTts;
        this.ttsVolume = ttsVolume;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableTts() {
        return enableTts;
    }

    public int getTtsVolume() {
        return ttsVolume;
    }
}
