package com.video.cache;

import com.video.cache.file.CacheHandle;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Answers one proxy request for a source, through the source's cache file.
 */
public abstract class ProxyRequestProcessor {
    private static final int FILL_CHUNK = 64 * 1024;

    protected final ProxyConfig config;
    private final DataSource dataSource;
    private final CacheHandle cache;
    private long sourcePosition = -1;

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
     * Reads cached bytes at offset, first filling the cache from the source up to offset + length
     * or the source's end; -1 when offset is past the end.
     */
    protected int readFromCache(byte[] buffer, long offset, int length) throws ProxyCacheException {
        synchronized (cache) {
            byte[] chunk = new byte[FILL_CHUNK];
            while (!cache.isCompleted() && cache.available() < offset + length) {
                long available = cache.available();
                if (sourcePosition != available) {
                    dataSource.open(available);
                    sourcePosition = available;
                }
                int read = dataSource.read(chunk);
                if (read == -1) {
                    cache.complete();
                } else {
                    cache.append(chunk, read);
                    sourcePosition += read;
                }
            }
        }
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
