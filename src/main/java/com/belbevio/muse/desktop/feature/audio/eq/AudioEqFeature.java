package com.belbevio.muse.desktop.feature.audio.eq;

/**
 * Audio equalizer feature of the object graph, handed to the settings and the player presenter.
 */
public class AudioEqFeature {
}
