package com.belbevio.muse.desktop.feature.share;

/**
 * Export feature of the object graph, kept in the service registry.
 */
public class ExportFeature {
}
