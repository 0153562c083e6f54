package com.belbevio.muse.desktop.feature.library;

/**
 * Song library feature of the object graph, kept in the service registry.
 */
public class LibraryFeature {
}
