package com.belbevio.muse.desktop.data;

/**
 * The box's stored configuration of the object graph, kept in the service registry.
 */
public class ConfigStore {
}
