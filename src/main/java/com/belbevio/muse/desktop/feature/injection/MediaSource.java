/*
 * Declares what a media source offers: reactive calls that return Observables, lifecycle hooks,
 * accessors for the playlist, recent, cached and favorites lists, and edits to single items.
 * MediaSourceController keeps one implementation active at a time and forwards its calls to it, so
 * any source may receive them after a switch.
 */
package com.belbevio.muse.desktop.feature.injection;

import com.belbevio.muse.core.model.QueueItem;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.feature.playback.PlayerListener;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.LocalMovieResponse;
import com.belbevio.muse.desktop.network.http.response.SongResponse;
import com.belbevio.muse.desktop.network.http.response.UserMediaResponse;
import com.belbevio.muse.desktop.network.httpserver.request.SongDownloadUpdateRequest;

import io.reactivex.Observable;

import java.util.List;

public interface MediaSource {
    /**
     * Interface fields are implicitly static and final, so this is set once when the interface is
     * initialized: 100 in compat mode, otherwise 1000.
     */
    int PAGE_SIZE = FeatureFlags.isCompatMode()?100: 1000;
    void setListener(PlayerListener listener);

    Observable<BaseResponse> requestMedia(Media media);

    /**
     * deleteLocal and isInCloudMode are passed through unchanged from
     * MediaSourceController.removeMediaRemote.
     */
    Observable<BaseResponse> removeMedia(Media media,boolean deleteLocal,boolean isInCloudMode);
    Observable<BaseResponse> fetchStatus();

    Observable<BaseResponse> fetchDetails();
    void cancelMedia(Media media);

    void setFilter(String filter);

    String getSourceName();

    Observable<Media> queryMedia(Media media);

    Observable<SongResponse> fetchSongInfo(Media media,boolean needRequest,boolean isInCloudMode);

    Observable<UserMediaResponse> fetchUserMedia(Media media,boolean needRequest,boolean isInCloudMode);

    Observable<LocalMovieResponse> fetchLocalMovie(Media media,boolean needRequest,boolean isInCloudMode);

    void updateDownload(SongDownloadUpdateRequest update);

    void reset();

    void stopAll();

    boolean isSyncing();

    boolean isPaused();

    boolean isBusy();

    void onStart();

    void onStop();

    void onPause();

    void renameItem(String old, String newName);

    void onResume();

    void onDestroy();

    void mergeLists(List<QueueItem> list, List<QueueItem> list1);

    List<Media> getPlaylist();

    List<Media> getRecent();

    List<Media> getCached();

    List<Media> getFavorites();

    void addItem(QueueItem item);

    /**
     * MediaSourceController returns this result from its own removeMedia when the media is in the
     * cloud or its local file is missing.
     */
    boolean removeLocalMedia(Media media,boolean playNext);

    void deleteMedia(Media media,boolean playNext);

    /**
     * MediaSourceController calls this right after a switch, with lists read from the source it
     * replaced.
     */
    void replaceLists(List<Media> cached, List<Media> playlist, List<Media> favorites);
}
