/*
 * Builds the paged song list for one list page by scanning the song library's folder tree for
 * video files. The setters pick a singer, a playlist folder or newest-first order. start then runs
 * loadSongs on the calling thread, which scans, sorts and filters. It wraps the result in a
 * positional data source whose page size is rows times columns, and hands the PagedList to the
 * view. Later pages are cut from that same in-memory list on one shared background thread, so a
 * change in the choice shows only after start runs again.
 */
package com.belbevio.muse.desktop.crypto;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.desktop.common.bean.Playlist;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The songs of a song list page, a page (rows x columns) at a time. They are the songs the box
 * holds: the video files in the song library (SongFeature), named "singer-title.ext"; a playlist is
 * a folder of it ("hot", "tiktok", or the playlist's id); "new" lists the newest first.
 */
public class SongListPresenter {
    public static final String PLAYLIST_HOT = "hot", PLAYLIST_TIKTOK = "tiktok";
    /**
     * The file extensions that count as songs, dot included. They are matched against the
     * lowercased file name.
     */
    private static final List<String> TYPES = Arrays.asList(".mp4", ".mkv", ".mpg", ".ts", ".avi", ".vob");
    /**
     * This executor is static, so every presenter shares this single thread and their page loads
     * run one after another.
     */
    private static final Executor FETCH = Executors.newSingleThreadExecutor();

    private final SongListView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The page size is rowCount times columnCount; for example, 3 rows and 4 columns give 12 songs
     * a page. The setters clamp both to at least 1, so the size is never zero.
     */
    private int rowCount = 1;
    private int columnCount = 1;
    private int listType;
    private int listMode;
    /**
     * Filter on the singer part of file names; null keeps every song. setSingerId writes into this
     * same field, and its value is compared with the name taken from the file.
     */
    private String singer;
    private String playlistId;
    /**
     * Only setPlaylistNew sets this. Every other playlist setter clears it, so the list falls back
     * to sorting by name.
     */
    private boolean newFirst;
    private boolean songLang, songTag, playlistAdvert;
    private boolean click, fav, local, global;

    public SongListPresenter(SongListView view) {
        this.view = view;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(rowCount, 1);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(columnCount, 1);
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getListType() {
        return listType;
    }

    /**
     * With reload set, the directory scan runs at once on the caller's thread.
     */
    public void setSinger(Singer singer, boolean reload) {
        this.singer = singer == null ? null : singer.getName();
        if (reload) {
            start();
        }
    }

    public void setSingerId(String singerId) {
        singer = singerId;
    }

    public void enableSongLang() {
        songLang = true;
    }

    public void disableSongLang() {
        songLang = false;
    }

    public void enableSongTag() {
        songTag = true;
    }

    public void disableSongTag() {
        songTag = false;
    }

    public void setPlaylistHot() {
        playlistId = PLAYLIST_HOT;
        newFirst = false;
    }

    public void setPlaylistNew() {
        // Clearing the folder makes the newest-first list cover the whole library.
        playlistId = null;
        newFirst = true;
    }

    public void setPlaylistTiktok() {
        playlistId = PLAYLIST_TIKTOK;
        newFirst = false;
    }

    public void setPlaylist(Playlist playlist) {
        setPlaylistId(playlist == null ? null : playlist.getId());
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
        newFirst = false;
    }

    public void enablePlaylistAdvert() {
        playlistAdvert = true;
    }

    public void disablePlaylistAdvert() {
        playlistAdvert = false;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    /** 1: only what the box holds (local or offline), 0: all. */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public int getListMode() {
        return listMode;
    }

    public boolean isLocalOnly() {
        return local;
    }

    public boolean isOfflineOnly() {
        return AppConfig.isOfflineMode();
    }

    /** Loads the list anew and hands its first pages to the view. */
    public void start() {
        // The list is a snapshot taken here. Files added or removed later show only after the next
        // start.
        final List<Song> songs = loadSongs();
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(rowCount * columnCount)
                .setEnablePlaceholders(false)
                .build();
        // Change notices are posted to the main thread, while later pages are fetched on the
        // shared executor.
        view.showSongs(new PagedList.Builder<>(new ListSource(songs), config)
                .setNotifyExecutor(mainHandler::post)
                .setFetchExecutor(FETCH)
                .build());
    }

    /** The songs of the current choice (singer, playlist folder, newest first). */
    public List<Song> loadSongs() {
        File dir = SongFeature.getInstance().getSongDir();
        // A null or empty id keeps the library root; otherwise the list comes from that subfolder
        // only.
        if (!TextUtils.isEmpty(playlistId)) {
            dir = new File(dir, playlistId);
        }
        List<File> files = new ArrayList<>();
        // The scan recurses, so without a playlist the songs in every subfolder, playlist folders
        // included, are part of the list.
        collect(dir, files);
        if (newFirst) {
            // Arguments are swapped to put the largest lastModified first.
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        } else {
            // A plain String comparison of names, so it is case-sensitive and uppercase sorts
            // before lowercase.
            Collections.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        }
        List<Song> songs = new ArrayList<>();
        for (File file : files) {
            // collect keeps only names that have a dot after the first character, so lastIndexOf
            // is at least 1 here. For example, "Adele-Hello.mp4" becomes "Adele-Hello".
            String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
            int dash = name.indexOf('-');
            // For "Adele-Hello", the dash is at 5, so the title is "Hello" and the singer is
            // "Adele". A name with no dash, or one that starts with a dash, keeps the whole name
            // as its title and gets the singer "".
            Song song = new Song(name, dash > 0 ? name.substring(dash + 1).trim() : name, file.getPath());
            song.tid = name; // the file's name is the song's id and its number
            song.setSinger(dash > 0 ? name.substring(0, dash).trim() : "");
            // An exact, case-sensitive match on the singer name.
            if (singer == null || singer.equals(song.getSinger())) {
                songs.add(song);
            }
        }
        return songs;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir does not exist or cannot be read, and the branch is then
        // skipped without an error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, out);
            } else if (name.lastIndexOf('.') > 0 && TYPES.contains(name.substring(name.lastIndexOf('.')))) {
                out.add(file);
            }
        }
    }

    /**
     * Serves pages from the fixed song list; the total it reports is the list's size.
     */
    private static final class ListSource extends PositionalDataSource<Song> {
        private final List<Song> songs;

        ListSource(List<Song> songs) {
            this.songs = songs;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Song> callback) {
            // The library helpers clamp the start and the size to the list's size. Each page is
            // copied out of the subList, so the paging layer does not hold a view onto the shared
            // list.
            int start = computeInitialLoadPosition(params, songs.size());
            int size = computeInitialLoadSize(params, start, songs.size());
            callback.onResult(new ArrayList<>(songs.subList(start, start + size)), start, songs.size());
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Song> callback) {
            // The end is clamped, so the last page can be short; for example, with 25 songs and 12
            // a page, the load at 24 returns one song.
            int end = Math.min(params.startPosition + params.loadSize, songs.size());
            callback.onResult(new ArrayList<>(songs.subList(params.startPosition, end)));
        }
    }
}
