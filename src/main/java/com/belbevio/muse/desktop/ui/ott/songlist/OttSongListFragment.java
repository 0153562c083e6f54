package com.belbevio.muse.desktop.ui.ott.songlist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListFragment;
import com.origjoy.local.ktv.R;

import java.io.File;

/**
 * A song list page of the OTT screens: its songs in a grid (list_row x list_column a page) with
 * the padding and row layout the page sets. A deleted song leaves the list, a downloaded one is
 * redrawn.
 */
public abstract class OttSongListFragment extends SongListFragment {
    public static final int TYPE_PLAYLIST = 1, TYPE_SEARCH = 2, TYPE_RANK = 3;

    protected ListConfig listConfig;
    protected RecyclerView listView;
    private int titleRes;

    /** The rows, columns and singers of this page. */
    protected abstract ListConfig createListConfig();

    /** The layout of a song row. */
    public abstract int getSongItemLayoutId();

    /** Left, top, right and bottom padding of the song list, in px. */
    protected int[] getListPadding() {
        return new int[4];
    }

    /** Sizes a song row once it is laid out in the list. */
    protected void onSongItemAttached(View item) {
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected int getTitleResId() {
        return titleRes != 0 ? titleRes : super.getTitleResId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listConfig = createListConfig();
        Bundle args = requireArguments();
        if (!args.containsKey("list_row")) {
            args.putInt("list_row", listConfig.getRowCount());
        }
        if (!args.containsKey("list_column")) {
            args.putInt("list_column", listConfig.getColumnCount());
        }
    }

    @Override
    public void initView() {
        TextView title = findView(R.id.text_title);
        if (title != null) {
            title.setText(getTitleResId());
        }
        listView = findView(R.id.list);
        int[] padding = getListPadding();
        listView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        listView.setLayoutManager(new GridLayoutManager(context, listConfig.getColumnCount()));
        adapter = new SongListAdapter(context, getSongItemLayoutId(), SongFeature.getInstance(), new SongListAdapter.OnSongActionListener() {
            // a song picked from the list is ordered: it plays when its turn and its source allow
            @Override
            public void onSongClick(Song song, View holder) {
                song.setUserOrdered(true);
                AppComponent.get().playbackFeature.get().play(song);
            }

            @Override
            public void onSongMoreClick(Song song, View holder) {
            }

            @Override
            public void onItemClick(int pos, Song song, View holder) {
                onSongClick(song, holder);
            }
        });
        listView.setAdapter(adapter);
        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                onSongItemAttached(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void showSongs(PagedList<Song> songs) {
        adapter.submitList(songs);
    }

    @Override
    public void onSongChanged(int index, Song song) {
        if (song.getPath() != null && new File(song.getPath()).isFile()) {
            adapter.updateSong(index, song);
        } else {
            adapter.removeSong(index, song);
            presenter.start();
        }
    }

    /** Sets the size of a view, leaving a size of 0 as it is. */
    protected static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width > 0) {
            lp.width = width;
        }
        if (height > 0) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
