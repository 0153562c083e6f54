/*
 * Passes the request body, as a string, to each listener's pubPlayUpdate after logging the path
 * and body, and then replies OK. The body is not parsed here, so its content is checked only by
 * the listeners. A RemoteException from a listener is printed and the loop continues.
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

public class PubPlayUpdateHandler extends BaseHttpHandler {

    public PubPlayUpdateHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        // The listeners receive the toString form of the parsed body, for a JSON object body its
        // JSON text.
        String json = request.getBody().get().toString();
        Timber.i("MadHttpServer: %s %s", request.getPath(), json);
        for (IHttpServerListener listener : listeners) {
            try {
                listener.pubPlayUpdate(json);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/pub-play/update";
    }
}
