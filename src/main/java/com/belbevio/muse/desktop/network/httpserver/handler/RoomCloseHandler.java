package com.belbevio.muse.desktop.network.httpserver.handler;

import android.app.AlarmManager;
import android.os.RemoteException;

import com.d.a.c.a.b_2;
import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;
import com.google.gson.Gson;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.common.util.PayloadCodec;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import org.json.JSONObject;

import k.a.a_2;

public class RoomCloseHandler extends BaseHttpHandler {

    public RoomCloseHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(c_2 session, e_2 response) {
        a_2.a("MadHttpServer handleRequest %s", session.f());

        try {
            b_2 requestBody = (b_2) session.m();
            JSONObject json = requestBody.c();
            String data = json.getString("data");
            CloseRoomData closeRoomData = gson.fromJson(PayloadCodec.decode(data), CloseRoomData.class);
            if (isCloseAllowed(closeRoomData)) {
                a_2.a("OpenRoomHandler data: %s", closeRoomData.toString());

                for (IHttpServerListener listener : listeners) {
                    try {
                        listener.closeRoom();
                    } catch (RemoteException e) {
                        a_2.b(e);
                    }
                }
            }
        } catch (Exception e) {
            a_2.d(e, "OpenRoomHandler error");
        }
        sendOkResponse(response);
    }

    private boolean isCloseAllowed(CloseRoomData closeRoomData) {
        return !AppConfig.checkRoomTimestamp || (closeRoomData != null && Math.abs(System.currentTimeMillis() - closeRoomData.timestamp) < AlarmManager.INTERVAL_DAY);
    }

    @Override
    public String getPath() {
        return "/api/v1/room/close";
    }

    private static class CloseRoomData {
        // filled in from the JSON payload
        private long timestamp;

        private CloseRoomData() {
        }

        @Override
        public String toString() {
            return "CloseRoomData{" +
                    "timestamp=" + timestamp +
                    '}';
        }
    }
}
