package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import k.a.a_2;

public class UdiskDisableProgressHandler extends BaseHttpHandler {

    public UdiskDisableProgressHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(c_2 session, e_2 response) {
        String body = session.m().b().toString();
        a_2.b("MadHttpServer: %s %s", session.f(), body);

        for (IHttpServerListener listener : listeners) {
            try {
                listener.updateUdiskDisableProgress(body);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/udisk-disable-progress/update";
    }
}
