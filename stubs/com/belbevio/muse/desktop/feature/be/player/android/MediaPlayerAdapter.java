// Stand-in for the box vendor's MediaPlayer extension (a device host): the output channel of a
// MediaPlayer (0 stereo, 2 left only, 3 right only). It keeps the value it is given.
package com.belbevio.muse.desktop.feature.be.player.android;

import android.media.MediaPlayer;

public class MediaPlayerAdapter {
    private final MediaPlayer player;
    private int channel;

    public MediaPlayerAdapter(MediaPlayer player) {
        this.player = player;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
