/*
 * A song row that inflates its own layout. After the base binding it replaces the row click so
 * that the click reports position, song and view through onItemClick instead of onSongClick.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;

/** A song row of a click list: a click reports the row (position and song) as a whole. */
public class ClickSongViewHolder extends SongViewHolder {

    private ClickSongViewHolder(View itemView) {
        super(itemView);
    }

    public static ClickSongViewHolder create(ViewGroup parent, int layoutResId) {
        return new ClickSongViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void bind(Song song, int position, SongListAdapter.OnSongActionListener listener) {
        super.bind(song, position, listener);
        // This overwrites the row listener set by super.bind, so a row click no longer calls
        // onSongClick. The more button's listener from the base class stays.
        itemView.setOnClickListener(v -> {
            if (listener != null && song != null) {
                listener.onItemClick(position, song, itemView);
            }
        });
    }
}
