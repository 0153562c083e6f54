package com.belbevio.muse.desktop.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * The box's local settings (prefs "local_config"): the NAS / LAN music server hosts, the venue
 * place and LT server the cloud names, whether gift codes may be entered, and the address of the
 * music server (MLS) the app talks to.
 */
public class LocalConfig {
    private final SharedPreferences prefs;
    private volatile String mlsUrl;

    public LocalConfig(Context context) {
        prefs = context.getSharedPreferences("local_config", Context.MODE_PRIVATE);
    }

    public String getNasHost() {
        return prefs.getString("nas_host", "");
    }

    public String getLanHost() {
        return prefs.getString("lan_host", "");
    }

    public boolean isGiftCodeAllowed() {
        return prefs.getBoolean("gift_code_allowed", false);
    }

    public void setPlace(String place) {
        prefs.edit().putString("place", place).apply();
    }

    public void setLtServer(String name, String ip, int port) {
        prefs.edit().putString("lt_name", name).putString("lt_ip", ip).putInt("lt_port", port).apply();
    }

    /** From now on the app talks to the music server at this address. */
    public void createMlsHttpClient(String url) {
        mlsUrl = url;
    }

    public String getMlsUrl() {
        return mlsUrl;
    }

    /** An address for the music server was set. */
    public boolean isServerRunning() {
        return mlsUrl != null;
    }

    /** The music server takes a connection now (blocks up to a second; not on the main thread). */
    public boolean isServerReachable() {
        String url = mlsUrl;
        if (url == null) {
            return false;
        }
        URI uri = URI.create(url);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 1000);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
