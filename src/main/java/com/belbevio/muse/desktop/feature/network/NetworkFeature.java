package com.belbevio.muse.desktop.feature.network;

/**
 * Network feature of the object graph, kept in the service registry.
 */
public class NetworkFeature {
}
