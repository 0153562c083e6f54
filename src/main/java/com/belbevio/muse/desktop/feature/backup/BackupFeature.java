package com.belbevio.muse.desktop.feature.backup;

/**
 * Backup feature of the object graph, kept in the service registry.
 */
public class BackupFeature {
}
