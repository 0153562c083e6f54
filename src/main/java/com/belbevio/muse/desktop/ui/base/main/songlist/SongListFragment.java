/*
 * Provides an abstract base fragment for song list screens. initPresenter obtains a
 * SongListPresenter, copies options from the argument bundle into it, sets the list mode and then
 * starts it. Two event-bus handlers on the main thread forward deleted or downloaded songs to
 * onSongChanged. Most options are read as presence flags: a key being in the bundle turns a
 * feature on, whatever its value.
 */
package com.belbevio.muse.desktop.ui.base.main.songlist;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.event.EventDeleteSongSuccess;
import com.belbevio.muse.desktop.common.event.EventDownloadSongSuccess;
import com.belbevio.muse.desktop.crypto.SongListPresenter;
import com.belbevio.muse.desktop.feature.songlist.SongListHelper;
import com.belbevio.muse.desktop.network.monitor.NetworkChecker;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.origjoy.local.ktv.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for song list pages. Subclasses choose the list type, and the presenter is set up from getArguments()
 * before it starts.
 */
public abstract class SongListFragment
        extends BaseEventFragment
        implements SongListView {

    /**
     * Public fields that this class declares but never assigns.
     */
    public SongListAdapter adapter;
    public SongListPresenter presenter;
    public SongListHelper playbackHelper;

    /**
     * Passed to the presenter before start, whether or not there are arguments.
     */
    public abstract int getListType();

    @Override
    protected int getTitleResId() {
        return R.string.page_song;
    }

    @Override
    protected void onShowView() {

    }

    @Override
    public void initPresenter() {

        presenter = getPresenter(SongListPresenter.class);


        // When getArguments() is null, the presenter keeps its own row and column counts and none of the
        // options below are set.
        if (getArguments() != null) {
            // A missing key falls back to the size values from FeatureFlags.
            presenter.setRowCount(getArguments().getInt("list_row", FeatureFlags.SizeConfig.InsetSizes.primary));
            presenter.setColumnCount(getArguments().getInt("list_column", FeatureFlags.SizeConfig.InsetSizes.secondary));
        }

        presenter.setListType(getListType());

        if (getArguments() != null) {

            // If both singer and singer_id are present, both setters run, the parcelable one
            // first.
            if (getArguments().containsKey("singer")) {
                presenter.setSinger((Singer) getArguments().getParcelable("singer"), false);
            }

            if (getArguments().containsKey("singer_id")) {
                presenter.setSingerId(getArguments().getString("singer_id"));
            }

            // Only presence counts. A bundle holding enable_song_tag with the value false still
            // enables tags.
            if (getArguments().containsKey("enable_song_lang")) {
                presenter.enableSongLang();
            } else {
                presenter.disableSongLang();
            }

            if (getArguments().containsKey("enable_song_tag")) {
                presenter.enableSongTag();
            } else {
                presenter.disableSongTag();
            }

            // The three playlist kinds are set only when present and are never cleared, so more
            // than one may be set.
            if (getArguments().containsKey("playlist_hot")) {
                presenter.setPlaylistHot();
            }

            if (getArguments().containsKey("playlist_new")) {
                presenter.setPlaylistNew();
            }

            if (getArguments().containsKey("playlist_tiktok")) {
                presenter.setPlaylistTiktok();
            }

            if (getArguments().containsKey("playlist")) {
                presenter.setPlaylist((Playlist) getArguments().getParcelable("playlist"));
            }

            if (getArguments().containsKey("playlist_id")) {
                presenter.setPlaylistId(getArguments().getString("playlist_id"));
            }

            if (getArguments().containsKey("enable_playlist_advert")) {
                presenter.enablePlaylistAdvert();
            } else {
                presenter.disablePlaylistAdvert();
            }

            // Each of these four setters receives true or false on every call, according to key
            // presence.
            presenter.setClick(getArguments().containsKey("is_click"));
            presenter.setFav(getArguments().containsKey("is_fav"));
            presenter.setLocal(getArguments().containsKey("is_local"));
            presenter.setGlobal(getArguments().containsKey("is_global"));

        }

        // Runs after all options because getListMode queries the presenter's local-only and
        // offline-only state.
        presenter.setListMode(getListMode());

        presenter.start();

    }

    /**
     * Returns 1 for local-only or offline-only lists, or on a special device without a network
     * connection, and 0 otherwise. For example, a TV device offline gives 1, and the same device
     * online with a non-local list gives 0.
     */
    public int getListMode() {
        return presenter.isLocalOnly() || presenter.isOfflineOnly() || (isSpecialMode() && !NetworkChecker.isConnected())
                ? 1
                : 0;
    }

    public boolean isSpecialMode() {
        // True if the device matches any one of six device kinds.
        return FeatureFlags.isLimitedDevice()
                || FeatureFlags.isWatchDevice()
                || FeatureFlags.isFoldDevice()
                || FeatureFlags.isCarDevice()
                || FeatureFlags.isTvDevice()
                || FeatureFlags.isPhoneDevice();
    }


    @Override
    public boolean onBackPressed() {

        // Always reports the back press as handled, popping this fragment when the parent did not
        // handle it.
        if (!super.onBackPressed()) {
            pop();
        }
        return true;
    }

    @Override
    protected void onHideView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDeleteSongSuccess event) {
        onSongChanged(event.getIndex(), event.getSong());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDownloadSongSuccess event) {

        // Passes -1 as the index, where the delete event supplies one.
        onSongChanged(-1, event.getSong());
    }

}
