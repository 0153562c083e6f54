/*
 * Exercises a controller built from a download source factory and a stream source factory. With
 * playWhileDownload set, a cloud song is requested. Progress reports keyed by its tid keep the
 * controller busy until a complete report with a path caches the song. The test then switches
 * sources both ways and removes the song, checking the listener and EventBus output as one ordered
 * trace.
 */
package com.belbevio.muse.desktop.feature.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.event.EventDeleteSongSuccess;
import com.belbevio.muse.desktop.feature.injection.DownloadMediaSource;
import com.belbevio.muse.desktop.feature.injection.StreamMediaSource;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Routing by playWhileDownload, download reports, the switch both ways, a vanished file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSourceControllerTest {
    /**
     * Listener callbacks and the EventBus delete event land in this one list in arrival order, so
     * the final assertion checks their ordering across both channels.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void routesDownloadsAndSwitchesSources() {
        // The flag is set before the controller exists, and the download source is the one named
        // right after construction.
        FeatureFlags.config.player.playWhileDownload = true;
        MediaSourceController controller =
                new MediaSourceController(DownloadMediaSource::new, StreamMediaSource::new);
        controller.setListener(new PlayerListener() {
            @Override public void onPlaylistChanged() { events.add("playlist"); }
            @Override public void onMediaReady(Media media) { events.add("ready " + media.getPath()); }
            @Override public void onMediaRemoved(Media media, boolean playNext) { events.add("removed"); }
        });
        assertEquals("download", controller.getSourceName());

        Song song = new Song("s1", "Song", null);
        song.tid = "T1";
        song.setInCloud(true);
        // blockingFirst waits for the request's first emission, so the busy state asserted next is
        // the one the request left behind.
        controller.requestMedia(song).blockingFirst();
        assertTrue(controller.isBusy());
        report(controller, 40, null);
        // Only this report carries a path; at 100 it moves the song into the cached list, ends the
        // busy state and produces the "ready" event with this path.
        report(controller, 100, "/sdcard/muse/T1.mp4");
        assertEquals(1, controller.getCached().size());
        assertFalse(controller.isBusy());

        controller.switchSource(false);
        // The stream source then shows one playlist entry and no recent ones; switching back
        // leaves the download source with an empty cache.
        assertEquals("stream", controller.getSourceName());
        assertEquals(1, controller.getPlaylist().size());
        assertEquals(0, controller.getRecent().size());
        controller.switchSource(true);
        assertEquals("download", controller.getSourceName());
        assertEquals(0, controller.getCached().size());

        // Registering only around removeMedia makes the single delete event recorded the one this
        // call posts, with index -1 as the expected list shows.
        EventBus.getDefault().register(this);
        assertTrue(controller.removeMedia(song, true, false));
        EventBus.getDefault().unregister(this);
        assertEquals("", song.getPath());
        assertEquals(0, controller.getPlaylist().size());
        assertEquals("[playlist, ready /sdcard/muse/T1.mp4, playlist, playlist, removed, deleted -1 s1]",
                events.toString());
    }

    @Subscribe
    public void onDeleted(EventDeleteSongSuccess event) {
        events.add("deleted " + event.getIndex() + " " + event.getSong().getMediaId());
    }

    private static void report(MediaSourceController controller, int progress, String path) {
        SongDownloadUpdateRequest update = new SongDownloadUpdateRequest();
        update.tid = "T1";
        update.progress = progress;
        update.path = path;
        controller.updateDownload(update);
    }
}
