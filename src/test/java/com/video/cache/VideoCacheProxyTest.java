/*
 * Starts PrefabManager's proxy and reads through it with HttpURLConnection, first from a
 * 300,000-byte local file and then from a loopback HttpServer that serves data with Range support.
 * assertAnswer sends an optional open-ended Range, then checks the status, the Content-Range
 * header, and that the body is the data from the expected offset to the end. The remote test asks
 * for the tail first, then the whole file, then from the middle.
 */
package com.video.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.belbevio.muse.desktop.feature.media.cache.PrefabManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** The video cache proxy PrefabManager starts answers players 200/206 from a file or a URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheProxyTest {
    /**
     * Filled with seeded random bytes in each test, so a misplaced range shows up as a mismatch.
     */
    private final byte[] data = new byte[300_000];

    @Test
    public void localFileWholeAndFromAnOffset() throws Exception {
        new Random(1).nextBytes(data);
        Application app = RuntimeEnvironment.getApplication();
        // A non-ASCII file name, so the local path must survive being put into the proxy URL.
        File file = new File(app.getFilesDir(), "歌曲.mp4");
        Files.write(file.toPath(), data);
        PrefabManager.init(app);
        String url = PrefabManager.getProxyUrl(file.getPath());
        assertAnswer(url, -1, 200, 0);
        assertAnswer(url, 1000, 206, 1000);
        // a file that is not there: the head is never sent
        String missing = PrefabManager.getProxyUrl(file.getPath() + ".gone");
        assertThrows(IOException.class, () -> ((HttpURLConnection) new URL(missing).openConnection()).getResponseCode());
    }

    @Test
    public void remoteUrlProbeDirectThenCached() throws Exception {
        new Random(2).nextBytes(data);
        HttpServer source = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        source.createContext("/v.mp4", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // Takes the start of "bytes=N-", so "bytes=123456-" gives 123456.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length - from));
            ex.sendResponseHeaders(range == null ? 200 : 206, "HEAD".equals(ex.getRequestMethod()) ? -1 : data.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // HEAD writes no bytes, matching the -1 length sent above.
                out.write(data, from, "HEAD".equals(ex.getRequestMethod()) ? 0 : data.length - from);
            }
        });
        source.start();
        try {
            PrefabManager.init(RuntimeEnvironment.getApplication());
            String url = PrefabManager.getProxyUrl("http://127.0.0.1:" + source.getAddress().getPort() + "/v.mp4");
            // A tail of 4096 bytes starts at offset 295904, so the proxy must send Content-Range
            // "bytes 295904-299999/300000".
            assertAnswer(url, data.length - 4096, 206, data.length - 4096);
            assertAnswer(url, -1, 200, 0);
            assertAnswer(url, 123_456, 206, 123_456);
        } finally {
            source.stop(0);
        }
    }

    /**
     * An offset below 0 sends no Range header and skips the Content-Range check; from is where the
     * expected body starts in data.
     */
    private void assertAnswer(String url, long offset, int code, int from) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (offset >= 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        assertEquals(code, connection.getResponseCode());
        if (offset >= 0) {
            assertEquals("bytes " + offset + "-" + (data.length - 1) + "/" + data.length, connection.getHeaderField("Content-Range"));
        }
        assertArrayEquals(Arrays.copyOfRange(data, from, data.length), connection.getInputStream().readAllBytes());
    }
}
