package com.belbevio.muse.desktop.feature.player;

/**
 * Player feature of the object graph, kept in the service registry.
 */
public class PlayerFeature {
}
