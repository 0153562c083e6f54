package com.belbevio.muse.desktop.feature.logging;

/**
 * Logging object of the object graph, handed to the stream source.
 */
public class Logger {
}
