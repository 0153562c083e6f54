/*
 * Answers one proxied HTTP request for a file on local storage over its socket. It first writes
 * the status line and headers, then takes one of three paths: stream the body from the cache
 * through the base class, stream it straight from a fresh file reader at the requested offset, or
 * flush the headers alone. The cached byte count and the file's length and offset decide the path.
 * processRequest returns true only on the cache path.
 */
package com.video.cache;

import android.text.TextUtils;

import com.video.cache.file.CacheHandle;

import timber.log.Timber;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Serves proxy requests for a local file, either from the cache or straight from the file.
 */
public class LocalFileRequestProcessor extends ProxyRequestProcessor {
    private final LocalFileSource source;
    private final CacheHandle cacheHandle;

    /**
     * Keeps its own typed references to the source and cache handle in addition to passing them to
     * the base class.
     */
    public LocalFileRequestProcessor(ProxyConfig config, LocalFileSource source, CacheHandle cacheHandle) {
        super(config, source, cacheHandle);
        this.cacheHandle = cacheHandle;
        this.source = source;
    }

    @Override
    public boolean processRequest(HttpRequest request, Socket socket) throws ProxyCacheException, IOException {
        // Headers and body share this buffer, and nothing reaches the socket until a flush or a
        // full buffer. That is why the headers-only branch must flush.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        String responseHeaders = buildHeaders(request);
        out.write(responseHeaders.getBytes(StandardCharsets.UTF_8));
        long offset = request.offset;
        Timber.d("VideoCache %s, processRequest %s offset: %d, responseHeaders: %s",
                this.toString(), request, offset, responseHeaders);
        // A request that qualifies for both paths is served from cache, so shouldCache only
        // matters when canServeFromCache is false.
        if (canServeFromCache(request)) {
            responseWithCache(out, offset);
            return true;
        } else if (shouldCache(request)) {
            responseWithoutCache(out, offset);
        } else {
            out.flush();
        }
        return false;
    }

    /**
     * True when the length is unknown (0 or less), when the request is not partial, or when the
     * offset is at most 20% of the file length past the cached bytes. For example, a
     * 1,000,000-byte file with 300,000 bytes cached accepts offsets up to 500,000. The sum is a
     * float, so very large values compare with float precision.
     */
    private boolean canServeFromCache(HttpRequest request) throws ProxyCacheException {
        long totalSourceLength = source.length();
        boolean sourceLengthKnown = totalSourceLength > 0;
        long availableCacheSize = cacheHandle.available();
        return !sourceLengthKnown || !request.partial || request.offset <= availableCacheSize + totalSourceLength * 0.2f;
    }

    /**
     * Requires a known length and a partial request. requestSize counts the bytes from offset to
     * the end. For example, offset 999,904 in a 1,004,000-byte file gives 4096, which matches the
     * first listed size. A positive directSizeLimit also admits any size up to it. An offset past
     * the end gives a negative size, which passes that limit test.
     */
    private boolean shouldCache(HttpRequest request) {
        long totalSourceLength = source.length();
        boolean sourceLengthKnown = totalSourceLength > 0;
        long requestSize = totalSourceLength - request.offset;
        // only requests for these exact remaining sizes, or small enough ones, are served directly
        return sourceLengthKnown && request.partial && (
                requestSize == 4096L ||
                        requestSize == 250000L ||
                        requestSize == 500000L ||
                        requestSize == 2359296L ||
                        requestSize == 188000L ||
                        requestSize == 281268L ||
                        requestSize == 512144L ||
                        requestSize == 18800L ||
                        requestSize == 1048576L ||

                        (config.settings.directSizeLimit > 0 && requestSize <= config.settings.directSizeLimit)
        );
    }

    /**
     * Length comes from the cache once it is complete, otherwise from the file. Unlike the two
     * checks above, 0 counts as known here. For a partial request at offset 100 of a 1000-byte
     * file, it writes 206, Content-Length 900 and Content-Range bytes 100-999/1000. Lines end in a
     * bare newline, and an empty line closes the header block.
     */
    private String buildHeaders(HttpRequest request) throws ProxyCacheException {
        String mime = source.getMime();
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        long length = cacheHandle.isCompleted() ? cacheHandle.available() : source.length();
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? length - request.offset : length;
        boolean addRange = lengthKnown && request.partial;
        return new StringBuilder()
                .append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n"
                        : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(lengthKnown ? format("Content-Length: %d\n", contentLength) : "")
                .append(addRange ? format("Content-Range: bytes %d-%d/%d\n",
                        request.offset, length - 1, length) : "")
                .append(mimeKnown ? format("Content-Type: %s\n", mime) : "")
                .append("\n") // headers end
                .toString();
    }

    /**
     * Reads up to 1 MiB at a time through the base class's readFromCache, advancing offset by each
     * count until -1, then flushes.
     */
    private void responseWithCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        Timber.d("VideoCache responseWithCache %s, offset: %d", cacheHandle.file.getPath(), offset);
        byte[] buffer = new byte[1048576];
        int readBytes;
        while ((readBytes = this.readFromCache(buffer, offset, buffer.length)) != -1) {
            out.write(buffer, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    private void responseWithoutCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        Timber.d("VideoCache responseWithoutCache %s, offset: %d", source.getUrl(), offset);
        // A separate reader is used, so the shared source is neither repositioned nor closed here.
        // Its constructor opens a stream that open then closes before reopening at the offset. The
        // finally block closes the reader even if writing fails.
        DataSource _source = new LocalFileSource(source.getUrl());
        try {
            _source.open(offset);
            byte[] buffer = new byte[1048576];
            int readBytes;
            while ((readBytes = _source.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();
        } finally {
            _source.close();
        }
    }

    /**
     * Locale.US keeps the numbers in the header values in ASCII digits whatever the device locale.
     */
    private String format(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }

}
