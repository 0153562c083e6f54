/*
 * Reads the field "qrcode" from a JSON object body, hands it to each listener's updateQrcode and
 * then replies OK. This route, unlike most of the others here, does not sit under /api/v1. A
 * RemoteException from a listener is printed, and the other listeners are still called.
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

import timber.log.Timber;

public class QrcodeUpdateHandler extends BaseHttpHandler {

    public QrcodeUpdateHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) throws JSONException {
        // This runs before any listener call, so a non-JSON body (ClassCastException) or a missing
        // key (JSONException) leaves the method with no listener called and no reply sent from
        // here.
        String qrcode = ((JSONObjectBody) request.getBody()).get().getString("qrcode");
        Timber.i("MadHttpServer: %s qrcode:%s", request.getPath(), qrcode);
        for (IHttpServerListener listener : listeners) {
            try {
                listener.updateQrcode(qrcode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/qrcode/update";
    }
}
