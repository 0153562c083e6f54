/*
 * Closes the room on request. It decodes the "data" field of the JSON body with PayloadCodec, maps
 * the result to CloseRoomData with Gson, and calls closeRoom on each listener only when
 * isCloseAllowed accepts it. Any exception while reading or decoding is logged as a warning, and
 * the OK response is sent whether or not the close went ahead.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import android.app.AlarmManager;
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

import org.json.JSONObject;

import timber.log.Timber;

public class RoomCloseHandler extends BaseHttpHandler {

    public RoomCloseHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, AsyncHttpServerResponse response) {
        Timber.d("MadHttpServer handleRequest %s", session.getPath());

        // One try covers the cast, the "data" lookup, decoding and Gson parsing. If any of them
        // fails, the listeners are skipped but the OK response below is still reached.
        try {
            JSONObjectBody requestBody = (JSONObjectBody) session.getBody();
            JSONObject json = requestBody.get();
            String data = json.getString("data");
            CloseRoomData closeRoomData = gson.fromJson(PayloadCodec.decode(data), CloseRoomData.class);
            if (isCloseAllowed(closeRoomData)) {
                Timber.d("OpenRoomHandler data: %s", closeRoomData.toString());

                for (IHttpServerListener listener : listeners) {
                    try {
                        listener.closeRoom();
                    } catch (RemoteException e) {
                        Timber.e(e);
                    }
                }
            }
        } catch (Exception e) {
            Timber.w(e, "OpenRoomHandler error");
        }
        sendOkResponse(response);
    }

    private boolean isCloseAllowed(CloseRoomData closeRoomData) {
        // When AppConfig.checkRoomTimestamp is false, every request passes, even with null data.
        // Otherwise the timestamp must lie less than AlarmManager.INTERVAL_DAY (86,400,000 ms)
        // from now in either direction. For example, one stamped 2 hours ago differs by 7,200,000
        // and passes, while one 25 hours ahead differs by 90,000,000 and is refused.
        return !AppConfig.checkRoomTimestamp || (closeRoomData != null && Math.abs(System.currentTimeMillis() - closeRoomData.timestamp) < AlarmManager.INTERVAL_DAY);
    }

    @Override
    public String getPath() {
        return "/api/v1/room/close";
    }

    /**
     * Holds only the timestamp that Gson sets from the decoded payload; Gson can build it through
     * the private no-argument constructor.
     */
    private static class CloseRoomData {
        // filled in from the JSON payload
        private long timestamp;

        private CloseRoomData() {
        }

        @Override
        public String toString() {
            return "CloseRoomData{" +
                    "timestamp=" + timestamp +
                    '}';
        }
    }
}
