/*
 * Fits OttQuickSearchFragment to this screen style by returning its own layouts and dp-based sizes
 * for singer items, song rows and avatars. The parent class uses those sizes. The list padding
 * here is also built from them: with shadows on, it grows with the singer and song counts taken
 * from listConfig. newInstance attaches an empty arguments bundle.
 */
package com.belbevio.muse.desktop.ui.tradition.quicksearch;

import android.os.Bundle;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.quicksearch.OttQuickSearchFragment;
import com.origjoy.local.ktv.R;

public class TraditionQuickSearchFragment extends OttQuickSearchFragment {

    public static TraditionQuickSearchFragment newInstance(){
        TraditionQuickSearchFragment fragment = new TraditionQuickSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_quick_search_fragment;
    }

    @Override
    public int getSingerItemWidth() {
        // Each singer cell is 123 dp wide; getListPadding multiplies this width by the singer
        // count.
        return DisplayUtils.dp2px(context, 123.0F);
    }

    @Override
    public int getSingerItemHeight() {
        return DisplayUtils.dp2px(context, 117.0F);
    }

    @Override
    public int getSongItemHeight() {
        // 3 dp above and below a 54 dp row gives 60 dp per song.
        return (DisplayUtils.dp2px(context, 3.0F) * 2) + DisplayUtils.dp2px(context, 54.0F);
    }


    @Override
    public int getAvatarSize() {
        // 92 dp less 5 dp on each side gives an 82 dp avatar.
        return DisplayUtils.dp2px(context, 92.0F) - (DisplayUtils.dp2px(context, 5.0F)*2);
    }

    @Override
    protected int[] getListPadding() {
        if (FeatureFlags.isShadowEnabled()) {
            // The second entry adds 116 dp, one singer width per singer and one song height per
            // song. For example, 2 singers and 3 songs give about 116 + 246 + 180 = 542 dp, before
            // any rounding that dp2px applies to each term.
            return new int[]{0, DisplayUtils.dp2px(context, 116.0F) + (getSingerItemWidth() * listConfig.getSingerCount()) + (getSongItemHeight() * listConfig.getSongCount()), DisplayUtils.dp2px(context, 20.0F), 0};
        }
        // Without shadows, the padding is fixed and no longer depends on the item counts.
        return new int[]{0, 0, DisplayUtils.dp2px(context, 352.0F), DisplayUtils.dp2px(context, 105.0F)};
    }

    @Override
    public int getSingerItemLayoutId() {
        return R.layout.tradition_quick_search_singer_list_item_view;
    }

    @Override
    public int getSongItemLayoutId() {
        return R.layout.tradition_song_list_item_view;
    }
}
