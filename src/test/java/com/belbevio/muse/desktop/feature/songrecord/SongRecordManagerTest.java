package com.belbevio.muse.desktop.feature.songrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.share.ShareManager;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The started app's recorder: recordings of at least a minute are kept and listed, the newest
 * four only; one is shared: the cloud (a loopback stand-in at the app's server setting) makes the
 * record and its QR address, the converted file is uploaded with a token and the record updated
 * with the file id.
 */
@RunWith(RobolectricTestRunner.class)
public class SongRecordManagerTest {
    final List<String> calls = new ArrayList<>();
    final File dir = new File(Environment.getExternalStorageDirectory(), "muse/record");

    void sing(SongRecordManager rec, String name, long time, int seconds) {
        rec.startSave(name, "S", time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        rec.stopSave();
    }

    void answer(HttpServer cloud, String path, String json) {
        cloud.createContext(path, ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (calls) {
                calls.add(path + " " + (body.contains("tok1") ? "token" : body));
            }
            ex.sendResponseHeaders(200, json.length());
            ex.getResponseBody().write(json.getBytes());
            ex.close();
        });
    }

    @Test
    public void keepsLongTakesAndSharesOne() throws Exception {
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer(cloud, "/api/v1/upload/token", "{\"errcode\":0,\"uptoken\":\"tok1\"}");
        answer(cloud, "/upload", "{\"key\":\"fid-1\",\"hash\":\"h\"}");
        answer(cloud, "/api/v1/song-record", "{\"errcode\":0,\"device_record_id\":\"r1\",\"qrcode\":\"http://q/r1\"}");
        cloud.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("feature_config", Context.MODE_PRIVATE).edit()
                    .putString("server_url", "http://127.0.0.1:" + cloud.getAddress().getPort() + "/").commit();
            // the setting is there when the box starts: the app's client is made from it
            AppComponent.get().apiClient = dagger.internal.DoubleCheck.lazy(() -> ApiClient.create(AppComponent.get().featureConfig.get().getServerUrl()));
            AppHost host = new AppHost();
            ActivityController<MainActivity> c = host.start(null);
            ShareManager share = AppComponent.get().shareManager.get();
            MediaSourceController store = AppComponent.get().mediaSourceController.get();
            SongRecordManager rec = AppComponent.get().songRecordManager.get();

            sing(rec, "short", 1000, 59);
            for (int t = 1; t <= 5; t++) sing(rec, "song" + t, 2000 + t, 61);
            assertEquals(Arrays.asList("rec_2002.pcm", "rec_2003.pcm", "rec_2004.pcm", "rec_2005.pcm"),
                    Arrays.asList(dir.list((d, n) -> n.endsWith(".pcm"))).stream().sorted().collect(java.util.stream.Collectors.toList()));
            List<String> listed = new ArrayList<>();
            for (Media m : store.getPlaylist()) if (m instanceof QueueItem) listed.add(m.getMediaName());
            assertEquals(Arrays.asList("song2", "song3", "song4", "song5"), listed);

            share.createSongRecord("song5", new ShareManager.SongRecordCallback() {
                public void onSuccess(String id, String recordId, String qr) { calls.add(id + " " + recordId + " " + qr); }
                public void onFailure(String id, String error) { calls.add(error); }
            });
            host.runUntil(() -> calls.contains("song5 r1 http://q/r1"), 5000);

            QueueItem take = null;
            for (Media m : store.getPlaylist()) if ("song5".equals(m.getMediaName())) take = (QueueItem) m;
            QueueItem update = new QueueItem("song5", "S", take.time);
            update.mediaId = take.mediaId;
            update.recordId = "r1";
            rec.updateRecordParams(update);
            rec.uploadRecord("r1");
            host.runUntil(() -> calls.contains("/api/v1/song-record {\"device_record_id\":\"r1\",\"audio_fid\":\"fid-1\"}"), 5000);
            assertEquals(Arrays.asList("/api/v1/song-record {\"song_id\":\"song5\"}", "song5 r1 http://q/r1",
                    "/api/v1/upload/token {}", "/upload token"), calls.subList(0, 4));
            assertEquals("fid-1", take.fileId);
            assertFalse(new File(dir, "rec_2005.wav").exists());

            rec.uploadRecord("r1"); // already taken from the kept list: nothing more is sent
            Thread.sleep(200);
            assertEquals(5, calls.size());
            c.pause().stop().destroy();
            AppHost.service(new ComponentName(app, HttpServerService.class)).onDestroy();
        } finally {
            cloud.stop(0);
        }
    }
}
