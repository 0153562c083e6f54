package com.belbevio.muse.desktop.data;

/** The app's session with the music server: the address it talks to, read from the local config. */
public class MlsSession {
    private final LocalConfig config;
    private volatile String url;

    public MlsSession(LocalConfig config) {
        this.config = config;
    }

    /** Takes the server's address again (after a restart it may have changed). */
    public void reload() {
        url = config.getMlsUrl();
    }

    public String getUrl() {
        return url;
    }
}
