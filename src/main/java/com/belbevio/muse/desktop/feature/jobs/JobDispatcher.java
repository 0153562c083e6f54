package com.belbevio.muse.desktop.feature.jobs;

/**
 * Job dispatcher of the object graph, handed to the presenter.
 */
public class JobDispatcher {
}
