package com.belbevio.muse.localserver;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import httpserver.Httpserver;

/**
 * The app's side of the local music server (MLS): starts MlsService, which runs the server on port
 * 8150, and keeps the server's configuration. Its reports reach the app through ServiceFeature's
 * binding.
 */
public class LocalServer {
    public static final int PORT = Httpserver.PORT;

    private static String channel;
    private static String type;
    private static boolean enabled;

    public static void start(Context context) {
        MlsService.start(context);
    }

    public static synchronized void reset() {
        channel = null;
        type = null;
        enabled = false;
    }

    public static synchronized void setConfig(String serverChannel, String serverType, boolean serverEnabled) {
        channel = serverChannel;
        type = serverType;
        enabled = serverEnabled;
    }

    public static String getVersion() {
        return Httpserver.getVersion();
    }

    public static String getAddress() {
        return "http://localhost:" + PORT;
    }

    public static String getRootPath() {
        return new File(Environment.getExternalStorageDirectory(), "MuseLocalServer").getPath();
    }

    /**
     * The secondary storages the system names, as {"name":"path"} JSON; "{}" when there are none.
     */
    public static String getExternalDevicePaths() {
        JSONObject paths = new JSONObject();
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            for (String path : secondary.split(":")) {
                try {
                    paths.put(new File(path).getName(), path);
                } catch (JSONException ignored) {
                }
            }
        }
        return paths.toString();
    }
}
