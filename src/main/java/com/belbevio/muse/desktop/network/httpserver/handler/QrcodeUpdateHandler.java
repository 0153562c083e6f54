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

import logging.core.Logger2;

public class QrcodeUpdateHandler extends BaseHttpHandler {

    public QrcodeUpdateHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(HttpServerRequest request, HttpServerResponse response) throws JSONException {
        String qrcode = ((JsonBody) request.getBody()).getJson().getString("qrcode");
        Logger2.info("MadHttpServer: %s qrcode:%s", request.getPath(), qrcode);
        for (IHttpServerListener listener : iHttpServerListeners) {
            try {
                listener.updateQrcode(qrcode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/qrcode/update";
    }
}
