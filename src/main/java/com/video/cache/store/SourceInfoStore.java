/*
 * Maps a source url to what is known of it; SyncStore adds locking to any implementation.
 */
package com.video.cache.store;

import com.video.cache.SourceInfo;

public interface SourceInfoStore {
    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);
}
