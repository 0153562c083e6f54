package com.belbevio.muse.desktop.feature.bookmark;

/**
 * Bookmark feature of the object graph, kept in the service registry.
 */
public class BookmarkFeature {
}
