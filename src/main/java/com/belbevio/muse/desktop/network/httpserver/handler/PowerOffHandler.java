package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.async.lib.http.server.HttpServerRequest;
import com.async.lib.http.server.HttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import logging.core.Logger2;

public class PowerOffHandler extends BaseHttpHandler {

    public PowerOffHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(HttpServerRequest request, HttpServerResponse response) {
        Logger2.debug("MadHttpServer handleRequest %s", request.getPath());
        for (IHttpServerListener listener : iHttpServerListeners) {
            try {
                listener.powerOff();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/power/off";
    }
}
