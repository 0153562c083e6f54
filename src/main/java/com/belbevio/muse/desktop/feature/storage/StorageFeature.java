package com.belbevio.muse.desktop.feature.storage;

/**
 * Storage feature of the object graph, handed to the player presenter.
 */
public class StorageFeature {
}
