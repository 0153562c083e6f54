package com.belbevio.muse.desktop.feature.state;

/**
 * The app's state: starting from init() until the main screen is up (setReady), then ready, in
 * front or behind.
 */
public class AppStateFeature {
    public enum State { NONE, STARTING, READY }

    private volatile State state = State.NONE;
    private volatile boolean foreground;

    public void init() {
        state = State.STARTING;
    }

    public void setReady() {
        state = State.READY;
    }

    public State getState() {
        return state;
    }

    public boolean isReady() {
        return state == State.READY;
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
