/*
 * Makes an HttpServerManager with its no-argument constructor, then assigns its four collaborators
 * straight to its fields, so they are set only after the constructor has returned. Any argument,
 * null included, is stored as given.
 */
package com.belbevio.muse.desktop.network.httpserver;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.network.ApiClient;
import com.google.gson.Gson;

import dagger.Lazy;

/** Builds the HttpServerManager for the app's object graph and fills its fields. */
public final class HttpServerManagerFactory {

    public static HttpServerManager newInstance(Gson gson, CacheDatabase cacheDatabase,
                                                Lazy<FeatureConfig> featureProvider, ApiClient apiClient) {
        HttpServerManager manager = new HttpServerManager();
        manager.gson = gson;
        manager.cacheDatabase = cacheDatabase;
        manager.featureProvider = featureProvider;
        manager.apiClient = apiClient;
        return manager;
    }
}
