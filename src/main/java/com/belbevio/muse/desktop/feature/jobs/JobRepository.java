package com.belbevio.muse.desktop.feature.jobs;

/**
 * Job repository of the object graph, handed to the presenter.
 */
public class JobRepository {
}
