/*
 * Serves a 20-byte body from a loopback HttpServer that logs each request's method and Range
 * header and can be set to ignore Range. Each test then calls downloadFileSync2 on a temporary
 * folder seeded with a partial file. start must run before any download, and stop ends the server
 * after every test. The checks cover the finished file, the removal of the partial file, the exact
 * requests sent, and null for a missing file.
 */
package com.pelmezo.android.stb.util.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Blocking download into a directory from a loopback server, resuming a ".part" file with Range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final byte[] body = "0123456789abcdefghij".getBytes();
    private final List<String> ranges = new ArrayList<>();
    private boolean rangeSupported = true;
    private HttpServer server;

    private String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.bin", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(ex.getRequestMethod() + " " + range);
            // Keeps only the digits of the Range value, so "bytes=4-" gives offset 4; with Range
            // ignored every request starts at 0 and gets a 200.
            int from = rangeSupported && range != null ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            boolean head = "HEAD".equals(ex.getRequestMethod());
            // A length of -1 tells HttpServer that no body follows, as a HEAD answer needs.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : body.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) out.write(body, from, body.length - from);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The partial download sits beside the target, named as the target plus ".part".
     */
    private File part(String content) throws Exception {
        File part = new File(tmp.getRoot(), "song.bin.part");
        Files.write(part.toPath(), content.getBytes());
        return part;
    }

    @Test
    public void resumesThePartFileWithRange() throws Exception {
        String url = start() + "/song.bin";
        File part = part("0123");
        String path = DownloadUtil.downloadFileSync2(tmp.getRoot().getPath(), url);
        assertEquals(new File(tmp.getRoot(), "song.bin").getAbsolutePath(), path);
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        assertFalse(part.exists());
        // Four bytes are held, so both the HEAD probe and the GET ask from byte 4.
        assertEquals(Arrays.asList("HEAD bytes=4-", "GET bytes=4-"), ranges);
        assertEquals(path, DownloadUtil.downloadFileSync2(tmp.getRoot().getPath(), url));
        // The finished file is returned again without any new request.
        assertEquals(2, ranges.size());
    }

    @Test
    public void withoutRangeSupportStartsOverAndMissingFileGivesNull() throws Exception {
        rangeSupported = false;
        String base = start();
        part("XXXXXXXX");
        String path = DownloadUtil.downloadFileSync2(tmp.getRoot().getPath(), base + "/song.bin");
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        // The server answers the HEAD for byte 8 with 200, not 206; the GET then goes without
        // Range, and the junk bytes do not survive.
        assertEquals(Arrays.asList("HEAD bytes=8-", "GET null"), ranges);
        assertNull(DownloadUtil.downloadFileSync2(tmp.getRoot().getPath(), base + "/missing.bin"));
        assertFalse(new File(tmp.getRoot(), "missing.bin").exists());
    }
}
