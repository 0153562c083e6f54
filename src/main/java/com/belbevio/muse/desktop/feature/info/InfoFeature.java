package com.belbevio.muse.desktop.feature.info;

/**
 * Info feature of the object graph, kept in the service registry.
 */
public class InfoFeature {
}
