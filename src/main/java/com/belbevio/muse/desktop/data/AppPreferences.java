package com.belbevio.muse.desktop.data;

/**
 * The app preferences of the object graph, kept in the service registry.
 */
public class AppPreferences {
}
