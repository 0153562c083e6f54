/*
 * Runs the whole started app through AppHost to check song recording and sharing. Six songs play
 * through the media shadow with the microphone feature on, and each one sung to its end leaves a
 * recording. Takes under a minute are not kept, and only the four newest are listed in the
 * playlist, where they are never played. Sharing one asks a local HTTP server, set as the app's
 * server URL, to create the record and its QR address. Uploading then fetches a token, sends the
 * converted file and updates the record with the returned file id.
 */
package com.belbevio.muse.desktop.feature.songrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.feature.share.ShareManager;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The started app's recorder: songs clicked and sung to their end leave recordings; those of at
 * least a minute are kept and listed, the newest four only, and never played as songs; one is
 * shared: the cloud (a loopback stand-in at the app's server setting) makes the record and its QR
 * address, the converted file is uploaded with a token and the record updated with the file id.
 */
@RunWith(RobolectricTestRunner.class)
public class SongRecordManagerTest {
    /**
     * Holds each server request as path plus body, with any body containing the token shown as
     * "token", along with the share callback's results. The handler adds under a lock because it
     * runs on the server's threads.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Directory where the kept recordings are expected as .pcm files.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), "muse/record");

    /** The list row showing that text. */
    static View row(ViewGroup list, String text) {
        // Searches each child row for a view with the text and returns the row itself, so the
        // click lands on the list item; no match throws.
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The takes listed in the playlist, each with its file. */
    static List<String> takes(MediaSourceController store) {
        List<String> listed = new ArrayList<>();
        for (Media m : store.getPlaylist()) {
            // Only QueueItem entries are recordings, so ordinary songs are skipped, and each
            // listed take must still have its record file.
            if (m instanceof QueueItem) {
                listed.add(m.getMediaName());
                assertTrue(new File(((QueueItem) m).recordPath).isFile());
            }
        }
        return listed;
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
            File songs = new File(app.getFilesDir(), "songs");
            songs.mkdirs();
            for (int t = 1; t <= 6; t++) {
                File song = new File(songs, "S-song" + t + ".mp4");
                song.createNewFile();
                // Song 1 lasts 59 s and the others 61 s, so exactly one take falls under a minute.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(t == 1 ? 59_000 : 61_000, 0));
            }
            // a box with a microphone: its shipped configuration records and scores
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
            AppHost host = new AppHost();
            ActivityController<MainActivity> c = host.start(null);
            ShareManager share = AppComponent.get().shareManager.get();
            MediaSourceController store = AppComponent.get().mediaSourceController.get();
            SongRecordManager rec = AppComponent.get().songRecordManager.get();
            PlaybackFeature playback = AppComponent.get().playbackFeature.get();

            // six songs clicked in the main screen's fourth tab, each sung to its end: one under a minute
            TraditionMainFragment main = c.get().findFragment(OttLaunchFragment.class).findChildFragment(TraditionMainFragment.class);
            ViewGroup tabs = main.requireView().findViewById(R.id.menu_tab_layout);
            // The tabs are filled in later, so the test waits for a fourth one before clicking it.
            host.runUntil(() -> tabs.getChildCount() > 3, 5000);
            tabs.getChildAt(3).performClick();
            host.run(300);
            RecyclerView list = main.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.page_container)
                    .requireView().findViewById(R.id.list);
            host.runUntil(() -> list.getChildCount() >= 6, 5000);
            // All six rows are clicked first; the loop below waits for each song in turn to be
            // current and playing, then idles its full length so the take ends.
            for (int t = 1; t <= 6; t++) row(list, "song" + t).performClick();
            for (int t = 1; t <= 6; t++) {
                String name = "song" + t;
                host.runUntil(() -> playback.getCurrent() != null && name.equals(playback.getCurrent().getMediaName())
                        && playback.getEngine().isPlaying(), 5000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t == 1 ? 59_000 : 61_000));
            }
            host.run(300);
            assertNull(playback.getCurrent()); // the takes are no songs: none is started
            // Five takes reach a minute (songs 2 to 6), yet only four .pcm files remain: the
            // oldest, song2, is dropped, matching the listed song3 to song6.
            assertEquals(4, dir.list((d, n) -> n.endsWith(".pcm")).length);
            assertEquals(Arrays.asList("song3", "song4", "song5", "song6"), takes(store));

            share.createSongRecord("song6", new ShareManager.SongRecordCallback() {
                public void onSuccess(String id, String recordId, String qr) { calls.add(id + " " + recordId + " " + qr); }
                public void onFailure(String id, String error) { calls.add(error); }
            });
            // The callback receives the song id, the record id r1 and the QR address from the
            // server's reply.
            host.runUntil(() -> calls.contains("song6 r1 http://q/r1"), 5000);

            QueueItem take = null;
            for (Media m : store.getPlaylist()) if ("song6".equals(m.getMediaName())) take = (QueueItem) m;
            // The update carries the take's media id and the server's record id r1, linking the
            // kept take to the shared record before upload.
            QueueItem update = new QueueItem("song6", "S", take.time);
            update.mediaId = take.mediaId;
            update.recordId = "r1";
            rec.updateRecordParams(update);
            rec.uploadRecord("r1");
            host.runUntil(() -> calls.contains("/api/v1/song-record {\"device_record_id\":\"r1\",\"audio_fid\":\"fid-1\"}"), 5000);
            // Expected order: the record is created with the song id, the callback reports it, the
            // token is requested with an empty body and the file is uploaded with the token; the
            // record update with the file id is the fifth call.
            assertEquals(Arrays.asList("/api/v1/song-record {\"song_id\":\"song6\"}", "song6 r1 http://q/r1",
                    "/api/v1/upload/token {}", "/upload token"), calls.subList(0, 4));
            assertEquals("fid-1", take.fileId);
            // After upload, the converted file is removed, while the take's fileId holds the key
            // the server returned.
            assertFalse(new File(take.convertedPath).exists());
            host.run(300);
            assertNull(playback.getCurrent()); // the shared take is asked for again: still no song
            assertEquals(Arrays.asList("song3", "song4", "song5", "song6"), takes(store));

            rec.uploadRecord("r1"); // already taken from the kept list: nothing more is sent
            Thread.sleep(200);
            // Five calls are the four above plus the record update; the second upload adds none.
            assertEquals(5, calls.size());
            c.pause().stop().destroy();
            AppHost.service(new ComponentName(app, HttpServerService.class)).onDestroy();
        } finally {
            cloud.stop(0);
        }
    }
}
