package com.belbevio.muse.desktop.feature.history;

/**
 * Play-history feature of the object graph, handed to the player presenter.
 */
public class HistoryFeature {
}
