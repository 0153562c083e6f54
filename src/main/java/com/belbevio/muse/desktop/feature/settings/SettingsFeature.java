package com.belbevio.muse.desktop.feature.settings;

/**
 * Settings feature of the object graph, kept in the service registry.
 */
public class SettingsFeature {
}
