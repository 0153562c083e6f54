/*
 * Turns a request on the fire-warning close path into a fireAlarmOff call on each registered
 * listener. The body is not read, and the OK response is sent after all listeners have been
 * called.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import timber.log.Timber;

public class FireWarningCloseHandler extends BaseHttpHandler {

    public FireWarningCloseHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, AsyncHttpServerResponse response) {
        Timber.d("MadHttpServer handleRequest %s", session.getPath());

        for (IHttpServerListener listener : listeners) {
            try {
                // A RemoteException from one listener is logged and does not stop the others; with
                // no listeners the request is simply acknowledged.
                listener.fireAlarmOff();
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }

        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/fire-warning/close";
    }
}
