/*
 * Forwards a numeric code report to listeners. It reads the integer "code" and an optional first
 * string from the "args" array, calls codeReport with both on each IHttpServerListener, and then
 * sends the OK response.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CodeReportHandler extends BaseHttpHandler {

    public CodeReportHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, AsyncHttpServerResponse response) throws JSONException {
        Timber.d("MadHttpServer handleRequest %s", session.getPath());

        JSONObjectBody requestBody = (JSONObjectBody) session.getBody();
        JSONObject json = requestBody.get();
        // getInt throws if "code" is missing or cannot be read as an int, ending the request
        // before any listener runs or any reply is sent.
        int code = json.getInt("code");
        for (IHttpServerListener listener : listeners) {
            try {
                // getArgument runs again for each listener and gives the same value each time,
                // since the JSON is not changed between calls.
                listener.codeReport(code, getArgument(json));
            } catch (RemoteException e) {
                Timber.e(e);
            }
        }
        sendOkResponse(response);
    }

    /**
     * Returns the first element of "args" as a String, or "" when "args" is absent, empty or not
     * an array. For example {"args":["x","y"]} gives "x". A non-string first element makes the
     * cast throw; that is swallowed, so the result stays "".
     */
    private String getArgument(JSONObject json) {
        String ret = "";
        try {
            if (json.has("args")) {
                JSONArray jsonArray = json.getJSONArray("args");
                if (jsonArray.length() > 0) {
                    ret = (String) jsonArray.opt(0);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    @Override
    public String getPath() {
        return "/api/v1/code/report";
    }
}
