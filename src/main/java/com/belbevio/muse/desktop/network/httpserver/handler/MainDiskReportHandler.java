/*
 * Passes the "path" string from a JSON body to mainDiskReport on each registered listener after
 * logging the whole body, then sends the OK response.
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

public class MainDiskReportHandler extends BaseHttpHandler {

    public MainDiskReportHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, AsyncHttpServerResponse response) throws JSONException {
        // This cast requires a body parsed as a JSON object and throws otherwise, before anything
        // is logged.
        JSONObjectBody requestBody = (JSONObjectBody) session.getBody();
        JSONObject json = requestBody.get();
        Timber.i("MadHttpServer: %s %s", session.getPath(), json.toString());

        for (IHttpServerListener listener : listeners) {
            try {
                // "path" is read inside the loop and only RemoteException is caught. A missing
                // "path" therefore throws out of handleRequest at the first listener, skipping the
                // rest and the OK response. With an empty listener list the key is never read and
                // OK is still sent.
                listener.mainDiskReport(json.getString("path"));
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
        sendOkResponse(response);
    }

    @Override
    public String getPath() {
        return "/api/v1/main-disk/report";
    }
}
