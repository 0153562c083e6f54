package com.belbevio.muse.desktop.feature.core.model;

/**
 * The core model of the object graph, handed to the player presenter.
 */
public class CoreModel {
}
