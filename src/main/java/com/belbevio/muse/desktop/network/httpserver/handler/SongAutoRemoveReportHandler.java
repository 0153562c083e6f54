/*
 * Handles /api/v1/song/auto-remove/report: reads the body as text, logs it with the path, hands
 * the same string to songAutoDelete on each listener and replies OK.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.util.List;

public class SongAutoRemoveReportHandler extends BaseHttpHandler {

    public SongAutoRemoveReportHandler(Gson gson, HttpRouter router, List<IHttpServerListener> listeners) {
        super(gson, router, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // The body stays an unparsed string here; HttpServerManager's songAutoDelete parses it
        // into AutoDeleteSongRequest when the callback arrives.
        String params = request.getBody().get().toString();
        timber.log.Timber.i("MadHttpServer: %s %s", request.getPath(), params);

        // A failing listener only prints its stack trace; the remaining listeners still get the
        // call, and the reply is OK whatever the outcome.
        for (IHttpServerListener listener: listeners) {
            try {
                listener.songAutoDelete(params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/song/auto-remove/report";
    }
}
