/*
 * A search page with a horizontal strip of singer names above the song rows. initView builds the
 * strip with an empty adapter. initPresenter then fills it with the distinct singer names of the
 * presenter's loaded songs, so it relies on initView having run first, since singerAdapter is null
 * before that. Clicking a name hands a new Singer to the presenter. Song rows and avatars are
 * sized as they attach.
 */
package com.belbevio.muse.desktop.ui.ott.quicksearch;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.ott.songlist.ListConfig;
import com.belbevio.muse.desktop.ui.ott.songlist.NameListAdapter;
import com.belbevio.muse.desktop.ui.ott.songlist.OttSongListFragment;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

/** The quick search page: a row of the singers the box holds songs of, and the song rows; a singer's click lists only theirs. */
public abstract class OttQuickSearchFragment extends OttSongListFragment {
    /**
     * Created in initView and filled in initPresenter.
     */
    private NameListAdapter singerAdapter;

    @Override
    public int getListType() {
        return TYPE_SEARCH;
    }

    @Override
    protected ListConfig createListConfig() {
        return new ListConfig(FeatureFlags.SizeConfig.ShortSizes.secondary, 1, FeatureFlags.SizeConfig.ScaleSizes.primary);
    }

    public int getSingerItemWidth() {
        return DisplayUtils.dp2px(context, 130.0F);
    }

    public int getSingerItemHeight() {
        return DisplayUtils.dp2px(context, 130.0F);
    }

    public int getSongItemHeight() {
        return DisplayUtils.dp2px(context, 60.0F);
    }

    public int getAvatarSize() {
        return DisplayUtils.dp2px(context, 90.0F);
    }

    public abstract int getSingerItemLayoutId();

    @Override
    public void initView() {
        super.initView();
        RecyclerView singers = findView(R.id.list_singer);
        singers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        singerAdapter = new NameListAdapter(getSingerItemLayoutId(), getSingerItemWidth(), getSingerItemHeight(),
                (position, name) -> presenter.setSinger(new Singer(name), true));
        singers.setAdapter(singerAdapter);
        singers.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Each avatar gets its square size as its row attaches, with the same value for
                // width and height.
                setSize(view.findViewById(R.id.image_avatar), getAvatarSize(), getAvatarSize());
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        List<String> names = new ArrayList<>();
        // contains() keeps the first-seen order and drops repeats: songs by A, B, A and one with
        // an empty singer give the names [A, B].
        for (Song song : presenter.loadSongs()) {
            if (!song.getSinger().isEmpty() && !names.contains(song.getSinger())) {
                names.add(song.getSinger());
            }
        }
        // Replaces the strip's names with the list built above.
        singerAdapter.setNames(names);
    }

    @Override
    protected void onSongItemAttached(View item) {
        setSize(item, 0, getSongItemHeight());
    }
}
