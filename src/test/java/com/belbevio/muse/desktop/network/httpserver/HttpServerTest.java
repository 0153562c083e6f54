/*
 * Starts the box's HTTP server the way HttpServerManager starts it, inside Robolectric, and drives
 * it with real HTTP POSTs on loopback. Each test checks both the reply text and which
 * HttpEventListener callbacks fired. The setup builds the manager and registers a dynamic-proxy
 * listener that records every callback as a string. It then binds the Robolectric-built
 * HttpServerService so a bind for it resolves, starts the manager and hands the queued start
 * intent to the service. Each test posts JSON to one or more paths and compares the recorded calls
 * in order. Teardown destroys the service and undoes the global strict-mode flag and Rx scheduler
 * hook that tests may change.
 */
package com.belbevio.muse.desktop.network.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.httpserver.request.UdiskAddSongRequest;
import com.google.gson.Gson;
import com.pelmezo.ktv.player.mediaplayer.video.SongDownloader;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The box's HTTP server started as HttpServerManager starts it, called on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpServerTest {
    /**
     * The reply expected for an accepted request, in the form post returns: status code, a space,
     * then the body.
     */
    private static final String OK = "200 {\"errmsg\":\"OK\",\"errcode\":0}";
    /**
     * Appended from server threads by the proxy listener while the test thread reads it, so a
     * copy-on-write list keeps the two from clashing. Each entry is a String: the bare method name
     * when the method had no arguments, else the name followed by the printed argument list, as in
     * "onRemind[1, 5]".
     */
    private final List<Object> calls = new CopyOnWriteArrayList<>();
    private ServiceController<HttpServerService> service;
    private HttpServerManager manager;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        FeatureConfig config = new FeatureConfig(app);
        // The supplier always returns this one FeatureConfig, and the ApiClient points at its
        // server URL, where nothing on loopback answers.
        manager = HttpServerManagerFactory.newInstance(gson, new CacheDatabase(app, gson),
                () -> config, ApiClient.create(config.getServerUrl()));
        // Every listener method, whatever its name, lands in calls; a proxy gets a null argument
        // array for a no-argument method, which gives the bare name, as in "onCloseRoom".
        manager.addListener((HttpEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{HttpEventListener.class}, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : Arrays.asList(a)))));
        service = Robolectric.buildService(HttpServerService.class).create();
        // Registering the created service's binder makes a bindService for HttpServerService
        // return this instance instead of nothing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HttpServerService.class),
                service.get().onBind(new Intent()));
        manager.start(app);
        // manager.start only queues a start intent on the shadow application; the service runs
        // onStartCommand when the test takes that intent and delivers it here, and the looper idle
        // then runs the main-thread work posted meanwhile.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        service.destroy();
        // These are process-wide, so they are put back for the tests that follow in the same JVM.
        AppConfig.strictMode = false;
        RxJavaPlugins.reset();
    }

    private String post(String path, String body) throws Exception {
        // The port comes from the global FeatureFlags config, the same value the server is started
        // on.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port + path).openConnection();
        c.setDoOutput(true);
        // A 15 s read limit turns a hung server into a failed test; the song-url tests wait
        // through the server's retries inside this window.
        c.setReadTimeout(15000);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        // HttpURLConnection throws from getInputStream for codes of 400 and above, so those
        // replies are read from the error stream.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token, giving e.g. "200 {...}".
            return code + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Builds the room-control body: the JSON {"ticketNo":"T1","timestamp":<ms>} is Base64-encoded
     * with the standard alphabet and sent as the string field "data".
     */
    private static String data(long timestamp) {
        String json = "{\"ticketNo\":\"T1\",\"timestamp\":" + timestamp + "}";
        return "{\"data\":\"" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + "\"}";
    }

    private void expect(String... names) {
        // Compares the whole recorded list, so an extra, missing or reordered callback fails;
        // calling with no names asserts that nothing was reported.
        assertEquals(Arrays.asList((Object[]) names), calls);
    }

    @Test
    public void roomControl() throws Exception {
        long now = System.currentTimeMillis();
        // Each request must be answered before the next is sent, so the callbacks are recorded in
        // path order.
        for (String p : new String[]{"room/open", "room/close", "room/cleanover", "room-close-ctrl/open", "room-close-ctrl/close"}) {
            assertEquals(OK, post("/api/v1/" + p, data(now)));
        }
        // Room open is recorded with an argument list that prints as "[]", while the other four
        // are recorded with no arguments at all.
        expect("onOpenRoom[]", "onCloseRoom", "onCleanRoom", "onCloseRoomCtrlOn", "onCloseRoomCtrlOff");
    }

    @Test
    public void strictModeTakesOnlyAFreshTimestamp() throws Exception {
        // With strict mode on, a timestamp two days old (2 × 86,400,000 ms) is still answered OK,
        // but raises no callback, as the expect() below shows.
        AppConfig.strictMode = true;
        assertEquals(OK, post("/api/v1/room/open", data(System.currentTimeMillis() - 2 * 86400000L)));
        // The space and "!" fall outside the Base64 alphabet, so decoding fails and the request
        // gets a 400 with errcode 400.
        assertTrue(post("/api/v1/room/open", "{\"data\":\"not base64!\"}").startsWith("400 {\"errcode\":400"));
        expect();
        // The same path with a current timestamp goes through and reports once.
        assertEquals(OK, post("/api/v1/room/open", data(System.currentTimeMillis())));
        expect("onOpenRoom[]");
    }

    @Test
    public void powerCallsAlarmsAndScreenContent() throws Exception {
        // Each pair is a path and its JSON body; /qrcode/update is the one path without the
        // /api/v1 prefix.
        String[][] cases = {{"/api/v1/power/off", "{}"}, {"/api/v1/power/reboot", "{}"},
                {"/api/v1/call/oncall", "{\"type\":\"water\"}"}, {"/api/v1/call/cancel", "{\"type\":\"water\"}"},
                {"/api/v1/fire-warning/open", "{}"}, {"/api/v1/fire-warning/close", "{}"},
                {"/api/v1/remind", "{\"type\":1,\"time\":5}"}, {"/qrcode/update", "{\"qrcode\":\"q1\"}"},
                {"/api/v1/erp-qrcode/update", "{\"qrcode\":\"q2\"}"}, {"/api/v1/marquee/update", "{\"text\":\"hi\"}"},
                {"/api/v1/pub-play/update", "{\"list\":[]}"}};
        for (String[] c : cases) {
            assertEquals(OK, post(c[0], c[1]));
        }
        // Only the first nine are compared exactly; the marquee and pub-play callbacks carry
        // parsed objects whose printed form is not fixed here, so only their names are checked.
        assertEquals(Arrays.asList("onPowerOff", "onReboot", "onCallService[water]", "onCancelService[water]",
                "onFireAlarmOn", "onFireAlarmOff", "onRemind[1, 5]", "onUpdateQrcode[q1]", "onErpQrcodeUpdate[q2]"),
                calls.subList(0, 9));
        assertTrue(calls.get(9).toString().startsWith("onMarqueeUpdate[") && calls.get(10).toString().startsWith("onPubPlayUpdate["));
    }

    @Test
    public void localServerReports() throws Exception {
        // These progress reports all get the same body {"progress":50}; only the callback names
        // are checked for them, not their arguments.
        String[] raw = {"init/ready", "db/sync/update", "db/upgrade/update", "disk/search/update",
                "notify/usb-movies", "song/download/update", "song/auto-remove/report", "song/refresh",
                "udisk-disable-progress/update"};
        for (String p : raw) {
            assertEquals(OK, post("/api/v1/" + p, "{\"progress\":50}"));
        }
        assertEquals(OK, post("/api/v1/main-disk/report", "{\"path\":\"/mnt/usb\"}"));
        assertEquals(OK, post("/api/v1/code/report", "{\"code\":7,\"args\":[\"x\"]}"));
        assertEquals(OK, post("/api/v1/udisk/add-song/update", "{\"success\":1,\"code\":3,\"args\":[\"a\"]}"));
        // Matches raw index for index, so calls 0 to 8 belong to these paths and 9 to 11 to the
        // three posts after them.
        String[] names = {"onMlsReady", "onDbSyncUpdate", "onDbUpgradeUpdate", "onDiskSearchUpdate", "onNotifyUsbMovies",
                "onSongDownloadUpdate", "onSongAutoDelete", "onSongRefresh", "onUdiskDisableProgress"};
        for (int i = 0; i < names.length; i++) {
            assertTrue(calls.get(i).toString().startsWith(names[i]));
        }
        // Body fields arrive as plain values: the path string, then code 7 with the single args
        // element printed flat.
        assertEquals("onMainDiskReport[/mnt/usb]", calls.get(9));
        assertEquals("onCodeReport[7, x]", calls.get(10));
        assertTrue(calls.get(11).toString().startsWith("onUdiskAddSong["));
    }

    @Test
    public void badPayloadIsAnswered400() throws Exception {
        // A call without "type" is refused with 400 and the parser's "No value for type" message,
        // and no callback fires.
        assertTrue(post("/api/v1/call/oncall", "{}").startsWith("400 {\"errcode\":400,\"errmsg\":\"No value for type\""));
        expect();
    }

    @Test
    public void songUrl() throws Exception {
        // Turns on the path that asks SongDownloader.vendor for the URL; the lambda always returns
        // code 0 and a fixed loopback URL.
        FeatureFlags.config.thunder.tsService = true;
        SongDownloader.vendor = p -> new DownloadInfo(0, "", "http://127.0.0.1/s.mp4");
        // The reply escapes each "/" in the URL as "\/" and carries url_timeout 6480 beside it.
        assertEquals("200 {\"errcode\":0,\"errmsg\":\"OK\",\"url\":\"http:\\/\\/127.0.0.1\\/s.mp4\",\"url_timeout\":6480}",
                post("/api/v1/song/url/get", "{\"tid\":\"T\",\"song_id\":\"S\"}"));
        // The listener is called after the reply is sent, so the test polls for up to 50 × 20 ms =
        // 1 s before checking.
        for (int i = 0; i < 50 && calls.isEmpty(); i++) Thread.sleep(20);
        expect("onSongUrlGot[S, http://127.0.0.1/s.mp4]");
    }

    @Test
    public void songUrlErrorsAreMappedAfterTwoRetries() throws Exception {
        FeatureFlags.config.thunder.tsService = true;
        AtomicInteger asked = new AtomicInteger();
        // The vendor fails every time with code -3; counting its calls shows three asks, one try
        // plus two retries, before the answer.
        SongDownloader.vendor = p -> { asked.incrementAndGet(); return new DownloadInfo(-3, "data error", null); };
        // Code -3 comes back as errcode 20000012 with the vendor's message, under HTTP 200.
        assertEquals("200 {\"errcode\":20000012,\"errmsg\":\"data error\"}", post("/api/v1/song/url/get", "{\"tid\":\"T\",\"song_id\":\"S\"}"));
        assertEquals(3, asked.get());
        // a body without tid is answered too, after the same retries
        assertEquals("200 {\"errcode\":0,\"errmsg\":\"No value for tid\"}", post("/api/v1/song/url/get", "{\"song_id\":\"S\"}"));
        // Neither failed request reached the listener.
        expect();
    }

    @Test
    public void failedHealthCheckRestartsTheServer() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here the computation scheduler is this TestScheduler, so timed work scheduled on it
        // runs only when the clock is advanced; stop() removes the hook.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Application app = RuntimeEnvironment.getApplication();
        // Starting again after the hook is set makes the manager schedule its periodic check on
        // the test clock.
        manager.start(app);
        // Empties the queue, so the next started service is the one the failed check sends.
        shadowOf(app).clearStartedServices();
        // Advancing 120 s of virtual time runs at once every task due within that span.
        clock.advanceTimeBy(120, TimeUnit.SECONDS); // no cloud server on loopback: the check fails
        Intent restart = shadowOf(app).getNextStartedService();
        // The restart request is told apart from a normal start by its boolean "restart" extra.
        assertTrue(restart.getBooleanExtra("restart", false));
        // Delivered as start id 2 to the same service instance; the POST that follows shows the
        // server answering again after the restart.
        service.withIntent(restart).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OK, post("/api/v1/song/refresh", "{}"));
        expect("onSongRefresh");
    }
}
