package com.belbevio.muse.desktop.feature.cache;

/**
 * Cache feature of the object graph, kept in the service registry.
 */
public class CacheFeature {
}
