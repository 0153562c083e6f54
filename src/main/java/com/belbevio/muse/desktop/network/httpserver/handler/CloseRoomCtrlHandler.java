package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.async.lib.http.server.HttpServerRequest;
import com.async.lib.http.server.HttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import logging.core.Logger2;

public class CloseRoomCtrlHandler extends BaseHttpHandler {

    public CloseRoomCtrlHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(HttpServerRequest request, HttpServerResponse response) {
        Logger2.debug("MadHttpServer handleRequest %s", request.getPath());
        for (IHttpServerListener listener : iHttpServerListeners) {
            try {
                listener.closeRoomCtrlOff();
            } catch (RemoteException e) {
                Logger2.error(e);
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/room-close-ctrl/close";
    }
}
