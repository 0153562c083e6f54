package com.belbevio.muse.desktop.feature.remote;

/**
 * Remote-control feature of the object graph, handed to the player presenter.
 */
public class RemoteFeature {
}
