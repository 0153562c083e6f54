/*
 * A grid page of one playlist's songs, where a subclass supplies the tile layout. onCreate fills
 * in a playlist id for the drama flag before the base fragment starts. Each song tile that
 * attaches is then sized from getItemWidth and its cover from getCoverWidth and getCoverHeight,
 * which a subclass can override.
 */
package com.belbevio.muse.desktop.ui.ott.playlist;

import android.os.Bundle;
import android.view.View;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.songlist.ListConfig;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.origjoy.local.ktv.R;

/**
 * A playlist page: the playlist's songs as cover tiles in a grid. "playlist_drama" picks the drama
 * playlist.
 */
public abstract class OttPlayListFragment extends OttSongListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The id is filled in only when the caller gave none, so an explicit id wins:
        // {playlist_drama=true} gets playlist_id "drama", while {playlist_drama=true,
        // playlist_id="x"} keeps "x".
        if (args.getBoolean("playlist_drama") && !args.containsKey("playlist_id")) {
            args.putString("playlist_id", "drama");
        }
        // The arguments are completed before super runs, so from the base onCreate on, every read
        // of them sees the id.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getListType() {
        return TYPE_PLAYLIST;
    }

    @Override
    protected ListConfig createListConfig() {
        return new ListConfig(FeatureFlags.SizeConfig.CompactSizes.secondary, FeatureFlags.SizeConfig.CompactSizes.primary, 0);
    }

    /**
     * Converted from dp on every call, so the size follows the screen's density.
     */
    public int getItemWidth() {
        return DisplayUtils.dp2px(context, 160.0F);
    }

    public int getCoverWidth() {
        return DisplayUtils.dp2px(context, 120.0F);
    }

    public int getCoverHeight() {
        return DisplayUtils.dp2px(context, 120.0F);
    }

    /**
     * getSongItemLayoutId hands this layout to the base list, so each subclass picks its own tile.
     */
    public abstract int getItemLayoutId();

    @Override
    public int getSongItemLayoutId() {
        return getItemLayoutId();
    }

    @Override
    protected void onSongItemAttached(View item) {
        // Two steps: first the whole tile gets the item width, then its image_cover child gets the
        // cover size.
        setSize(item, getItemWidth(), 0);
        setSize(item.findViewById(R.id.image_cover), getCoverWidth(), getCoverHeight());
    }
}
