/*
 * Drives the MediaPlayer-based engine through Robolectric's ShadowMediaPlayer, whose registered
 * media info sets duration and preparation delay, while time moves by idling the main looper. One
 * test plays a registered file from prepare through a seek to completion. The other checks how
 * setDataSource reports paths that are missing or cannot be opened.
 */
package com.belbevio.muse.desktop.feature.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.feature.be.player.android.AndroidMediaPlayerEngine;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The android.media.MediaPlayer engine, driven through Robolectric's ShadowMediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidMediaPlayerEngineTest {
    @Test
    public void playsALocalFileToItsEnd() throws Exception {
        File song = File.createTempFile("song", ".mp4");
        // Registers a 120 s duration and a 100 ms preparation delay, which is why the looper is
        // idled 100 ms after prepareAsync.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                new ShadowMediaPlayer.MediaInfo(120_000, 100));
        EventLog log = new EventLog();
        BasePlayer player = player(log);
        player.setDataSource("file://" + song.getPath(), (Map<String, String>) null);
        player.setLooping(false);
        player.prepareAsync();
        idle(Duration.ofMillis(100));
        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(30_000);
        idle(Duration.ZERO);
        assertEquals(30_000, player.getCurrentPosition());
        // From 30 s, 90 s remain; idling 91 s passes the end, so completion is posted.
        idle(Duration.ofSeconds(91));
        assertEquals(Arrays.asList("success", "ready", "completion"), log.events);
    }

    @Test
    public void reportsMissingFilesAndUnopenableSources() throws Exception {
        EventLog log = new EventLog();
        BasePlayer player = player(log);
        player.setDataSource("/no/such/song.mp4", (Map<String, String>) null);
        player.setDataSource("http://localhost//no/such/song.mp4", (Map<String, String>) null);
        // A file that exists but has no registered media info ends in "error setDataSource" rather
        // than a not-found event.
        player.setDataSource(File.createTempFile("unknown", ".mp4").getPath(), (Map<String, String>) null);
        assertEquals(Arrays.asList("success", "notFound /no/such/song.mp4",
                "notFound //no/such/song.mp4", "error setDataSource"), log.events);
    }

    private static BasePlayer player(EventLog log) {
        BasePlayer player = new AndroidMediaPlayerEngine(RuntimeEnvironment.getApplication());
        player.setListener(log);
        // The log serves as both listener and init callback, so events from either interface land
        // in one ordered list.
        player.init(log);
        return player;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
