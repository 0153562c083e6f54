package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.async.lib.http.body.JsonBody;
import com.async.lib.http.server.HttpServerRequest;
import com.async.lib.http.server.HttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.common.codec.PayloadCodec;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import logging.core.Logger2;

public class OpenRoomHandler extends BaseHttpHandler {

    private static class OpenRoomData {
        private final String ticketNo = "";
        private final long timestamp = 0;

        @Override
        public String toString() {
            return "OpenRoomData{" +
                    "ticket_no='" + ticketNo + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    public OpenRoomHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(HttpServerRequest request, HttpServerResponse response) {
        Logger2.debug("MadHttpServer handleRequest %s", request.getPath());
        try {
            String b64Data = ((JsonBody) request.getBody()).getJson().getString("data");

            OpenRoomData openRoomData = gson.fromJson(PayloadCodec.decode(b64Data), OpenRoomData.class);
            if (isRoomOpenAllowed(openRoomData)) {
                Logger2.debug("OpenRoomHandler data: %s", openRoomData.toString());
                for (IHttpServerListener listener : iHttpServerListeners) {
                    try {
                        listener.openRoom("");
                    } catch (RemoteException e) {
                        Logger2.error(e);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.warn(e, "OpenRoomHandler error");
        }
        sendOkResponse(response);
    }

    private boolean isRoomOpenAllowed(OpenRoomData data) {
        return !AppConfig.strictMode || (data != null && Math.abs(System.currentTimeMillis() - data.timestamp) <= 24 * 60 * 60 * 1000L);
    }

    @Override
    public String getPath() {
        return "/api/v1/room/open";
    }

}
