package com.belbevio.muse.desktop.feature.ad;

/**
 * Advert manager of the object graph, handed to the presenter.
 */
public class AdManager {
}
