package com.belbevio.muse.desktop.feature.playback;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * What a media source tells the player: the playlist changed, a media can now be played (e.g. its
 * download finished), or a media was taken away (playNext: go on with the next one if it was
 * playing).
 */
public interface PlayerListener {
    void onPlaylistChanged();

    void onMediaReady(Media media);

    void onMediaRemoved(Media media, boolean playNext);
}
