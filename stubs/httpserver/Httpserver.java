// Stand-in for the Go library "httpserver" (the local music server, MLS, a gomobile binding):
// serves HTTP on 127.0.0.1:8150 on the calling thread and answers every request with its state
// as JSON (mac, root path, mounted disks); on a U-disk mount it asks the terminal to convert the
// disk's .mkv files (to .mp4 beside them) when the terminal offers conversion. It keeps no song
// ratings, so getRating gives null. A later start in the same JVM takes the port over; the
// system property httpserver.port (tests) serves on another port.
package httpserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Httpserver {
    public static final int PORT = 8150;
    private static volatile TerminalInvoker terminal;
    private static final Map<String, String> disks = new LinkedHashMap<>();

    public static String getVersion() {
        return "stand-in";
    }

    public static void initConfigAndStartHttpServer(TerminalInvoker invoker) {
        synchronized (disks) {
            disks.clear();
            try {
                JSONObject paths = new JSONObject(invoker.getDiskPathString());
                for (Iterator<String> it = paths.keys(); it.hasNext(); ) {
                    String name = it.next();
                    disks.put(name, paths.getString(name));
                }
            } catch (JSONException ignored) {
            }
        }
        terminal = invoker;
        // One server per JVM, like one per process on a device: a new start (e.g. a new app in the
        // same test JVM, under another class loader) takes the port over from the last one.
        Object last = System.getProperties().get(Httpserver.class.getName());
        if (last instanceof ServerSocket) {
            try {
                ((ServerSocket) last).close();
            } catch (IOException ignored) {
            }
        }
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("httpserver.port", PORT)), 50);
            System.getProperties().put(Httpserver.class.getName(), server);
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    answer(client);
                } catch (IOException ignored) {
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // request line and headers are read and not used
        }
        String body;
        try {
            synchronized (disks) {
                body = new JSONObject().put("errcode", 0).put("errmsg", "OK")
                        .put("mac", terminal.getMac()).put("root", terminal.getRootPath())
                        .put("disks", new JSONObject(disks)).toString();
            }
        } catch (JSONException e) {
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    public static void onDeviceMount(String path, String name) {
        synchronized (disks) {
            disks.put(name, path);
        }
        TerminalInvoker invoker = terminal;
        File[] files = new File(path).listFiles();
        if (invoker == null || files == null || !invoker.isSupportUdiskFormatConvert()) {
            return;
        }
        for (File file : files) {
            String src = file.getPath();
            if (src.endsWith(".mkv")) {
                invoker.formatConvert(".mkv", src, src.substring(0, src.length() - 4) + ".mp4");
            }
        }
    }

    public static void onDeviceUnMount(String path) {
        synchronized (disks) {
            disks.values().remove(path);
        }
    }

    public static Rating getRating(String songId, long mediaType) {
        return null;
    }
}
