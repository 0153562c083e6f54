package com.belbevio.muse.desktop.feature.clock;

/**
 * Clock object of the object graph, handed to the stream source.
 */
public class Clock {
}
