/*
 * Handles a room-open request whose JSON object body carries a field "data". That field is decoded
 * by PayloadCodec and parsed by Gson into OpenRoomData. If the result passes isRoomOpenAllowed,
 * every listener gets openRoom; otherwise no listener is called, but the reply is still OK. Any
 * failure while reading, decoding or parsing is rethrown as IllegalArgumentException, so in that
 * case handleRequest sends no OK itself.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.os.RemoteException;

import com.koushikdutta.async.http.body.JSONObjectBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.common.util.PayloadCodec;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;

import java.util.List;

import timber.log.Timber;

public class OpenRoomHandler extends BaseHttpHandler {

    /**
     * Gson target for the decoded payload. A field the JSON omits keeps its initial value, "" or
     * 0.
     */
    private static class OpenRoomData {
        private String ticketNo = "";
        private long timestamp = 0;

        @Override
        public String toString() {
            return "OpenRoomData{" +
                    "ticket_no='" + ticketNo + '\'' +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    public OpenRoomHandler(Gson gson, HttpRouter httpServer, List<IHttpServerListener> iHttpServerListeners) {
        super(gson, httpServer, iHttpServerListeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        Timber.d("MadHttpServer handleRequest %s", request.getPath());
        try {
            // If the body was not parsed as a JSON object the cast throws ClassCastException, and
            // a missing "data" key makes getString throw; both end in the catch below.
            String b64Data = ((JSONObjectBody) request.getBody()).get().getString("data");

            OpenRoomData openRoomData = gson.fromJson(PayloadCodec.decode(b64Data), OpenRoomData.class);
            if (isRoomOpenAllowed(openRoomData)) {
                Timber.d("OpenRoomHandler data: %s", openRoomData.toString());
                for (IHttpServerListener listener : listeners) {
                    // RemoteException is caught per listener here, so it never reaches the outer
                    // catch and cannot turn the request into an error.
                    try {
                        // The ticket number from the payload is not passed on; every listener
                        // receives an empty string.
                        listener.openRoom("");
                    } catch (RemoteException e) {
                        Timber.e(e);
                    }
                }
            }

        } catch (Exception e) {
            Timber.w(e, "OpenRoomHandler error");
            // answered by the router as a bad request (400)
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        sendOkResponse(response);
    }

    /**
     * With strictMode off every request passes, even a null payload. In strict mode the timestamp,
     * in milliseconds, must lie within 86,400,000 ms (24 hours) of the device clock in either
     * direction. For example, a timestamp 25 hours old differs by 90,000,000 and is refused, and
     * so is a missing timestamp, which stays 0.
     */
    private boolean isRoomOpenAllowed(OpenRoomData data) {
        return !AppConfig.strictMode || (data != null && Math.abs(System.currentTimeMillis() - data.timestamp) <= 24 * 60 * 60 * 1000L);
    }

    @Override
    public String getPath() {
        return "/api/v1/room/open";
    }

}
