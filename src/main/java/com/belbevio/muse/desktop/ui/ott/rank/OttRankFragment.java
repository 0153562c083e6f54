/*
 * A rank page: a short list of rank names beside the songs of the chosen rank. onCreate falls back
 * to the new-songs rank when the arguments ask for no rank. initView lays the names out down or
 * across, according to isDefaultLayout. A click on a name switches the presenter's rank by the
 * name's position and then calls start.
 */
package com.belbevio.muse.desktop.ui.ott.rank;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.songlist.ListConfig;
import com.belbevio.muse.desktop.ui.ott.songlist.NameListAdapter;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.origjoy.local.ktv.R;

import java.util.Arrays;

/**
 * The rank page: the rank lists (new songs, hot songs) beside the songs of the chosen one, each
 * with its place; the rank lists run down, or across in the rotated layout.
 */
public abstract class OttRankFragment extends OttSongListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // This is a key check, not a value check, so even playlist_hot=false blocks the default:
        // empty arguments get playlist_new=true, and arguments holding either key stay as they
        // are.
        if (!args.containsKey("playlist_hot") && !args.containsKey("playlist_id")) {
            args.putBoolean("playlist_new", true);
        }
        // The default is set before super, so the base onCreate already sees it.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getListType() {
        return TYPE_RANK;
    }

    @Override
    protected ListConfig createListConfig() {
        return new ListConfig(FeatureFlags.SizeConfig.HighSizes.primary, 1, 0);
    }

    public abstract int getRankItemLayoutId();

    /** The rank lists run down (true) or across. */
    protected boolean isDefaultLayout() {
        return true;
    }

    public int getRankItemSize() {
        return DisplayUtils.dp2px(context, 110.0F);
    }

    public int getSongItemHeight() {
        return DisplayUtils.dp2px(context, 56.0F);
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView ranks = findView(R.id.list_rank);
        ranks.setLayoutManager(new LinearLayoutManager(context,
                isDefaultLayout() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        NameListAdapter rankAdapter = new NameListAdapter(getRankItemLayoutId(), getRankItemSize(), getRankItemSize(),
                (position, name) -> {
                    // The position follows the order of the names set below: 0 is rank_new, and
                    // any other position means hot. Reordering that list would swap what each
                    // click does.
                    if (position == 0) {
                        presenter.setPlaylistNew();
                    } else {
                        presenter.setPlaylistHot();
                    }
                    // start runs after the rank switch, so the presenter works with the chosen
                    // rank.
                    presenter.start();
                });
        ranks.setAdapter(rankAdapter);
        // Two names, in this order; the click handler above depends on it.
        rankAdapter.setNames(Arrays.asList(getString(R.string.rank_new), getString(R.string.rank_hot)));
    }

    @Override
    protected void onSongItemAttached(View item) {
        setSize(item, 0, getSongItemHeight());
    }
}
