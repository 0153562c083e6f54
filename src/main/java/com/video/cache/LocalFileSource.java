/*
 * Reads a file on local storage, named by a path string, as a DataSource for the proxy, and
 * records its length and MIME type in a SourceInfo store. The constructor takes the stored info
 * for that path, or a placeholder with unknown length, and opens a stream at the start of the
 * file. open closes that stream, reopens at a byte offset and saves fresh info. read then pulls
 * bytes in sequence. getMime fills in the type lazily, and getDuration asks the platform media
 * retriever.
 */
package com.video.cache;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.video.cache.store.SourceInfoStore;
import com.video.cache.store.SourceInfoStoreFactory;

import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * {@link DataSource} that reads a local file.
 */
public class LocalFileSource implements DataSource {
    /**
     * Holds the SyncStore wrapper. The constructor reads through the unwrapped store, but every
     * later write goes through this wrapper.
     */
    private final SourceInfoStore sourceInfoStore;
    private String url;
    private BufferedInputStream inputStream;
    private File file;
    private SourceInfo sourceInfo;

    public LocalFileSource(String url) {
        this(url, SourceInfoStoreFactory.create());
    }

    public LocalFileSource(String url, SourceInfoStore sourceInfoStore) {
        this.sourceInfoStore = SyncStore.wrap(sourceInfoStore);

        SourceInfo sourceInfo = sourceInfoStore.get(url);
        this.sourceInfo = sourceInfo != null ? sourceInfo :
                new SourceInfo(url, Integer.MIN_VALUE, MimeTypes.fromUrl(url));
        this.url = url;
        this.file = new File(url);
        try {
            // A missing file is only printed here, leaving inputStream null, so read throws until
            // an open succeeds.
            this.inputStream = new BufferedInputStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        try {
            // Closes any stream from the constructor or an earlier open before a new one replaces
            // it.
            close();
            FileInputStream fInp = new FileInputStream(file);
            // The channel is positioned before wrapping, so buffering starts at offset.
            // Positioning past the end is allowed, and the next read then returns -1.
            fInp.getChannel().position(offset);
            inputStream = new BufferedInputStream(fInp);
            // Every open rebuilds the info with the real file length and stores it, replacing any
            // placeholder.
            sourceInfo = new SourceInfo(url, file.length(), getMime());
            sourceInfoStore.put(sourceInfo.url, sourceInfo);
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening inputStream for " + url + " with offset " + offset, e);
        }
    }

    @Override
    public long length() {
        // A missing file reports 0, which the request processor treats as an unknown length.
        return file.exists() ? file.length() : 0;
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        if (this.inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + url);
        }
        try {
            return this.inputStream.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + url, e);
        }
    }

    @Override
    public int readAt(byte[] b, long offset, long length) throws ProxyCacheException {
        return read(b);
    }


    @Override
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Timber.e(e, "VideoCache FileSource Error close inputStream");
            }
        }
    }

    /**
     * synchronized keeps the check and the refresh of sourceInfo together. A null or empty mime
     * triggers a refresh that derives the type from the path.
     */
    public synchronized String getMime() {
        if (TextUtils.isEmpty(sourceInfo.mime)) {
            refreshSourceInfo();
        }
        return sourceInfo.mime;
    }

    @Override
    public String getUrl() {
        return sourceInfo.url;
    }

    @Override
    public long getDuration() {
        long duration = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sourceInfo.url);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null or non-numeric value throws into the catch, leaving 0. A negative value is
            // clamped to 0.
            duration = Math.max(0, Long.parseLong(time));
        } catch (Exception e) {
            Timber.e(e, "VideoCache FileSource getDuration");
        } finally {
            try {
                // Runs in finally so the retriever is released on both success and failure, and a
                // failed release is only logged.
                retriever.release();
            } catch (Exception e) {
                Timber.e(e, "VideoCache FileSource Error release retriever");
            }
        }
        Timber.i("VideoCache FileSource getDuration: %s", duration);
        return duration;
    }

    private void refreshSourceInfo() {
        long length = file.length();
        String mime = MimeTypes.fromUrl(url);
        // Keeps the stored url, replaces the length and mime, then saves the result through the
        // wrapped store.
        sourceInfo = new SourceInfo(sourceInfo.url, length, mime);
        sourceInfoStore.put(sourceInfo.url, sourceInfo);
    }

}
