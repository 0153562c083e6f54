package com.belbevio.muse.desktop.feature.player;

/**
 * The player object of the object graph, handed to the stream source.
 */
public class Player {
}
