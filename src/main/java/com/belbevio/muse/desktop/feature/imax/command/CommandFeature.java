package com.belbevio.muse.desktop.feature.imax.command;

/**
 * IMAX command feature of the object graph, kept in the service registry.
 */
public class CommandFeature {
}
