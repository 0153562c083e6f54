/*
 * Builds HttpDownloadHelper's Retrofit service for a small interface against a loopback
 * HttpServer. It checks that the helper adds its common parameters to each query, that a JSON
 * answer arrives as a map, and that a non-2xx answer reaches RxJava as a Retrofit HttpException.
 * Runs as a plain JUnit test without Robolectric.
 */
package com.pelmezo.miaimedia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The helper's Retrofit service against a loopback base URL, with common query parameters added. */
public class HttpDownloadHelperTest {
    interface Api {
        /**
         * A relative path, resolved against the base ending in /api/, so requests reach
         * /api/coupon/list.
         */
        @GET("coupon/list")
        Observable<Map<String, Object>> list(@Query("page") int page);
    }

    private final List<String> queries = new ArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void serviceCallsTheBaseUrlWithCommonParameters() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", ex -> {
            queries.add(ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery());
            byte[] json = "{\"code\":0,\"count\":2}".getBytes();
            // Only page 1 succeeds; any other page gets a 500 with the same body.
            boolean ok = ex.getRequestURI().getQuery().contains("page=1");
            ex.sendResponseHeaders(ok ? 200 : 500, json.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        HashMap<String, String> common = new HashMap<>();
        common.put("mac", "001122334455");
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        Api api = new HttpDownloadHelper<>(base, Api.class, common).getService();

        Map<String, Object> answer = api.list(1).blockingFirst();
        // Passes only if the converter gives the number as an Integer; a Double 2.0 would not
        // equal it.
        assertEquals(2, answer.get("count"));
        // The common parameter follows the method's own query parameter.
        assertEquals("/api/coupon/list?page=1&mac=001122334455", queries.get(0));
        String error = api.list(2).map(Object::toString).onErrorReturn(e -> "" + ((HttpException) e).code()).blockingFirst();
        assertEquals("500", error);
        assertTrue(queries.get(1).endsWith("page=2&mac=001122334455"));
    }
}
