package com.belbevio.muse.desktop.data;

/**
 * The stored user sessions of the object graph, kept in the service registry.
 */
public class SessionStore {
}
