package com.belbevio.muse.desktop.feature.be.player.codec;

/**
 * Told on the main thread once a key (pitch) change has been applied.
 */
public interface PitchCallback {
    void onPitchSet();
}
