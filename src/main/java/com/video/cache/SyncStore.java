/*
 * Serializes get and put by locking the wrapped store object, so every wrapper around the same
 * store shares one lock. wrap returns an existing wrapper unchanged rather than wrapping it again.
 */
package com.video.cache;

import com.video.cache.store.SourceInfoStore;

/**
 * Makes every call on a store go through one lock, the store itself.
 */
public class SyncStore implements SourceInfoStore {
    private final SourceInfoStore store;

    private SyncStore(SourceInfoStore store) {
        this.store = store;
    }

    public static SourceInfoStore wrap(SourceInfoStore store) {
        return store instanceof SyncStore ? store : new SyncStore(store);
    }

    @Override
    public SourceInfo get(String url) {
        synchronized (store) {
            return store.get(url);
        }
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
        synchronized (store) {
            store.put(url, sourceInfo);
        }
    }
}
