package com.belbevio.muse.desktop.feature.imax;

import android.app.Application;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.imax.command.ImaxCommander;
import com.belbevio.muse.desktop.network.ApiClient;

/**
 * The room's IMAX/HHC box: owns the commander, set up with the box address from the settings.
 */
public class ImaxFeature {
    private final ImaxCommander commander;

    public ImaxFeature(Application app, CacheDatabase cacheDb, ApiClient apiClient) {
        commander = new ImaxCommander(app, cacheDb, apiClient);
        commander.init();
    }

    public ImaxCommander getCommander() {
        return commander;
    }
}
