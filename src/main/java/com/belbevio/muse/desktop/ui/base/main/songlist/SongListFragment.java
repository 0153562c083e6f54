package com.belbevio.muse.desktop.ui.base.main.songlist;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.event.EventDeleteSongSuccess;
import com.belbevio.muse.desktop.common.event.EventDownloadSongSuccess;
import com.belbevio.muse.desktop.crypto.SongListPresenter;
import com.belbevio.muse.desktop.feature.songlist.SongListHelper;
import com.belbevio.muse.desktop.network.util.NetworkChecker;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.origjoy.local.ktv.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for song list pages. Subclasses choose the list type, and the presenter is set up from k()
 * before it starts.
 */
public abstract class SongListFragment
        extends BaseEventFragment
        implements SongListView {

    public SongListAdapter adapter;
    public SongListPresenter presenter;
    public SongListHelper playbackHelper;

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


        // When k() is null, the presenter keeps its own row and column counts and none of the
        // options below are set.
        if (k() != null) {
            presenter.setRowCount(k().getInt("list_row", FeatureFlags.SizeConfig.InsetSizes.primary));
            presenter.setColumnCount(k().getInt("list_column", FeatureFlags.SizeConfig.InsetSizes.secondary));
        }

        // getListMode reads presenter state, so it runs only after every setter here, right before
        // start().
        presenter.setListType(getListType());

        if (k() != null) {

            if (k().containsKey("singer")) {
                presenter.setSinger((Singer) k().getParcelable("singer"), false);
            }

            if (k().containsKey("singer_id")) {
                presenter.setSingerId(k().getString("singer_id"));
            }

            // Language, tag and advert options are switched in both directions, so a missing key
            // turns the option off instead of keeping an earlier setting.
            if (k().containsKey("enable_song_lang")) {
                presenter.enableSongLang();
            } else {
                presenter.disableSongLang();
            }

            if (k().containsKey("enable_song_tag")) {
                presenter.enableSongTag();
            } else {
                presenter.disableSongTag();
            }

            if (k().containsKey("playlist_hot")) {
                presenter.setPlaylistHot();
            }

            if (k().containsKey("playlist_new")) {
                presenter.setPlaylistNew();
            }

            if (k().containsKey("playlist_tiktok")) {
                presenter.setPlaylistTiktok();
            }

            if (k().containsKey("playlist")) {
                presenter.setPlaylist((Playlist) k().getParcelable("playlist"));
            }

            if (k().containsKey("playlist_id")) {
                presenter.setPlaylistId(k().getString("playlist_id"));
            }

            if (k().containsKey("enable_playlist_advert")) {
                presenter.enablePlaylistAdvert();
            } else {
                presenter.disablePlaylistAdvert();
            }

            // These four flags depend only on whether the key is present. Its value is never read.
            presenter.setClick(k().containsKey("is_click"));
            presenter.setFav(k().containsKey("is_fav"));
            presenter.setLocal(k().containsKey("is_local"));
            presenter.setGlobal(k().containsKey("is_global"));

        }

        presenter.setListMode(getListMode());

        presenter.start();

    }

    /**
     * Returns 1 when the presenter is local-only or offline-only, or when one of the special
     * device types has no network. Otherwise returns 0.
     */
    public int getListMode() {
        return presenter.isLocalOnly() || presenter.isOfflineOnly() || (isSpecialMode() && !NetworkChecker.isNetworkAvailable(context))
                ? 1
                : 0;
    }

    public boolean isSpecialMode() {
        return FeatureFlags.isLimitedDevice()
                || FeatureFlags.isWatchDevice()
                || FeatureFlags.isFoldDevice()
                || FeatureFlags.isCarDevice()
                || FeatureFlags.isTvDevice()
                || FeatureFlags.isPhoneDevice();
    }


    /**
     * Always reports the back press as handled. If super did not handle it, this fragment pops
     * itself.
     */
    @Override
    public boolean onBackPressed() {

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

    /**
     * A download event carries no list position, so -1 is passed to mark the index as unknown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDownloadSongSuccess event) {

        onSongChanged(-1, event.getSong());
    }

}
