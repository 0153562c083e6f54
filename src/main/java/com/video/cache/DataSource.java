package com.video.cache;

/**
 * Where the proxy reads a video from: a local file or a remote URL.
 */
public interface DataSource {
    /**
     * Opens the source so that the next read starts at offset.
     */
    void open(long offset) throws ProxyCacheException;

    /**
     * Total length in bytes; negative when unknown.
     */
    long length() throws ProxyCacheException;

    /**
     * Reads up to buffer.length bytes; -1 at the end.
     */
    int read(byte[] buffer) throws ProxyCacheException;

    int readAt(byte[] buffer, long offset, long length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    String getUrl();

    long getDuration();
}
