/*
 * Handles /api/v1/song/refresh: takes no payload, calls songRefresh on each listener and replies
 * OK. HttpServerManager turns that callback into onSongRefresh on its own listeners.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.util.List;

public class SongRefreshHandler extends BaseHttpHandler {

    public SongRefreshHandler(Gson gson, HttpRouter router, List<IHttpServerListener> listeners) {
        super(gson, router, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        timber.log.Timber.d("MadHttpServer handleRequest %s", request.getPath());

        // Errors from one listener are printed and skipped, so the reply is OK no matter how many
        // calls failed.
        for (IHttpServerListener listener: listeners) {
            try {
                listener.songRefresh();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/song/refresh";
    }
}
