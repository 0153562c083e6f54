/*
 * Runs a loopback HTTP server: a daemon thread accepts connections and hands each one to the
 * executor, where serve decodes the requested url, takes the url's shared CacheHandle, starts a
 * background fill of it unless one is already running, and lets a request processor answer. Remote
 * urls are always accepted, but a local path is served only if getProxyUrl handed it out earlier.
 * Handles stay open in caches until shutdown closes them, and clients tracks open sockets so
 * shutdownClients can cut requests off.
 */
package com.video.cache;

import com.video.cache.file.CacheHandle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The video cache proxy: a server on 127.0.0.1 that a player asks for "/<url-encoded url>",
 * answered through the url's cache file, which it fills from the source in the background, or
 * straight from the source; ranges honoured.
 */
public class ProxyCacheServer {
    private final ProxyConfig config;
    private final ServerSocket serverSocket;
    /**
     * A cached pool gives each served connection and each running fill its own thread, so fills
     * don't queue behind requests.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, CacheHandle> caches = new HashMap<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /**
     * add is both the check and the claim, so two requests for one handle can't start two fills.
     */
    private final Set<CacheHandle> filling = ConcurrentHashMap.newKeySet();
    /**
     * serve refuses local paths that are not in this set.
     */
    private final Set<String> issuedUrls = ConcurrentHashMap.newKeySet();

    public ProxyCacheServer(ProxyConfig config) throws IOException {
        this.config = config;
        // Port 0 lets the system pick a free port, and binding to loopback keeps other hosts out.
        this.serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::acceptClients, "VideoCacheServer");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The address a player asks for url: a remote "http(s)://" url or a local file path.
     */
    public String getProxyUrl(String url) {
        try {
            // The whole url becomes one path segment, so "/a b.mp4" is asked for as "/%2Fa+b.mp4";
            // serve strips the "/" and decodes it back.
            String proxyUrl = "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
            issuedUrls.add(url);
            return proxyUrl;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends every request being answered; the server goes on taking new ones.
     */
    public void shutdownClients() {
        // Closing a socket makes the blocked read or write in its serve thread fail, which runs
        // serve's finally.
        for (Socket client : clients) {
            closeQuietly(client);
        }
        clients.clear();
    }

    public void shutdown() {
        shutdownClients();
        try {
            // This makes the blocked accept throw, after which the loop condition ends the loop.
            serverSocket.close();
        } catch (IOException ignored) {
        }
        // Interrupts serve and fill threads; a reader waiting in awaitAvailable then ends with a
        // ProxyCacheException.
        executor.shutdownNow();
        synchronized (caches) {
            for (CacheHandle cache : caches.values()) {
                cache.close();
            }
            caches.clear();
        }
    }

    private void acceptClients() {
        // An accept error on a still-open socket is only logged, and the loop keeps accepting.
        while (!serverSocket.isClosed()) {
            try {
                Socket client = serverSocket.accept();
                clients.add(client);
                // The socket is registered before submit, so shutdownClients can reach it even
                // before serve starts.
                executor.submit(() -> serve(client));
            } catch (IOException e) {
                Timber.d("VideoCache server stopped: %s", e.getMessage());
            }
        }
    }

    private void serve(Socket client) {
        ProxyRequestProcessor processor = null;
        try {
            HttpRequest request = HttpRequest.read(client.getInputStream());
            String url = URLDecoder.decode(request.uri.substring(1), "UTF-8");
            boolean remote = url.startsWith("http://") || url.startsWith("https://");
            // Returning here closes the socket in finally without sending any response.
            if (!remote && !issuedUrls.contains(url)) {
                Timber.w("VideoCache refused a local path it did not hand out");
                return;
            }
            String source = remote || !url.startsWith("file://") ? url : url.substring("file://".length());
            CacheHandle cache = cacheOf(source);
            // The fill starts first, so readFromCache in the processor waits on bytes this fill
            // appends.
            fill(source, remote, cache);
            processor = remote ? new ProxyCacheRequestProcessor(config, new ProxySource(source), cache)
                    : new LocalFileRequestProcessor(config, new LocalFileSource(source), cache);
            processor.processRequest(request, client);
        } catch (ProxyCacheException | IOException e) {
            Timber.w(e, "VideoCache error serving request");
        } finally {
            // processor is null when the request was refused or failed before it was built.
            if (processor != null) {
                try {
                    processor.close();
                } catch (ProxyCacheException ignored) {
                }
            }
            clients.remove(client);
            closeQuietly(client);
        }
    }

    /**
     * Fills the cache from the source in the background until it is complete, unless that is
     * already under way.
     */
    private void fill(String url, boolean remote, CacheHandle cache) {
        // A complete cache needs no fill; add returns false when another thread has already
        // claimed this handle.
        if (cache.isCompleted() || !filling.add(cache)) {
            return;
        }
        // Clears an earlier fill's error so readers don't fail on it while this fill runs.
        cache.setError(null);
        executor.submit(() -> {
            DataSource source = remote ? new ProxySource(url) : new LocalFileSource(url);
            try {
                // Opens at the cached length, so a partly filled file is continued with a range
                // request rather than restarted.
                source.open(cache.available());
                byte[] chunk = new byte[64 * 1024];
                for (int read; (read = source.read(chunk)) != -1; ) {
                    cache.append(chunk, read);
                }
                cache.complete();
            } catch (ProxyCacheException e) {
                Timber.w(e, "VideoCache fill of %s stopped", url);
                cache.setError(e);
            } finally {
                // Released in finally, so after a failed fill the next request can start a new
                // one.
                filling.remove(cache);
                try {
                    source.close();
                } catch (ProxyCacheException ignored) {
                }
            }
        });
    }

    private CacheHandle cacheOf(String url) throws ProxyCacheException {
        synchronized (caches) {
            CacheHandle cache = caches.get(url);
            if (cache == null) {
                // If creating the handle throws, nothing is put, and the next request for the url
                // tries again.
                cache = new CacheHandle(config.cacheFile(url));
                caches.put(url, cache);
            }
            return cache;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
