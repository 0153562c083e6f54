/*
 * Holds media that are requested while still in the cloud in a map keyed by tid until a download
 * report reaches 100. It then sets the media's path, clears its cloud flag, adds it to the cached
 * list if find does not already locate it, tells the listener, and posts an event when it is a
 * Song. Media that are not in the cloud go to the listener at once. The map and the cached list
 * are touched only under this object's lock; listener and event calls happen outside it.
 */
package com.belbevio.muse.desktop.feature.injection;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.event.EventDownloadSongSuccess;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud source: a requested song that is only in the cloud waits for the local server to
 * download it; the server's download reports (updateDownload) make it playable, put it in the
 * cached list and tell the song lists (EventDownloadSongSuccess).
 */
public class DownloadMediaSource extends BaseMediaSource {
    /**
     * Keyed by tid, so a second request for the same tid replaces the earlier entry.
     */
    private final Map<String, Media> downloading = new LinkedHashMap<>();

    @Override
    public String getSourceName() {
        return "download";
    }

    @Override
    protected void onRequested(Media media) {
        if (media.isInCloud()) {
            synchronized (this) {
                downloading.put(media.tid, media);
            }
        } else if (listener != null) {
            listener.onMediaReady(media);
        }
    }

    @Override
    public void updateDownload(SongDownloadUpdateRequest update) {
        Media media;
        synchronized (this) {
            media = downloading.get(update.tid);
            // Reports for unknown tids are dropped, and so are reports under 100: progress 99
            // returns here, while 100 completes. Unknown means never requested, cancelled, or
            // already finished, so a repeated 100 report does nothing.
            if (media == null || update.progress < 100) {
                return;
            }
            // Removing the entry first means only one report can finish a given tid.
            downloading.remove(update.tid);
            media.setPath(update.path);
            media.setInCloud(false);
            if (find(cached, media) == null) {
                cached.add(media);
            }
        }
        // Runs after the lock is released, so the listener and event subscribers do not run while
        // this source's lock is held.
        if (listener != null) {
            listener.onMediaReady(media);
        }
        if (media instanceof Song) {
            EventBus.getDefault().post(new EventDownloadSongSuccess((Song) media));
        }
    }

    @Override
    public synchronized boolean isBusy() {
        return !downloading.isEmpty();
    }

    @Override
    public void cancelMedia(Media media) {
        synchronized (this) {
            // Once removed, a later 100 report for this tid is ignored.
            downloading.remove(media.tid);
        }
        super.cancelMedia(media);
    }

    @Override
    public void stopAll() {
        synchronized (this) {
            downloading.clear();
        }
        super.stopAll();
    }

    @Override
    public void replaceLists(List<Media> cached, List<Media> playlist, List<Media> favorites) {
        synchronized (this) {
            // The cached list's contents are replaced with the given list before the base class
            // receives all three lists.
            this.cached.clear();
            this.cached.addAll(cached);
        }
        super.replaceLists(cached, playlist, favorites);
    }
}
