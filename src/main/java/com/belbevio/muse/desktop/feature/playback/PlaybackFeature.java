package com.belbevio.muse.desktop.feature.playback;

/**
 * Playback feature of the object graph, handed to the player presenter.
 */
public class PlaybackFeature {
}
