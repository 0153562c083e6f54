package com.belbevio.muse.desktop.ui.tradition.playlist;

import android.os.Bundle;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.playlist.OttPlayListFragment;
import com.origjoy.local.ktv.R;

public class TraditionPlayListFragment extends OttPlayListFragment {

    public static TraditionPlayListFragment newInstance() {
        TraditionPlayListFragment fragment = new TraditionPlayListFragment();
        // An empty Bundle keeps getArguments() non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Same as newInstance, but sets "playlist_drama" to true and uses the drama title.
     */
    public static TraditionPlayListFragment newDramaInstance() {
        TraditionPlayListFragment fragment = new TraditionPlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("playlist_drama", true);
        fragment.setArguments(bundle);
        fragment.setTitleRes(R.string.page_song_drama);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_play_list_fragment;
    }

    @Override
    public int getItemWidth() {
        return DisplayUtils.dp2px(context, 148.0F);
    }

    @Override
    public int getCoverWidth() {
        // 114dp less 5dp on each side gives about 104dp, equal to the cover height, so covers stay
        // square.
        return DisplayUtils.dp2px(context, 114.0F) - (DisplayUtils.dp2px(context, 5.0F) * 2);
    }

    @Override
    public int getCoverHeight() {
        return DisplayUtils.dp2px(context, 114.0F) - (DisplayUtils.dp2px(context, 5.0F) * 2);
    }

    @Override
    protected int[] getListPadding() {
        if (FeatureFlags.isShadowEnabled()) {
            // In the shadow layout, 108dp plus one item width per column: 3 columns give 108 + 3 ×
            // 148 = 552dp.
            return new int[]{0, DisplayUtils.dp2px(context, 108.0F) + (getItemWidth() * listConfig.getColumnCount()), DisplayUtils.dp2px(context, 20.0F), 0};
        }
        return new int[]{0, 0, DisplayUtils.dp2px(context, 352.0F), DisplayUtils.dp2px(context, 105.0F)};
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.tradition_playlist_list_item_view;
    }
}
