package com.belbevio.muse.desktop.feature.playstate;

/**
 * What is going on in the room: whether a song plays and whether someone sings, as the player
 * reports it, and whether the app is in front.
 */
public class PlayStateFeature {
    private volatile boolean playing;
    private volatile boolean singing;
    private volatile boolean foreground;

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSinging(boolean singing) {
        this.singing = singing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSinging() {
        return singing;
    }

    /** A playing song is paused when the app goes to the back, unless someone is singing to it. */
    public boolean needPausePlayer() {
        return playing && !singing;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }
}
