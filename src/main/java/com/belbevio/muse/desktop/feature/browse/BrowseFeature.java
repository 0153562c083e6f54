package com.belbevio.muse.desktop.feature.browse;

/**
 * Browse feature of the object graph, kept in the service registry.
 */
public class BrowseFeature {
}
