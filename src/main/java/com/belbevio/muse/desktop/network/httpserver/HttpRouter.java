package com.belbevio.muse.desktop.network.httpserver;

import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.network.httpserver.handler.*;
import com.google.gson.Gson;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import timber.log.Timber;

/**
 * The box's own HTTP server ("MadHttpServer"): AndroidAsync on the configured address and port,
 * each handler's path taken by POST. The handlers call the listeners.
 */
public class HttpRouter {
    private static HttpRouter listening;

    private final AsyncServer asyncServer = new AsyncServer("MadHttpServer");
    private final AsyncHttpServer httpServer = new AsyncHttpServer();
    private final HttpServerConfig config;

    public HttpRouter(HttpServerConfig config, List<IHttpServerListener> listeners) {
        this.config = config;
        Gson gson = new Gson();
        BaseHttpHandler[] handlers = {
                new CallCancelHandler(gson, this, listeners), new CallOnHandler(gson, this, listeners),
                new CloseRoomCtrlHandler(gson, this, listeners), new CodeReportHandler(gson, this, listeners),
                new DbSyncUpdateHandler(gson, this, listeners), new DbUpgradeUpdateHandler(gson, this, listeners),
                new DiskSearchUpdateHandler(gson, this, listeners), new ErpQrcodeUpdateHandler(gson, this, listeners),
                new FireWarningCloseHandler(gson, this, listeners), new FireWarningOpenHandler(gson, this, listeners),
                new InitReadyHandler(gson, this, listeners), new MainDiskReportHandler(gson, this, listeners),
                new MarqueeUpdateHandler(gson, this, listeners), new NotifyUsbMoviesHandler(gson, this, listeners),
                new OpenRoomHandler(gson, this, listeners), new PowerOffHandler(gson, this, listeners),
                new PubPlayUpdateHandler(gson, this, listeners), new QrcodeUpdateHandler(gson, this, listeners),
                new RebootHandler(gson, this, listeners), new RemindHandler(gson, this, listeners),
                new RoomCleanoverHandler(gson, this, listeners), new RoomCloseCtrlOpenHandler(gson, this, listeners),
                new RoomCloseHandler(gson, this, listeners), new SongAutoRemoveReportHandler(gson, this, listeners),
                new SongDownloadUpdateHandler(gson, this, listeners), new SongRefreshHandler(gson, this, listeners),
                new SongUrlHandler(gson, this, listeners), new UdiskAddSongHandler(gson, this, listeners),
                new UdiskDisableProgressHandler(gson, this, listeners)};
        for (BaseHttpHandler handler : handlers) {
            httpServer.post(handler.getPath(), (request, response) -> handle(handler, request, response));
        }
    }

    /**
     * One box server per process, on the one port: a router of this process still listening (its
     * service never destroyed) gives the port up first. A port that cannot be taken throws.
     */
    public void start() throws IOException {
        Timber.i("MadHttpServer listen %s:%d", config.host, config.port);
        synchronized (HttpRouter.class) {
            if (listening != null && listening != this) {
                listening.stop();
            }
            if (asyncServer.listen(InetAddress.getByName(config.host), config.port, httpServer.getListenCallback()) == null) {
                throw new IOException("MadHttpServer cannot listen on " + config.host + ":" + config.port);
            }
            listening = this;
        }
    }

    /** Returns once the socket is closed, so a new server can take the port at once. */
    public void stop() {
        httpServer.stop();
        asyncServer.stop();
        synchronized (HttpRouter.class) {
            if (listening == this) {
                listening = null;
            }
        }
    }

    /** A body the handler cannot read (not JSON, or a field missing) is answered 400. */
    private void handle(BaseHttpHandler handler, AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        try {
            handler.handleRequest(request, response);
        } catch (JSONException | RuntimeException e) {
            Timber.w(e, "MadHttpServer bad request %s", request.getPath());
            JSONObject json = new JSONObject();
            try {
                json.put("errcode", 400);
                json.put("errmsg", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
            }
            response.code(400);
            response.send(json);
        }
    }

    /** Song URLs come from the Thunder SDK's downloader, so only while the Thunder service is on. */
    public boolean isDownloadEnabled() {
        return FeatureFlags.config.thunder.tsService;
    }

    public boolean isH265() {
        return FeatureFlags.config.thunder.isH265;
    }

    public int getResolution() {
        return FeatureFlags.config.thunder.downloadResolution;
    }

    /** The song vendor answered "data error" (DownloadInfo code -3) for a song URL. */
    public void onDownloadDataError() {
        Timber.w("MadHttpServer: song download data error");
    }
}
