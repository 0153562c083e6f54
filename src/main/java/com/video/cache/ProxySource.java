/*
 * Reads one remote url over HttpURLConnection and keeps what it learns (length, mime) in a
 * SourceInfo, which it puts in a process-wide store so later instances for the url start with it.
 * Length and mime are fetched with a HEAD request only when they are asked for and still unknown.
 * open replaces any previous connection, sending "Range: bytes=<offset>-" for a non-zero offset,
 * and read then streams the body. length and getMime synchronize on the instance, while open, read
 * and close do not.
 */
package com.video.cache;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.video.cache.store.SourceInfoStore;
import com.video.cache.store.SourceInfoStoreFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import timber.log.Timber;

/**
 * {@link DataSource} that reads a remote URL over HTTP, asking for a range when opened at an
 * offset.
 */
public class ProxySource implements DataSource {
    /**
     * Used for connecting and for each read on the connection.
     */
    private static final int TIMEOUT_MS = 10_000;

    private final SourceInfoStore sourceInfoStore;
    private SourceInfo sourceInfo;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public ProxySource(String url) {
        this(url, SourceInfoStoreFactory.create());
    }

    public ProxySource(String url, SourceInfoStore sourceInfoStore) {
        // Wrapping makes instances on different threads share the store under one lock.
        this.sourceInfoStore = SyncStore.wrap(sourceInfoStore);
        SourceInfo info = this.sourceInfoStore.get(url);
        // Integer.MIN_VALUE marks a length never fetched; the mime guessed from the url stands
        // until a response gives one.
        this.sourceInfo = info != null ? info : new SourceInfo(url, Integer.MIN_VALUE, MimeTypes.fromUrl(url));
    }

    /**
     * A second, unopened source for the same url, sharing what is known of it.
     */
    public ProxySource(ProxySource source) {
        this.sourceInfoStore = source.sourceInfoStore;
        this.sourceInfo = source.sourceInfo;
    }

    @Override
    public synchronized long length() throws ProxyCacheException {
        // Only the never-fetched marker triggers a HEAD; an unknown length is then stored as -1
        // and returned later without asking again.
        if (sourceInfo.length == Integer.MIN_VALUE) {
            fetchContentInfo();
        }
        return sourceInfo.length;
    }

    public synchronized String getMime() throws ProxyCacheException {
        if (TextUtils.isEmpty(sourceInfo.mime)) {
            fetchContentInfo();
        }
        return sourceInfo.mime;
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        // Drops any previous connection, so reopening at another offset doesn't leave one open.
        close();
        try {
            connection = connect(offset);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new ProxyCacheException("Error opening " + sourceInfo.url + ": HTTP " + code);
            }
            long contentLength = connection.getContentLengthLong();
            // For a 206 the Content-Length counts only from offset: opened at 1000 with
            // Content-Length 4000, the full length is 5000. A missing header gives -1.
            long length = contentLength < 0 ? -1 : code == HttpURLConnection.HTTP_OK ? contentLength : contentLength + offset;
            // A 200 at a non-zero offset means the body starts at byte 0, and bytes taken as
            // starting at offset would be wrong; throwing here also stores nothing.
            if (code == HttpURLConnection.HTTP_OK && offset > 0) {
                throw new ProxyCacheException("Source " + sourceInfo.url + " ignores ranges");
            }
            updateSourceInfo(length, connection.getContentType());
            inputStream = new BufferedInputStream(connection.getInputStream());
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + sourceInfo.url + " with offset " + offset, e);
        }
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url + ": not opened");
        }
        try {
            // Returns -1 at the end of the body.
            return inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url, e);
        }
    }

    @Override
    public int readAt(byte[] buffer, long offset, long length) throws ProxyCacheException {
        // Each call opens a fresh connection at offset and does a single read, which may return
        // fewer than length bytes.
        open(offset);
        try {
            return inputStream.read(buffer, 0, (int) Math.min(buffer.length, length));
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url, e);
        }
    }

    @Override
    public void close() {
        // The stream goes with the connection, so read afterwards throws "not opened".
        if (connection != null) {
            connection.disconnect();
            connection = null;
            inputStream = null;
        }
    }

    @Override
    public String getUrl() {
        return sourceInfo.url;
    }

    @Override
    public long getDuration() {
        // Stays 0 on any failure, including a missing duration key, where parseLong gets null.
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sourceInfo.url, new HashMap<>());
            duration = Math.max(0, Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            Timber.e(e, "VideoCache ProxySource getDuration");
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Timber.e(e, "VideoCache ProxySource getDuration release");
            }
        }
        return duration;
    }

    private HttpURLConnection connect(long offset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(sourceInfo.url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        // With offset 0 no Range is sent, and the server answers 200 with the whole body.
        if (offset > 0) {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        return conn;
    }

    /**
     * Asks the server for the length and mime type without reading the body.
     */
    private void fetchContentInfo() throws ProxyCacheException {
        HttpURLConnection conn = null;
        try {
            conn = connect(0);
            // HEAD returns status and headers without a body.
            conn.setRequestMethod("HEAD");
            // Only 200 is accepted here, since no range was asked for.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ProxyCacheException("Error fetching info of " + sourceInfo.url + ": HTTP " + conn.getResponseCode());
            }
            updateSourceInfo(conn.getContentLengthLong(), conn.getContentType());
        } catch (IOException e) {
            throw new ProxyCacheException("Error fetching info of " + sourceInfo.url, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private synchronized void updateSourceInfo(long length, String mime) {
        // A negative length is stored as -1 and an empty mime keeps the known one; the store entry
        // lets later sources for this url skip the HEAD.
        sourceInfo = new SourceInfo(sourceInfo.url, length < 0 ? -1 : length, TextUtils.isEmpty(mime) ? sourceInfo.mime : mime);
        sourceInfoStore.put(sourceInfo.url, sourceInfo);
    }
}
