package com.belbevio.muse.desktop.data;

/**
 * The users of the box of the object graph, kept in the service registry.
 */
public class UserRepository {
}
