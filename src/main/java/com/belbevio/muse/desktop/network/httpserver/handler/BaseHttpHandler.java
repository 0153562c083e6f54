/*
 * Base for route handlers: each subclass returns its route from getPath and does its work in
 * handleRequest, usually by calling each IHttpServerListener in the shared list and then replying
 * through sendOkResponse.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpHandler {
    HttpRouter server;
    /**
     * The constructor keeps the caller's list by reference, so the handler sees listeners added to
     * that list later.
     */
    List<IHttpServerListener> listeners;
    Gson gson;

    public abstract String getPath();

    public abstract void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) throws JSONException;

    public BaseHttpHandler(Gson gson, HttpRouter server, List<IHttpServerListener> listeners) {
        this.server = server;
        this.gson = gson;
        this.listeners = listeners;
    }

    /**
     * Replies with {"errmsg":"OK","errcode":0}; a JSONException is only printed, and the response
     * is sent either way.
     */
    protected void sendOkResponse(AsyncHttpServerResponse response) {
        JSONObject json = new JSONObject();
        try {
            json.put("errmsg", "OK");
            json.put("errcode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        response.send(json);
    }
}
