package com.belbevio.muse.desktop.ui.ott.playlist;

import android.view.ViewGroup;

import com.belbevio.muse.desktop.ui.ott.songlist.ClickSongViewHolder;
import com.origjoy.local.ktv.R;

/** The advert row of a playlist: a click reports the row as a whole. */
public class PlaylistAdvertViewHolder {
    private PlaylistAdvertViewHolder() {
    }

    public static ClickSongViewHolder create(ViewGroup parent) {
        return ClickSongViewHolder.create(parent, R.layout.ott_playlist_advert_item_view);
    }
}
