package com.belbevio.muse.desktop.feature.event;

/**
 * Event manager of the object graph, handed to the presenter.
 */
public class EventManager {
}
