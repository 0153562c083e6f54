package com.video.cache.store;

import com.video.cache.SourceInfo;

import java.util.HashMap;
import java.util.Map;

public class SourceInfoStoreFactory {
    private static final SourceInfoStore MEMORY_STORE = new SourceInfoStore() {
        private final Map<String, SourceInfo> infos = new HashMap<>();

        @Override
        public SourceInfo get(String url) {
            return infos.get(url);
        }

        @Override
        public void put(String url, SourceInfo sourceInfo) {
            infos.put(url, sourceInfo);
        }
    };

    /**
     * The process-wide store kept in memory; wrap it with SyncStore before sharing it between
     * threads.
     */
    public static SourceInfoStore create() {
        return MEMORY_STORE;
    }
}
