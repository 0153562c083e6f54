/*
 * Answers a room-close-control request by calling closeRoomCtrlOff on every registered listener
 * and then sending the OK response. A RemoteException from one listener is logged, and the loop
 * moves on to the next listener, so one failing listener neither stops the others nor changes the
 * reply.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import timber.log.Timber;

public class CloseRoomCtrlHandler extends BaseHttpHandler {

    public CloseRoomCtrlHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        Timber.d("MadHttpServer handleRequest %s", request.getPath());
        // With an empty listener list nothing is called, but the OK response is still sent.
        for (IHttpServerListener listener : listeners) {
            try {
                listener.closeRoomCtrlOff();
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/room-close-ctrl/close";
    }
}
