package com.belbevio.muse.desktop.common.event;

import com.belbevio.muse.desktop.common.bean.media.Song;

/** Posted on the EventBus once a song has been downloaded to the box. */
public class EventDownloadSongSuccess {
    private final Song song;

    public EventDownloadSongSuccess(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }
}
