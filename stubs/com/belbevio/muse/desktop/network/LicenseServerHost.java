// Stand-in for the licence server (a host): an HTTP server on loopback that answers every request
// with a refusal ({"errcode":403,...}). It grants no licence to anyone.
package com.belbevio.muse.desktop.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LicenseServerHost {
    static final String REFUSAL = "{\"errcode\":403,\"errmsg\":\"licence refused\"}";

    private final ServerSocket socket;

    /** Listens on 127.0.0.1 at the port (0: any free one). */
    public LicenseServerHost(int port) throws IOException {
        socket = new ServerSocket(port, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "licence-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base URL to set as the server address. */
    public String getUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                in.skip(length);
                byte[] body = REFUSAL.getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }
}
