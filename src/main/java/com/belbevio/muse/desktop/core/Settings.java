package com.belbevio.muse.desktop.core;

/**
 * The app's core settings object of the object graph, handed to the stream source.
 */
public class Settings {
}
