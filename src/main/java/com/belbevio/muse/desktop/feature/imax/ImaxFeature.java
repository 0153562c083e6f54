package com.belbevio.muse.desktop.feature.imax;

import android.app.Application;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.imax.command.ImaxCommander;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.httpserver.HttpEventListener;

/**
 * The room's IMAX/HHC box: owns the commander, set up with the box address from the settings. The
 * room opened or closed at the counter (the box's HTTP server) is passed on to it.
 */
public class ImaxFeature implements HttpEventListener {
    private final ImaxCommander commander;

    public ImaxFeature(Application app, CacheDatabase cacheDb, ApiClient apiClient) {
        commander = new ImaxCommander(app, cacheDb, apiClient);
        commander.init();
    }

    public ImaxCommander getCommander() {
        return commander;
    }

    @Override
    public void onOpenRoom(String orderId) {
        commander.onOpenRoom();
    }

    @Override
    public void onCloseRoom() {
        commander.onCloseRoom();
    }
}
