/*
 * Keeps four in-memory lists of media behind the object's own monitor and tells the listener after
 * playlist changes. Reads hand out filtered copies, matched by a name substring. Subclasses only
 * decide what happens to a requested media through onRequested. The Observable methods do their
 * work when subscribed, and the status and detail fetches emit an empty response.
 */
package com.belbevio.muse.desktop.feature.injection;

import android.text.TextUtils;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.feature.playback.PlayerListener;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The lists both media sources keep (playlist, recent, cached, favourites) and the work on them;
 * the sources differ in how a requested media becomes playable.
 */
abstract class BaseMediaSource implements MediaSource {
    protected PlayerListener listener;
    protected final List<Media> playlist = new ArrayList<>();
    protected final List<Media> recent = new ArrayList<>();
    protected final List<Media> cached = new ArrayList<>();
    protected final List<Media> favorites = new ArrayList<>();
    /**
     * Empty means no filtering; setFilter turns null into this empty value.
     */
    private String filter = "";
    private boolean paused;
    /**
     * Cleared by onStart, set by stopAll and onStop; subclasses read it through isStopped.
     */
    private boolean stopped;

    /** Puts a requested media on its way to being playable; called with the media queued. */
    protected abstract void onRequested(Media media);

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public Observable<BaseResponse> requestMedia(Media media) {
        // The work is deferred to subscription. A media already queued (by isSame) is not added
        // twice, but onRequested still runs for it.
        return Observable.fromCallable(() -> {
            synchronized (this) {
                if (find(playlist, media) == null) {
                    playlist.add(media);
                }
            }
            // The listener and the subclass are called after the lock is released, so their code
            // does not run while holding the monitor.
            notifyPlaylist();
            onRequested(media);
            return new BaseResponse();
        });
    }

    @Override
    public Observable<BaseResponse> removeMedia(Media media, boolean deleteLocal, boolean isInCloudMode) {
        return Observable.fromCallable(() -> {
            // deleteLocal chooses between also deleting the local file and only taking the media
            // out of the lists; playNext is passed as false either way.
            if (deleteLocal) {
                deleteMedia(media, false);
            } else {
                removeLocalMedia(media, false);
            }
            return new BaseResponse();
        });
    }

    @Override
    public Observable<BaseResponse> fetchStatus() {
        return Observable.fromCallable(BaseResponse::new);
    }

    @Override
    public Observable<BaseResponse> fetchDetails() {
        return Observable.fromCallable(BaseResponse::new);
    }

    @Override
    public void cancelMedia(Media media) {
        synchronized (this) {
            // Only the first isSame match leaves the playlist.
            remove(playlist, media);
        }
        notifyPlaylist();
    }

    @Override
    public void setFilter(String filter) {
        this.filter = filter == null ? "" : filter;
    }

    @Override
    public Observable<Media> queryMedia(Media media) {
        return Observable.fromCallable(() -> {
            // lookup searches playlist, recent, cached and favorites in that order, so the
            // instance from the earliest list is returned.
            Media found = lookup(media);
            if (found == null) {
                // An unknown media surfaces as onError for the subscriber.
                throw new IllegalArgumentException("unknown media " + media.getMediaId());
            }
            return found;
        });
    }

    @Override
    public Observable<SongResponse> fetchSongInfo(Media media, boolean needRequest, boolean isInCloudMode) {
        return queryMedia(media).map(found -> {
            // A media that is found but is not a Song also becomes an error.
            if (!(found instanceof Song)) {
                throw new IllegalArgumentException("not a song " + media.getMediaId());
            }
            return new SongResponse((Song) found);
        });
    }

    @Override
    public Observable<UserMediaResponse> fetchUserMedia(Media media, boolean needRequest, boolean isInCloudMode) {
        return queryMedia(media).map(UserMediaResponse::new);
    }

    @Override
    public Observable<LocalMovieResponse> fetchLocalMovie(Media media, boolean needRequest, boolean isInCloudMode) {
        return queryMedia(media).map(LocalMovieResponse::new);
    }

