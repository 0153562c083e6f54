package com.belbevio.muse.localserver;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.belbevio.muse.desktop.IMlsService;
import com.belbevio.muse.desktop.MlsServiceListener;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;

import org.json.JSONObject;

import java.io.File;

import httpserver.Httpserver;
import timber.log.Timber;

/**
 * The app's side of the local music server (MLS): starts and binds MlsService, which runs the
 * server on port 8150, and keeps the server's configuration and last status.
 */
public class LocalServer {
    public static final int PORT = Httpserver.PORT;

    private static String channel;
    private static String type;
    private static boolean enabled;
    private static volatile String status;
    private static volatile LocalServerCallback callback;
    private static Context appContext;

    private static final MlsServiceListener LISTENER = new MlsServiceListener.Stub() {
        @Override
        public void onPairReceived(String first, String second) {
            Timber.d("LocalServer pair %s %s", first, second);
        }

        @Override
        public void onTripleReceived(String first, String second, String third) {
            Timber.d("LocalServer triple %s %s %s", first, second, third);
        }

        @Override
        public void onSongRating(SongRatingInfo songRatingInfo) {
            LocalServerCallback cb = callback;
            if (cb != null) {
                cb.onSongRating(songRatingInfo);
            }
        }

        @Override
        public void onStatus(String str) {
            Timber.i("LocalServer status: %s", str);
            status = str;
            LocalServerCallback cb = callback;
            if (cb != null) {
                cb.onStatus(str);
            }
        }

        @Override
        public void onLsDecrypted(String str, LsDecryptResult lsDecryptResult) {
            LocalServerCallback cb = callback;
            if (cb != null) {
                cb.onLsDecrypted(str, lsDecryptResult);
            }
        }
    };

    /**
     * Registers the listener once bound; a lost service is bound again with a restart.
     */
    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                IMlsService.Stub.asInterface(service).registerListener(LISTENER);
            } catch (RemoteException | NullPointerException e) {
                Timber.e(e, "LocalServer registerListener");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Timber.w("LocalServer service lost, restarting");
            MlsService.rebindLocalServer(appContext, this);
        }
    };

    public static synchronized void start(Context context) {
        MlsService.start(context);
        if (appContext == null) {
            appContext = context.getApplicationContext();
            MlsService.bindLocalServer(appContext, CONNECTION);
        }
    }

    public static void setCallback(LocalServerCallback serverCallback) {
        callback = serverCallback;
    }

    public static String getStatus() {
        return status;
    }

    public static synchronized void reset() {
        channel = null;
        type = null;
        enabled = false;
        status = null;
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
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return paths.toString();
    }
}
