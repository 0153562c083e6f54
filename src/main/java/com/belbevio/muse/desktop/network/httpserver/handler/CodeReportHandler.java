package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.d.a.c.a.b_2;
import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import k.a.a_2;

public class CodeReportHandler extends BaseHttpHandler {

    public CodeReportHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(c_2 session, e_2 response) throws JSONException {
        a_2.a("MadHttpServer handleRequest %s", session.f());

        b_2 requestBody = (b_2) session.m();
        JSONObject json = requestBody.c();
        int code = json.getInt("code");
        for (IHttpServerListener listener : listeners) {
            try {
                listener.codeReport(code, getArgument(json));
            } catch (RemoteException e) {
                a_2.b(e);
            }
        }
        sendOkResponse(response);
    }

    private String getArgument(JSONObject json) {
        String ret = "";
        try {
            if (json.has("args")) {
                JSONArray jsonArray = json.getJSONArray("args");
                if (jsonArray.length() > 0) {
                    ret = (String) jsonArray.opt(0);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    @Override
    public String getPath() {
        return "/api/v1/code/report";
    }
}
