/*
 * Runs a Glide download-only request against a loopback HttpServer and checks the fetched file,
 * the User-Agent that reached the server and the HTTP status carried by a failed load. The test
 * method starts the server, builds URLs from its port and calls load twice. load starts a preload,
 * turns the listener callbacks into one result and drives the paused main looper until that result
 * arrives. stop then shuts down both the server and Glide.
 */
package com.bumptech.glide.integration.okhttp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Glide, with the app's module list registering the tree's OkHttp module, fetches from loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideOkHttpTest {
    /**
     * Served as the whole response; the download-only path keeps the bytes as fetched, so the test
     * only compares them back.
     */
    private final byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
    private final List<String> agents = new ArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        Glide.tearDown();
    }

    /**
     * Returns the File on success, the GlideException on failure, or null if neither came within
     * 500 rounds of about 10 ms; both callbacks return true, so the target is not called.
     */
    private Object load(Application app, String url) throws InterruptedException {
        Object[] result = new Object[1];
        Glide.with(app).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean first) {
                result[0] = e;
                return true;
            }

            @Override
            public boolean onResourceReady(File file, Object model, Target<File> target, DataSource source, boolean first) {
                result[0] = file;
                return true;
            }
        }).preload();
        for (int i = 0; i < 500 && result[0] == null; i++) {
            // Robolectric's main looper does not run posted work by itself; idling it lets the
            // listener callbacks run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void loadsOverOkHttpAndReportsHttpErrors() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cover.png", ex -> {
            agents.add(ex.getRequestHeaders().getFirst("User-Agent"));
            ex.sendResponseHeaders(200, image.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();

        File file = (File) load(app, base + "/cover.png");
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        // OkHttp's default User-Agent, which shows the request went through the OkHttp module.
        assertEquals("okhttp/3.14.9", agents.get(0));

        // No context is registered for this path, so HttpServer answers 404.
        GlideException error = (GlideException) load(app, base + "/missing.png");
        assertEquals(404, ((HttpException) error.getRootCauses().get(0)).getStatusCode());
    }
}
