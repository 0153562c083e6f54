package com.belbevio.muse.desktop.feature.share;

/**
 * Share feature of the object graph, kept in the service registry.
 */
public class ShareFeature {
}
