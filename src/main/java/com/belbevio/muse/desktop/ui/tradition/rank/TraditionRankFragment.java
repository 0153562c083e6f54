/*
 * Adapts OttRankFragment for this screen style by supplying its layouts, item sizes and list
 * padding. The shadow feature flag decides two things: whether the inherited default layout is
 * used, and whether the padding depends on the song count from listConfig. newInstance attaches an
 * empty arguments bundle.
 */
package com.belbevio.muse.desktop.ui.tradition.rank;

import android.os.Bundle;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.rank.OttRankFragment;
import com.origjoy.local.ktv.R;

public class TraditionRankFragment extends OttRankFragment {

    public static TraditionRankFragment newInstance() {
        TraditionRankFragment fragment = new TraditionRankFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_rank_fragment;
    }

    @Override
    public int getRankItemLayoutId() {
        return R.layout.tradition_rank_list_item_view;
    }

    @Override
    protected boolean isDefaultLayout() {
        // The default layout is used only when shadows are off, which matches the non-shadow
        // branch of getListPadding.
        return !FeatureFlags.isShadowEnabled();
    }

    @Override
    public int getRankItemSize() {
        // 92 dp plus 5 dp on each side gives a 102 dp rank item.
        return (DisplayUtils.dp2px(context, 5.0F) * 2) + DisplayUtils.dp2px(context, 92.0F);
    }

    @Override
    public int getSongItemLayoutId() {
        return R.layout.tradition_rank_list_song_item_view;
    }

    @Override
    protected int[] getListPadding() {
        if (FeatureFlags.isShadowEnabled()) {
            // The second entry is 113 dp plus one song height per song. Five songs give about 113
            // + 5 × 50 = 363 dp.
            return new int[]{0, DisplayUtils.dp2px(context, 113.0F) + (getSongItemHeight() * listConfig.getSongCount()), DisplayUtils.dp2px(context, 20.0F), 0};
        }

        // Without shadows, the padding uses 30 dp where the other tradition fragments use 352 dp.
        return new int[]{0, 0, DisplayUtils.dp2px(context, 30.0F), DisplayUtils.dp2px(context, 105.0F)};
    }

    @Override
    public int getSongItemHeight() {
        // 44 dp plus 3 dp above and below gives 50 dp per song row; getListPadding uses this
        // height.
        return (DisplayUtils.dp2px(context, 3.0F) * 2) + DisplayUtils.dp2px(context, 44.0F);
    }
}
