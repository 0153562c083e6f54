package com.belbevio.muse.desktop.feature.queue;

/**
 * Song queue feature of the object graph, kept in the service registry.
 */
public class QueueFeature {
}
