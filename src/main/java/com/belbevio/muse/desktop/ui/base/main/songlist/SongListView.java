package com.belbevio.muse.desktop.ui.base.main.songlist;

import androidx.paging.PagedList;

import com.belbevio.muse.desktop.common.bean.media.Song;

/** A song list page as its presenter sees it. */
public interface SongListView {
    /** The songs to show, a page at a time. */
    void showSongs(PagedList<Song> songs);

    /** A song at that index (-1: find it) was deleted or downloaded. */
    void onSongChanged(int index, Song song);
}
