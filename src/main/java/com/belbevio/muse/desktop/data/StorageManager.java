package com.belbevio.muse.desktop.data;

/**
 * Storage manager of the object graph, kept in the service registry.
 */
public class StorageManager {
}
