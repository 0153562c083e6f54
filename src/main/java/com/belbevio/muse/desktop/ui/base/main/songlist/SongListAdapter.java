/*
 * Adapts a paged list of Song items to a RecyclerView and picks one of five holder kinds for each
 * row. The choice comes first from the song's own flags and then from the layout resource.
 * getItemViewType and createHolder apply the same rules, and bindSong hands each holder its song,
 * its position and the shared listener. Items are matched by media id, and their contents always
 * count as unchanged, so a row is redrawn only when updateSong or removeSong sends an explicit
 * notification.
 */
package com.belbevio.muse.desktop.ui.base.main.songlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.recyclerview.BaseViewHolder;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.ui.ott.playlist.PlaylistAdvertViewHolder;
import com.belbevio.muse.desktop.ui.ott.rank.RankSongViewHolder;
import com.belbevio.muse.desktop.ui.ott.songlist.ClickSongViewHolder;
import com.belbevio.muse.desktop.ui.ott.usermv.UserMvViewHolder;
import com.origjoy.local.ktv.R;

import java.util.List;

public class SongListAdapter
        extends PagedListAdapter<Song, RecyclerView.ViewHolder> {

    /**
     * Callbacks are passed unchanged to every holder through bind; the adapter itself never calls
     * them.
     */
    public interface OnSongActionListener {

        void onSongClick(Song song, View holder);

        void onSongMoreClick(Song song, View holder);

        void onItemClick(int pos, Song song, View holder);
    }

    /**
     * Fixed for the adapter's lifetime; it selects the holder class for ordinary songs and is
     * passed on as the holder's layout.
     */
    private int layoutResId;
    private OnSongActionListener listener;

    public SongListAdapter(Context context, int layoutResId, SongFeature feature, OnSongActionListener listener) {

        super(new AsyncDifferConfig.Builder<>(new DiffUtil.ItemCallback<Song>() {
            @Override
            public boolean areItemsTheSame(Song o, Song t1) {
                // TextUtils.equals treats two null media ids as equal, so two songs without ids
                // count as the same item.
                return TextUtils.equals(o.getMediaId(), t1.getMediaId());
            }

            @Override
            public boolean areContentsTheSame(Song o, Song t1) {
                // Always true, so a diff never rebinds a matched item even when its fields differ;
                // updateSong is the way to refresh a row.
                return true;
            }
        }).build());

        this.layoutResId = layoutResId;
        this.listener = listener;
    }

    public void updateSong(int position, Song song) {

        // A position of -1 asks for a lookup: the first entry whose isSame matches the song is
        // used, and null entries are skipped.
        if (position == -1) {

            List<Song> list = getCurrentList();

            if (list != null) {

                for (int i = 0; i < list.size(); i++) {

                    Song temp = list.get(i);

                    if (temp != null && temp.isSame(song)) {
                        position = i;
                        break;
                    }
                }
            }
        }
        // For example, updateSong(-1, s), where s matches the third entry, notifies position 2 and
        // sends s as the change payload.
        notifyItemChanged(position, song);
    }

    /**
     * Same lookup as updateSong. If nothing matches, no removal is notified.
     */
    public void removeSong(int position, Song song) {

        if (position == -1) {

            List<Song> list = getCurrentList();

            if (list != null) {

                for (int i = 0; i < list.size(); i++) {

                    Song s = list.get(i);

                    if (s != null && s.isSame(song)) {
                        position = i;
                        break;
                    }
                }
            }
        }
        // Still -1 here means no entry matched.
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    /**
     * Codes 8 and 11 come from the song itself and take precedence over the layout. Otherwise a
     * rank layout gives 6, a click layout gives 1 and anything else gives 0. These codes must
     * match the checks in createHolder.
     */
    @Override
    public int getItemViewType(int position) {

        Song song = (Song) getItem(position);

        // The user MV flag is checked before the advert flag, so a song with both flags gets type
        // 8.
        if (song != null && song.isUserMv()) {
            return 8;
        } else if (song != null && song.isPlaylistAdvert()) {
            return 11;
        }

        if (isRankLayout()) {
            return 6;
        }
        if (isClickLayout()) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Only types 8 and 11 are read here. Every other type falls through to the layout checks,
     * which give the same answer getItemViewType gave because the layout never changes.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        timber.log.Timber.d("onCreateViewHolder");

        if (viewType == 8) {
            return UserMvViewHolder.create(parent);
        }

        if (viewType == 11) {
            return PlaylistAdvertViewHolder.create(parent);
        }

        if (isRankLayout()) {
            return RankSongViewHolder.create(parent, layoutResId);
        }
        if (isClickLayout()) {
            return ClickSongViewHolder.create(parent, layoutResId);
        }
        return com.belbevio.muse.desktop.ui.ott.songlist.SongViewHolder.create(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder comes from createHolder, whose return type is
        // BaseViewHolder.
        bindSong((BaseViewHolder) holder, position);
    }

    public void bindSong(BaseViewHolder holder, int position) {

        // The item is passed as is; getItemViewType treats a null item as an ordinary song, so a
        // null reaches the layout-chosen holder.
        holder.bind((Song) getItem(position), position, listener);
    }

    private boolean isRankLayout() {
        // Rank rows use either of two layout variants.
        return layoutResId == R.layout.ott_rank_list_song_item_view ||
                layoutResId == R.layout.tradition_rank_list_song_item_view;
    }

    private boolean isClickLayout() {
        // Click rows likewise accept either of two layout variants.
        return layoutResId == R.layout.ott_song_click_list_item_view ||
                layoutResId == R.layout.tradition_song_click_list_item_view;
    }
}
