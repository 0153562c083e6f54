package com.belbevio.muse.desktop.core;

/**
 * The app's core configuration object of the object graph, handed to the stream source.
 */
public class Config {
}
