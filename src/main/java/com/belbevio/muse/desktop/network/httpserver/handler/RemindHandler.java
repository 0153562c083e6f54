package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.async.lib.http.body.JsonBody;
import com.async.lib.http.server.HttpServerRequest;
import com.async.lib.http.server.HttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger2;

public class RemindHandler extends BaseHttpHandler {

    public RemindHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(HttpServerRequest request, HttpServerResponse response) throws JSONException {
        JSONObject json = ((JsonBody) request.getBody()).getJson();
        int type = json.getInt("type");
        int time = json.getInt("time");
        Logger2.info("MadHttpServer: %s type:%d, time:%d", request.getPath(), type, time);
        for (IHttpServerListener listener : iHttpServerListeners) {
            try {
                listener.remind(type, time);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/remind";
    }
}
