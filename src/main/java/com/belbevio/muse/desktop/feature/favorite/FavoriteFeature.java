package com.belbevio.muse.desktop.feature.favorite;

/**
 * Favourite songs feature of the object graph, kept in the service registry.
 */
public class FavoriteFeature {
}
