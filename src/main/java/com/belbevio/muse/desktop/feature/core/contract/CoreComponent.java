package com.belbevio.muse.desktop.feature.core.contract;

/**
 * The core component of the object graph, handed to the player presenter.
 */
public class CoreComponent {
}
