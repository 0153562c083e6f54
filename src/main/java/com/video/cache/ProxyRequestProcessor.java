package com.video.cache;

import com.video.cache.file.CacheHandle;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Answers one proxy request for a source, through the source's cache file, which the server fills
 * meanwhile.
 */
public abstract class ProxyRequestProcessor {
    protected final ProxyConfig config;
    private final DataSource dataSource;
    private final CacheHandle cache;

    public ProxyRequestProcessor(ProxyConfig config, DataSource dataSource, CacheHandle cache) {
        this.config = config;
        this.dataSource = dataSource;
        this.cache = cache;
    }

    /**
     * Writes the answer to the socket; true when the body came from the cache.
     */
    public abstract boolean processRequest(HttpRequest request, Socket socket) throws ProxyCacheException, IOException;

    /**
     * Reads cached bytes at offset, waiting while the cache fills up to offset + length or the
     * source's end; -1 when offset is past the end.
     */
    protected int readFromCache(byte[] buffer, long offset, int length) throws ProxyCacheException {
        cache.awaitAvailable(offset + length);
        return cache.read(buffer, offset, length);
    }

    /**
     * True when the cache's disk has no room left for the rest of the source.
     */
    protected boolean shouldSkipCache() throws ProxyCacheException {
        long length = dataSource.length();
        File dir = cache.file.getAbsoluteFile().getParentFile();
        return !cache.isCompleted() && length > 0 && dir.getUsableSpace() < length - cache.available();
    }

    public void close() throws ProxyCacheException {
        dataSource.close();
    }
}
