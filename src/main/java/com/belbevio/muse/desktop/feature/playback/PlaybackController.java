package com.belbevio.muse.desktop.feature.playback;

/**
 * Playback controller of the object graph, handed to the player presenter.
 */
public class PlaybackController {
}
