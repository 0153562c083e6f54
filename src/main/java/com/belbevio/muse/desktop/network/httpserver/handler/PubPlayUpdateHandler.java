package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.async.lib.http.server.HttpServerRequest;
import com.async.lib.http.server.HttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import logging.core.Logger2;

public class PubPlayUpdateHandler extends BaseHttpHandler {

    public PubPlayUpdateHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(HttpServerRequest request, HttpServerResponse response) {
        String json = request.getBody().get().toString();
        Logger2.info("MadHttpServer: %s %s", request.getPath(), json);
        for (IHttpServerListener listener : iHttpServerListeners) {
            try {
                listener.pubPlayUpdate(json);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/pub-play/update";
    }
}
