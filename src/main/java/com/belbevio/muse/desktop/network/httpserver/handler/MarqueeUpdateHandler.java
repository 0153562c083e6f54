/*
 * Forwards the request body of the marquee update path, as text, to marqueeUpdate on each
 * registered listener without reading its fields, and then sends the OK response.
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

public class MarqueeUpdateHandler extends BaseHttpHandler {

    public MarqueeUpdateHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, AsyncHttpServerResponse response) {
        // toString gives the body text whatever type it was parsed as; the same string is logged
        // and handed to every listener.
        String body = session.getBody().get().toString();
        Timber.i("MadHttpServer: %s %s", session.getPath(), body);

        for (IHttpServerListener listener : listeners) {
            try {
                // A RemoteException from one listener is logged and the others are still called
                // before the reply is sent.
                listener.marqueeUpdate(body);
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/marquee/update";
    }
}
