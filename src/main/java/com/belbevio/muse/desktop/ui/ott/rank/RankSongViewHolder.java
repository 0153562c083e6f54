/*
 * A rank song row: it binds like the base song row and also shows the song's place. create
 * inflates the given layout, and bind fills the base fields before setting the place text.
 */
package com.belbevio.muse.desktop.ui.ott.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.belbevio.muse.desktop.ui.ott.songlist.SongViewHolder;
import com.origjoy.local.ktv.R;

/** A song row of a rank list, with its place (1-based) in front. */
public class RankSongViewHolder extends SongViewHolder {
    private final TextView rankView;

    private RankSongViewHolder(View itemView) {
        super(itemView);
        rankView = itemView.findViewById(R.id.text_rank);
    }

    public static RankSongViewHolder create(ViewGroup parent, int layoutResId) {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        return new RankSongViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void bind(Song song, int position, SongListAdapter.OnSongActionListener listener) {
        super.bind(song, position, listener);
        // position is the 0-based adapter index, so row 0 shows "1" and row 9 shows "10".
        rankView.setText(String.valueOf(position + 1));
    }
}
