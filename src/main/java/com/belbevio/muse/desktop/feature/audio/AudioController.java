package com.belbevio.muse.desktop.feature.audio;

/**
 * Audio controller of the object graph, handed to the presenter.
 */
public class AudioController {
}
