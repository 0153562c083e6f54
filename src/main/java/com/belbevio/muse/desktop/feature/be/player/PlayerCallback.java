package com.belbevio.muse.desktop.feature.be.player;

/**
 * Result of BasePlayer.init: the engine is ready for a data source, or it could not be created.
 */
public interface PlayerCallback {
    void onSuccess();

    void onFailure();
}
