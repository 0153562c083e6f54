/*
 * Answers one proxied HTTP request for a remote source over its socket. It writes the status line
 * and headers, then either streams the body from the cache through the base class or streams it
 * from a second copy of the source opened at the requested offset. Unlike the local-file variant,
 * the cache path also needs the base class's shouldSkipCache to be false. When neither path
 * applies, it returns without a body or a flush. Only the cache path returns true.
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
 * Serves proxy requests for a remote source, either from the cache or straight from the source.
 */
public class ProxyCacheRequestProcessor extends ProxyRequestProcessor {

    private final ProxySource source;
    private final CacheHandle cacheHandle;

    public ProxyCacheRequestProcessor(ProxyConfig config, ProxySource source, CacheHandle cacheHandle) {
        super(config, source, cacheHandle);
        this.cacheHandle = cacheHandle;
        this.source = source;
    }

    @Override
    public boolean processRequest(HttpRequest request, Socket socket) throws ProxyCacheException, IOException {
        // Headers and body share this buffer, so bytes reach the socket only on a flush or when it
        // fills.
        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        String responseHeaders = buildHeaders(request);
        out.write(responseHeaders.getBytes(StandardCharsets.UTF_8));
        long offset = request.offset;
        Timber.d("VideoCache processRequest offset: %d, responseHeaders: %s", offset, responseHeaders);
        // The cache check runs first, so shouldSkipCache is only consulted when the cache could
        // serve the request.
        if (canServeFromCache(request) && !shouldSkipCache()) {
            responseWithCache(out, offset);
            return true;
        } else if (shouldCache(request)) {
            responseWithoutCache(out, offset);
        }
        return false;
    }

    /**
     * True for an unknown length (0 or less), a non-partial request, or an offset within cached
     * bytes plus 20% of the length. For example, 2,000,000 bytes with 100,000 cached allow offsets
     * up to 500,000.
     */
    private boolean canServeFromCache(HttpRequest request) throws ProxyCacheException {
        long totalSourceLength = source.length();
        boolean sourceLengthKnown = totalSourceLength > 0;
        long availableCacheSize = cacheHandle.available();
        return !sourceLengthKnown || !request.partial || request.offset <= availableCacheSize + totalSourceLength * 0.2f;
    }

    /**
     * Needs a known length and a partial request. requestSize is the remaining byte count, so
     * offset 1,750,000 of 2,000,000 gives 250,000, which matches. This list has no 1048576 entry,
     * unlike the local-file processor. A positive directSizeLimit admits any size up to it,
     * including the negative size of an offset past the end.
     */
    private boolean shouldCache(HttpRequest request) throws ProxyCacheException {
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

                        (config.settings.directSizeLimit > 0 && requestSize <= config.settings.directSizeLimit));

    }

    /**
     * Uses the cached length once the cache is complete, otherwise the source length. A negative
     * length drops the Content-Length and Content-Range lines. For offset 0 of a partial 500-byte
     * request, it writes 206 with bytes 0-499/500.
     */
    private String buildHeaders(HttpRequest request) throws ProxyCacheException {
        String mime = source.getMime();
        boolean mimeKnown = !TextUtils.isEmpty(mime);
        long length = cacheHandle.isCompleted() ? cacheHandle.available() : source.length();
        boolean lengthKnown = length >= 0;
        long contentLength = request.partial ? length - request.offset : length;
        boolean addRange = lengthKnown && request.partial;
        return new StringBuilder()
                .append(request.partial ? "HTTP/1.1 206 PARTIAL CONTENT\n" : "HTTP/1.1 200 OK\n")
                .append("Accept-Ranges: bytes\n")
                .append(lengthKnown ? format("Content-Length: %d\n", contentLength) : "")
                .append(addRange ? format("Content-Range: bytes %d-%d/%d\n", request.offset, length - 1, length) : "")
                .append(mimeKnown ? format("Content-Type: %s\n", mime) : "")
                .append("\n") // headers end
                .toString();
    }

    /**
     * Copies up to 1 MiB per read from readFromCache, moving offset forward until -1, then
     * flushes.
     */
    private void responseWithCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        Timber.d("VideoCache responseWithCache offset: %d", offset);
        byte[] buffer = new byte[1048576];
        int readBytes;
        while ((readBytes = this.readFromCache(buffer, offset, buffer.length)) != -1) {
            out.write(buffer, 0, readBytes);
            offset += readBytes;
        }
        out.flush();
    }

    private void responseWithoutCache(OutputStream out, long offset) throws ProxyCacheException, IOException {
        Timber.d("VideoCache responseWithoutCache offset: %d", offset);
        // A second ProxySource built from the shared one is opened and closed here, so this path
        // never opens or closes the shared source itself.
        ProxySource _source = new ProxySource(source);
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
     * Locale.US keeps the numbers in the header values in ASCII digits.
     */
    private String format(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }

}
