/*
 * Handles /api/v1/room-close-ctrl/open: it ignores the body, calls closeRoomCtrlOn on every
 * listener and replies OK. In HttpServerManager that callback becomes onCloseRoomCtrlOn on each
 * HttpEventListener.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;

import java.util.List;

public class RoomCloseCtrlOpenHandler extends BaseHttpHandler {

    public RoomCloseCtrlOpenHandler(Gson gson, HttpRouter server, List<IHttpServerListener> listeners) {
        super(gson, server, listeners);
    }

    @Override
    public void handleRequest(final AsyncHttpServerRequest request, final AsyncHttpServerResponse response) {
        timber.log.Timber.d("MadHttpServer handleRequest %s", request.getPath());

        // A RemoteException from one listener is logged with Timber and the loop moves on, so
        // later listeners still run and the client still gets OK.
        for (IHttpServerListener listener: listeners) {
            try {
                listener.closeRoomCtrlOn();
            } catch (RemoteException e) {
                timber.log.Timber.e(e);
            }
        }

        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/room-close-ctrl/open";
    }
}
