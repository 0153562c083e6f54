package com.belbevio.muse.desktop.feature.common;

/**
 * Common feature of the object graph, handed to the main activity and the player presenter.
 */
public class CommonFeature {
}
