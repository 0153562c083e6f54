/*
 * Reads two integer fields, type and time, from a JSON object body, passes them to each listener's
 * remind and then replies OK. Both fields are parsed before any listener is called, so a bad body
 * reaches no listener. The resulting JSONException is thrown to the caller, and no reply is sent
 * here.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.koushikdutta.async.http.body.JSONObjectBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RemindHandler extends BaseHttpHandler {

    public RemindHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) throws JSONException {
        JSONObject json = ((JSONObjectBody) request.getBody()).get();
        // Android's getInt also coerces other values: {"type":"2"} gives 2, and a fractional 2.9
        // is truncated to 2. A missing key or a non-numeric string throws JSONException.
        int type = json.getInt("type");
        int time = json.getInt("time");
        Timber.i("MadHttpServer: %s type:%d, time:%d", request.getPath(), type, time);
        // Each listener gets the same pair, and a RemoteException from one listener does not stop
        // the rest.
        for (IHttpServerListener listener : listeners) {
            try {
                listener.remind(type, time);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/remind";
    }
}
