package com.belbevio.muse.desktop.network.httpserver;

/** Where the box's own HTTP server listens (FeatureFlags.serverConfig). */
public class HttpServerConfig {
    /** Address the server binds; the loopback address unless a setting names another. */
    public String host = "127.0.0.1";
    public int port = 8160;
}
