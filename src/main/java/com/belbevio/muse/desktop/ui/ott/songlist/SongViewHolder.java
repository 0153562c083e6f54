/*
 * A song row that finds its name, singer and more-button views once, in the constructor. On each
 * bind it fills the text and sets click listeners that forward to the SongListAdapter listener. A
 * layout may lack the singer view or the more button, and those are then skipped, but the name
 * view is required. A null song shows empty text and makes every click do nothing.
 */
package com.belbevio.muse.desktop.ui.ott.songlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.BaseViewHolder;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.origjoy.local.ktv.R;

/** A plain song row: name and singer; a click orders, the more button opens the song's menu. */
public class SongViewHolder extends BaseViewHolder {
    protected final TextView nameView;
    protected final TextView singerView;
    protected final View moreButton;

    protected SongViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.text_name);
        singerView = itemView.findViewById(R.id.text_singer);
        moreButton = itemView.findViewById(R.id.button_more);
    }

    public static SongViewHolder create(ViewGroup parent, int layoutResId) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void bind(Song song, int position, SongListAdapter.OnSongActionListener listener) {
        // Keeps the bound song in the song field inherited from BaseViewHolder.
        this.song = song;
        nameView.setText(song == null ? "" : song.getMediaName());
        if (singerView != null) {
            singerView.setText(song == null ? "" : song.getSinger());
        }
        // Listeners are set again on every bind and replace the previous ones, so a recycled row
        // never reports an earlier song.
        itemView.setOnClickListener(v -> {
            if (listener != null && song != null) {
                listener.onSongClick(song, itemView);
            }
        });
        if (moreButton != null) {
            moreButton.setOnClickListener(v -> {
                if (listener != null && song != null) {
                    listener.onSongMoreClick(song, itemView);
                }
            });
        }
    }
}
