package com.belbevio.muse.desktop.common.event;

import com.belbevio.muse.desktop.common.bean.media.Song;

/**
 * Posted on the EventBus once a song has been taken out of the lists; index -1 means "find it by
 * the song".
 */
public class EventDeleteSongSuccess {
    private final int index;
    private final Song song;

    public EventDeleteSongSuccess(int index, Song song) {
        this.index = index;
        this.song = song;
    }

    public int getIndex() {
        return index;
    }

    public Song getSong() {
        return song;
    }
}
