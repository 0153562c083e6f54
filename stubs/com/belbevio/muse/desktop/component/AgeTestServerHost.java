// Stand-in for the burn-in test server (a host): an HTTP server on loopback that lets a box that
// gives its MAC log in (POST api/v1/age-test/login) and serves the test video and test file it was given
// (GET age-test/video.mp4, age-test/file.bin). The app reaches it through its server setting.
package com.belbevio.muse.desktop.component;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AgeTestServerHost {
    private final HttpServer server;
    private volatile int logins;

    /** Listens on 127.0.0.1 at the port (0: any free one). */
    public AgeTestServerHost(int port, byte[] video, byte[] file) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        server.createContext("/api/v1/age-test/login", this::login);
        server.createContext("/age-test/video.mp4", ex -> send(ex, 200, "video/mp4", video));
        server.createContext("/age-test/file.bin", ex -> send(ex, 200, "application/octet-stream", file));
        server.start();
    }

    /** The base URL to set as the server address. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int getLogins() {
        return logins;
    }

    public void close() {
        server.stop(0);
    }

    private void login(HttpExchange ex) throws IOException {
        String body = read(ex.getRequestBody());
        String answer;
        if (body.contains("\"mac\"")) {
            logins++;
            answer = "{\"errcode\":0,\"errmsg\":\"OK\"}";
        } else {
            answer = "{\"errcode\":400,\"errmsg\":\"login refused\",\"errdetail\":\"no mac given\"}";
        }
        send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
