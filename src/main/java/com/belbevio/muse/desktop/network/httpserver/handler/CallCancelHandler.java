package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.d.a.c.a.b_2;
import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import k.a.a_2;

public class CallCancelHandler extends BaseHttpHandler {

    public CallCancelHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(c_2 session, e_2 response) throws JSONException {
        a_2.a("MadHttpServer handleRequest %s", session.f());

        b_2 requestBody = (b_2) session.m();
        JSONObject json = requestBody.c();
        String type = json.getString("type");

        for (IHttpServerListener listener : listeners) {
            try {
                listener.cancelService(type);
            } catch (RemoteException e) {
                a_2.b(e);
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/call/cancel";
    }
}
