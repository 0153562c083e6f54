package com.belbevio.muse.desktop.feature.navigation;

/**
 * Screen navigation object of the object graph, handed to the stream source.
 */
public class Navigator {
}
