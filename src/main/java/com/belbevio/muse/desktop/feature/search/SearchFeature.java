package com.belbevio.muse.desktop.feature.search;

/**
 * Song search feature of the object graph, kept in the service registry.
 */
public class SearchFeature {
}
