/*
 * Runs the thunder engine over the SDK player from FactoryMediaPlayer: one song from data source
 * to completion, and the failure reports. The computation scheduler is replaced by a trampoline,
 * so work scheduled there runs inline during each call. The tear-down resets RxJava's plugins so
 * later tests get the real schedulers back. Engine events are read from EventLog, and SDK-side
 * state from the StubMediaPlayer.
 */
package com.belbevio.muse.desktop.feature.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.player.thunder.ThunderPlayer;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.pelmezo.ktv.player.mediaplayer.video.FactoryMediaPlayer;
import com.pelmezo.ktv.player.mediaplayer.video.StubMediaPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The OG Thunder engine over the vendor SDK stand-in: a song from data source to completion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThunderPlayerTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void playsASongAndMapsTheEvents() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        File song = File.createTempFile("song", ".mp4");
        // The lyrics are registered as GB2312 bytes, and getLyrics must return the same text, so
        // the engine has to decode them in that charset.
        StubMediaPlayer.addMedia(song.getPath(), 120_000, 2, "歌词".getBytes("GB2312"));
        EventLog log = new EventLog();
        BasePlayer player = new ThunderPlayer(RuntimeEnvironment.getApplication());
        player.setListener(log);
        player.init(log);
        StubMediaPlayer sdk = FactoryMediaPlayer.getInstance().getLastPlayer();

        player.setDataSource(song.getPath(), (String) null);
        player.prepareAsync();
        idle();
        player.start();
        idle();
        assertEquals(Arrays.asList("success", "ready", "info 3", "running"), log.events);
        assertTrue(player.isPlaying());

        player.setVolume(0f, 0.6f);
        assertEquals(60, sdk.getVolume());
        // With only the right side audible, 0.6 becomes volume 60 and channel mode 2.
        assertEquals(2, sdk.getAudioChannelMode());
        // both sides audible, below full: both channels
        player.setVolume(0.6f, 0.3f);
        assertEquals(0, sdk.getAudioChannelMode());
        player.seekTo(30_000);
        assertEquals(30_000, player.getCurrentPosition());
        player.selectAudioTrack(1);
        assertEquals(1, sdk.getAudioStream());
        assertEquals(3, player.getTrackCount());
        assertEquals("歌词", player.getLyrics());
        boolean[] pitched = new boolean[1];
        player.setPitch(15, () -> pitched[0] = true);
        idle();
        assertTrue(pitched[0]);
        // A pitch request of 15 ends at 12 in SystemHelper, and the completion callback only runs
        // once the looper is idled.
        assertEquals(12, SystemHelper.getPitch());

        assertTrue(player.pause());
        assertFalse(player.isPlaying());
        player.start();
        // From 30 s, 91 s of idling passes the 120 s duration, so after resuming the last event is
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals("completion", log.events.get(log.events.size() - 1));
    }

    @Test
    public void reportsMissingAndUnplayableFiles() throws Exception {
        EventLog log = new EventLog();
        BasePlayer player = new ThunderPlayer(RuntimeEnvironment.getApplication());
        player.setListener(log);
        player.init(log);
        // A missing path is reported at once as not found, before any prepare.
        player.setDataSource("/no/such/song.mp4", (String) null);
        File broken = File.createTempFile("broken", ".mp4");
        // An empty file with no registered media is accepted as a source; its failure shows only
        // after prepareAsync, as an error event carrying both error codes.
        player.setDataSource(broken.getPath(), (String) null);
        player.prepareAsync();
        idle();
        assertEquals(Arrays.asList("success", "notFound /no/such/song.mp4",
                "error Player onError framework_err:1 impl_err:-1004"), log.events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
