package com.belbevio.muse.desktop.common.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;

/** A row of a song list: shows its song and passes its clicks to the list's listener. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Song song;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Song getSong() {
        return song;
    }

    public abstract void bind(Song song, int position, SongListAdapter.OnSongActionListener listener);
}
