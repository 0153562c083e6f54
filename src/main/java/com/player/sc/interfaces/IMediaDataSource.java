package com.player.sc.interfaces;

import java.io.IOException;

/**
 * Media bytes supplied by the app instead of a path or URL.
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
