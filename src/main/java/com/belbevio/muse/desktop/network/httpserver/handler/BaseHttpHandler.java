package com.belbevio.muse.desktop.network.httpserver.handler;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpHandler {
    HttpRouter server;
    List<IHttpServerListener> listeners;
    Gson gson;

    public abstract String getPath();

    public abstract void handleRequest(c_2 request, e_2 response) throws JSONException;

    public BaseHttpHandler(Gson gson, HttpRouter server, List<IHttpServerListener> listeners) {
        this.server = server;
        this.gson = gson;
        this.listeners = listeners;
    }

    protected void sendOkResponse(e_2 response) {
        JSONObject json = new JSONObject();
        try {
            json.put("errmsg", "OK");
            json.put("errcode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        response.a(json);
    }
}
