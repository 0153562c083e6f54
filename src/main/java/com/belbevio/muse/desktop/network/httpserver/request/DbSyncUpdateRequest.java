package com.belbevio.muse.desktop.network.httpserver.request;

/** Body of the local server's song database sync report, parsed with Gson. */
public class DbSyncUpdateRequest {
    /** The sync's progress 0..100 (100: finished). */
    public int progress;
}
