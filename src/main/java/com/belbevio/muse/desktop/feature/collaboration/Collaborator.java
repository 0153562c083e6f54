package com.belbevio.muse.desktop.feature.collaboration;

/**
 * Collaborator of the object graph, handed to the presenter.
 */
public class Collaborator {
}
