package com.belbevio.muse.desktop.ui.ott.usermv;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belbevio.muse.desktop.ui.ott.songlist.SongViewHolder;
import com.origjoy.local.ktv.R;

/** A guest's own MV in a song list (marked as such by its layout). */
public class UserMvViewHolder {
    private UserMvViewHolder() {
    }

    public static SongViewHolder create(ViewGroup parent) {
        return SongViewHolder.create(parent, R.layout.ott_user_mv_list_item_view);
    }
}
