/*
 * Handles requests on the on-call path. It takes the "type" string from the JSON body, gives it to
 * callService on each registered IHttpServerListener in list order, and acknowledges with the OK
 * response once the loop ends.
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

public class CallOnHandler extends BaseHttpHandler {

    public CallOnHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, AsyncHttpServerResponse response) throws JSONException {
        Timber.d("MadHttpServer handleRequest %s", session.getPath());

        // This cast only succeeds when the request body was parsed as a JSON object; otherwise it
        // throws before any listener runs.
        JSONObjectBody requestBody = (JSONObjectBody) session.getBody();
        JSONObject json = requestBody.get();
        // If "type" is absent, getString throws JSONException out of handleRequest, so listeners
        // are skipped and no OK is sent here.
        String type = json.getString("type");

        for (IHttpServerListener listener : listeners) {
            try {
                // Each listener is tried on its own: a RemoteException is logged and the next
                // listener still gets the call.
                listener.callService(type);
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/call/oncall";
    }
}
