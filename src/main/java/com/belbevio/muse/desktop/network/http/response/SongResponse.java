/*
 * Wraps one Song: the no-argument constructor leaves it null, and the other stores the given song.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Song;

/**
 * Answer carrying one song.
 */
public class SongResponse extends BaseResponse {
    private Song song;

    public SongResponse() {
    }

    public SongResponse(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }
}
