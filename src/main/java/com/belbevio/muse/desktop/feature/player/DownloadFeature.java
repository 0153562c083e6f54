package com.belbevio.muse.desktop.feature.player;

/**
 * Song download feature of the object graph, kept in the service registry.
 */
public class DownloadFeature {
}
