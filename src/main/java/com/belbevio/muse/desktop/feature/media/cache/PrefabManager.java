package com.belbevio.muse.desktop.feature.media.cache;

import android.content.Context;

import com.video.cache.ProxyCacheServer;
import com.video.cache.ProxyConfig;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * Owns the video cache proxy of this process: players ask it for their videos through
 * getProxyUrl, and it keeps what it reads in the cache folder.
 */
public class PrefabManager {
    private static ProxyCacheServer server;

    public static synchronized void init(Context context) {
        if (server != null) {
            return;
        }
        File cacheRoot = new File(context.getCacheDir(), "video-cache");
        try {
            server = new ProxyCacheServer(new ProxyConfig(cacheRoot, new ProxyConfig.Settings()));
        } catch (IOException e) {
            Timber.e(e, "PrefabManager video cache proxy not started");
        }
    }

    /**
     * Ends the players' open requests to the proxy.
     */
    public static synchronized void shutdown(Context context) {
        if (server != null) {
            server.shutdownClients();
        }
    }

    /**
     * The proxy address of url (a remote url or a local path); url itself without a proxy.
     */
    public static synchronized String getProxyUrl(String url) {
        return server == null ? url : server.getProxyUrl(url);
    }
}
