package com.belbevio.muse.desktop.common.bean.media;

import java.util.List;

/**
 * A karaoke song: a Media with its tags (the first one names its kind), and flags for guest MVs
 * and playlist adverts.
 */
public class Song extends Media {
    public List<String> tags;
    protected boolean userMv;
    protected boolean playlistAdvert;

    public Song() {
    }

    public Song(String mediaId, String mediaName, String path) {
        super(mediaId, mediaName, path);
    }

    public boolean isUserMv() {
        return userMv;
    }

    public boolean isPlaylistAdvert() {
        return playlistAdvert;
    }
}
