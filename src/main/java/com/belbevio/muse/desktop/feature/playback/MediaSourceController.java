/*
 * Picks one of two media sources, download-backed or stream-backed, and forwards almost every call
 * to whichever one is active, so callers see a single facade. The starting source depends on the
 * playWhileDownload config flag. Later, switchSource swaps it according to cloud mode,
 * re-registers the stored listener on the new source and hands over the old source's lists.
 * removeMedia is the only method with its own logic: it chooses between list removal, file
 * deletion and path clearing from the media's cloud state and whether its file exists.
 */
package com.belbevio.muse.desktop.feature.playback;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.event.EventDeleteSongSuccess;
import com.belbevio.muse.desktop.feature.injection.DownloadMediaSource;
import com.belbevio.muse.desktop.feature.injection.MediaSource;
import com.belbevio.muse.desktop.feature.injection.StreamMediaSource;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import io.reactivex.Observable;

import dagger.Lazy;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class MediaSourceController {
    /**
     * Dagger's Lazy creates the instance on the first get() and returns that same instance
     * afterwards, so switching back reuses the earlier source and its state.
     */
    private final Lazy<DownloadMediaSource> downloadSourceProvider;
    private final Lazy<StreamMediaSource> streamSourceProvider;
    private MediaSource currentSource;
    /**
     * Kept so it can be re-registered on each new source after a switch. If setListener was never
     * called, the switched-in source receives null.
     */
    private PlayerListener listener;
    /**
     * Only affects hasPlayableSongs. Source switching ignores it.
     */
    private boolean autoSwitch=true;

    public MediaSourceController(Lazy<DownloadMediaSource> downloadSourceProvider, Lazy<StreamMediaSource> streamSourceProvider) {
        this.downloadSourceProvider = downloadSourceProvider;
        this.streamSourceProvider = streamSourceProvider;
        // Sets the initial source before any listener is known, so setListener must still be
        // called to wire the chosen source.
        if (FeatureFlags.config.player.playWhileDownload){
            currentSource= downloadSourceProvider.get();
        }else {
            currentSource= streamSourceProvider.get();
        }
    }
    public void setListener(PlayerListener listener) {
        this.listener = listener;
        currentSource.setListener(listener);
    }

    // Swaps the active source and carries the current lists over to the new one
    public void switchSource(boolean inCloudMode) {
        // Moves from the stream source to the download source only. If the download source is
        // already active, nothing changes.
        if (inCloudMode){
            if (currentSource instanceof  StreamMediaSource){
                // The lists are read before currentSource is reassigned, because afterwards the
                // getters would hit the new source.
                List<Media> cached=currentSource.getCached();
                List<Media> playlist =currentSource.getPlaylist();
                List<Media> favorites = currentSource.getFavorites();
                currentSource= downloadSourceProvider.get();
                currentSource.setListener(listener);
                currentSource.replaceLists(cached, playlist, favorites);
            }

        }else {
            if (currentSource instanceof  DownloadMediaSource){
                // The recent list is passed in the first slot of replaceLists, the slot the cloud
                // branch fills with the cached list.
                List<Media> recent=currentSource.getRecent();
                List<Media> playlist=currentSource.getPlaylist();
                List<Media> favorites = currentSource.getFavorites();
                currentSource= streamSourceProvider.get();
                currentSource.setListener(listener);
                currentSource.replaceLists(recent, playlist, favorites);
            }
        }

    }


    public List<Media> getPlaylist() {
        return currentSource.getPlaylist();
    }

    public List<Media> getRecent() {
        return currentSource.getRecent();
    }

    public List<Media> getCached() {
        return currentSource.getCached();
    }

    public List<Media> getFavorites() {
        return currentSource.getFavorites();
    }

    public boolean hasPlayableSongs() {
        // Example: with autoSwitch true and 3 cached items this returns true. With autoSwitch
        // false it returns false whatever the cached count.
        return autoSwitch&& currentSource.getCached().size()>0;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch=autoSwitch;
    }

    public boolean removeMedia(Media media,boolean playNext,boolean isInCloudMode) {
        // Cloud media only leaves the source's lists, and the source's result is returned.
        if (media.isInCloud()){
            return currentSource.removeLocalMedia(media,playNext);
        }
        else {
            // When offline, or when the file is still on disk, the file is deleted only outside
            // cloud mode. This branch always returns false.
            if (AppConfig.isOfflineMode()||new File(media.getPath()).exists()){
                if (!isInCloudMode)currentSource.deleteMedia(media, playNext);
                return false;
            }
            else {
                // The local file is gone: clear the path and announce the deletion
                media.setPath("");
                // The path is cleared first so the source removes the item with no file reference
                // left.
                boolean res=currentSource.removeLocalMedia(media,playNext);
                if (media instanceof Song){
                    // Only Song instances are announced. Other media types are removed without an
                    // event.
                    EventBus.getDefault().post(new EventDeleteSongSuccess(-1, (Song) media));
                }
                return  res;
            }
        }

    }

    /**
     * Forwards to the source's removeMedia, the remote counterpart of the local removeMedia above.
     */
    public Observable<BaseResponse> removeMediaRemote(Media media,boolean deleteLocal,boolean isInCloudMode){
        return  currentSource.removeMedia(media,deleteLocal,isInCloudMode);
    }

    public Observable<BaseResponse> requestMedia(Media media) {
        return currentSource.requestMedia(media);
    }
    public Observable<BaseResponse> fetchStatus() {
        return currentSource.fetchStatus();
    }
    public Observable<BaseResponse> fetchDetails() {
        return currentSource.fetchDetails();
    }
    public void cancelMedia(Media media) {
         currentSource.cancelMedia(media);
    }

    public void setFilter(String filter) {
        currentSource.setFilter(filter);
    }

    public String getSourceName() {
        return currentSource.getSourceName();
    }

    public Observable<Media> queryMedia(Media media) {
        return currentSource.queryMedia(media);
    }

    public Observable<SongResponse> fetchSongInfo(Media media,boolean needRequest,boolean isInCloudMode) {
        return currentSource.fetchSongInfo(media,needRequest,isInCloudMode);
    }

    public Observable<UserMediaResponse> fetchUserMedia(Media media,boolean needRequest,boolean isInCloudMode) {
        return currentSource.fetchUserMedia(media,needRequest,isInCloudMode);
    }

    public Observable<LocalMovieResponse> fetchLocalMovie(Media media,boolean needRequest,boolean isInCloudMode) {
        return currentSource.fetchLocalMovie(media,needRequest,isInCloudMode);
    }

    /**
     * Always applied to the source active at call time. Updates sent before a switch stay with the
     * old instance.
     */
    public void updateDownload(SongDownloadUpdateRequest update) {
        currentSource.updateDownload(update);
    }

    public void reset() {
        currentSource.reset();
    }

    public void stopAll() {
         currentSource.stopAll();
    }

    public boolean isSyncing() {
        return currentSource.isSyncing();
    }

    public boolean isPaused() {
        return currentSource.isPaused();
    }

    public boolean isBusy() {
        return currentSource.isBusy();
    }

    public void onStart() {
        currentSource.onStart();
    }

    public void onStop() {
         currentSource.onStop();
    }

    public void onPause() {
        currentSource.onPause();
    }

    public void renameItem(String old, String newName) {
        currentSource.renameItem(old,newName);
    }

    public void onResume() {
         currentSource.onResume();
    }

    public void onDestroy() {
        currentSource.onDestroy();
    }

    /**
     * The parameter names differ from the interface's, but the order is kept: playList is the
     * first argument and displays the second.
     */
    public void mergeLists(List<QueueItem> playList, List<QueueItem> displays) {
         currentSource.mergeLists(playList,displays);
    }

    public void addItem(QueueItem item) {
         currentSource.addItem(item);
    }
}
