package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;

import java.util.List;

public class RoomCloseCtrlOpenHandler extends BaseHttpHandler {

    public RoomCloseCtrlOpenHandler(Gson gson, HttpRouter server, List<IHttpServerListener> listeners) {
        super(gson, server, listeners);
    }

    @Override
    public void handleRequest(final c_2 request, final e_2 response) {
        k.a.a_2.a("MadHttpServer handleRequest %s", request.f());

        for (IHttpServerListener listener: listeners) {
            try {
                listener.closeRoomCtrlOn();
            } catch (RemoteException e) {
                k.a.a_2.b(e);
            }
        }

        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/room-close-ctrl/open";
    }
}
