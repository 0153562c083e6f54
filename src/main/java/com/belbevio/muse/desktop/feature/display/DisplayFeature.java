package com.belbevio.muse.desktop.feature.display;

/**
 * Display feature of the object graph, handed to the player presenter.
 */
public class DisplayFeature {
}
