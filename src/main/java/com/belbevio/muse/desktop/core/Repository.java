package com.belbevio.muse.desktop.core;

/**
 * The app's core data repository of the object graph, handed to the stream source.
 */
public class Repository {
}
