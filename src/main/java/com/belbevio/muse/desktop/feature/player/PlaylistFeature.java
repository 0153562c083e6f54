package com.belbevio.muse.desktop.feature.player;

/**
 * Playlist feature of the object graph, kept in the service registry.
 */
public class PlaylistFeature {
}
