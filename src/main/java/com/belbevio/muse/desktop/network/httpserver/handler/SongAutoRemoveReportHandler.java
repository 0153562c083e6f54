package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;

import java.util.List;

public class SongAutoRemoveReportHandler extends BaseHttpHandler {

    public SongAutoRemoveReportHandler(Gson gson, HttpRouter router, List<IHttpServerListener> listeners) {
        super(gson, router, listeners);
    }

    @Override
    public void handleRequest(c_2 request, e_2 response) {
        String params = request.m().b().toString();
        k.a.a_2.b("MadHttpServer: %s %s", request.f(), params);

        for (IHttpServerListener listener: listeners) {
            try {
                listener.songAutoDelete(params);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/song/auto-remove/report";
    }
}