    @Override
    public void updateDownload(SongDownloadUpdateRequest update) {
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Only the playlist is emptied; recent, cached and favorites stay.
            playlist.clear();
        }
        notifyPlaylist();
    }

    @Override
    public void stopAll() {
        // This only raises the flag; stopping any work is left to subclasses that check isStopped.
        stopped = true;
    }

    @Override
    public boolean isSyncing() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void onStart() {
        stopped = false;
    }

    @Override
    public void onStop() {
        stopped = true;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onDestroy() {
        stopAll();
        // Once the listener is dropped, later notifications and removals tell no one.
        listener = null;
    }

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    public synchronized void renameItem(String old, String newName) {
        for (List<Media> list : allLists()) {
            for (Media media : list) {
                if (TextUtils.equals(old, media.getMediaName())) {
                    media.setMediaName(newName);
                }
            }
        }
    }

    /** Recordings: the new ones join the playlist, the evicted ones leave every list. */
    @Override
    public void mergeLists(List<QueueItem> playList, List<QueueItem> evicted) {
        synchronized (this) {
            // New items skip duplicates found by isSame. Each evicted item loses one match from
            // each of the four lists.
            for (QueueItem item : playList) {
                if (find(playlist, item) == null) playlist.add(item);
            }
            for (QueueItem item : evicted) {
                for (List<Media> list : allLists()) remove(list, item);
            }
        }
        notifyPlaylist();
    }

    @Override
    public List<Media> getPlaylist() {
        return filtered(playlist);
    }

    @Override
    public List<Media> getRecent() {
        return filtered(recent);
    }

    @Override
    public List<Media> getCached() {
        return filtered(cached);
    }

    @Override
    public List<Media> getFavorites() {
        return filtered(favorites);
    }

    @Override
    public void addItem(QueueItem item) {
        synchronized (this) {
            // Unlike requestMedia, this appends without checking for duplicates.
            playlist.add(item);
        }
        notifyPlaylist();
    }

    /** Takes the media out of every list; true when it was in one. */
    @Override
    public boolean removeLocalMedia(Media media, boolean playNext) {
        boolean removed = false;
        synchronized (this) {
            for (List<Media> list : allLists()) {
                // The |= keeps visiting every list after a hit, so the media leaves all lists, one
                // match each.
                removed |= remove(list, media);
            }
        }
        // The listener hears of the removal only when something was actually removed.
        if (removed && listener != null) {
            listener.onMediaRemoved(media, playNext);
        }
        return removed;
    }

    /** Removes the media and deletes its local file. */
    @Override
    public void deleteMedia(Media media, boolean playNext) {
        // The file is deleted even when the media was in no list. A null or empty path is skipped.
        removeLocalMedia(media, playNext);
        if (!TextUtils.isEmpty(media.getPath())) {
            new File(media.getPath()).delete();
        }
    }

    @Override
    public void replaceLists(List<Media> cached, List<Media> playlist, List<Media> favorites) {
        synchronized (this) {
            // The playlist and favorites are replaced wholesale under the lock; recent is left
            // untouched.
            this.playlist.clear();
            this.playlist.addAll(playlist);
            this.favorites.clear();
            this.favorites.addAll(favorites);
        }
        notifyPlaylist();
    }

    protected synchronized Media lookup(Media media) {
        for (List<Media> list : allLists()) {
            Media found = find(list, media);
            if (found != null) return found;
        }
        return null;
    }

    protected void notifyPlaylist() {
        // After onDestroy the listener is null and nothing is told.
        if (listener != null) listener.onPlaylistChanged();
    }

    private List<List<Media>> allLists() {
        // A fresh list is built per call. Its order sets lookup's priority among the four lists.
        List<List<Media>> lists = new ArrayList<>();
        lists.add(playlist);
        lists.add(recent);
        lists.add(cached);
        lists.add(favorites);
        return lists;
    }

    /**
     * Returns a new list taken under the lock. With filter "love", "Endless love" is kept and a
     * media with a null name is dropped; with filter "", every entry is kept, null names included.
     */
    private synchronized List<Media> filtered(List<Media> list) {
        List<Media> result = new ArrayList<>();
        for (Media media : list) {
            String name = media.getMediaName();
            if (filter.isEmpty() || (name != null && name.contains(filter))) {
                result.add(media);
            }
        }
        return result;
    }

    protected static Media find(List<Media> list, Media media) {
        for (Media item : list) {
            // Media are matched by isSame, not by equals.
            if (item.isSame(media)) return item;
        }
        return null;
    }

    private static boolean remove(List<Media> list, Media media) {
        Media found = find(list, media);
        // The found instance is the one removed; true only when a match existed and left the list.
        return found != null && list.remove(found);
    }
}
