package com.belbevio.muse.desktop.feature.cache;

/**
 * Cache object of the object graph, handed to the stream source.
 */
public class Cache {
}
