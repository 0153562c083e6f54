package com.belbevio.muse.desktop.feature.player.control;

/**
 * Pause, resume, stop and release of the song player from outside the player screens (activity
 * lifecycle, upgrades). The player side attaches itself as the Target; until then the calls only
 * keep the state it will be asked for.
 */
public class PlayerControlFeature {
    public interface Target {
        void resume();

        void pause();

        void stop();

        void release();

        /** The settings were opened over the player. */
        default void onSettingsOpened() {
        }

        /** The score display must be drawn again (the score setting changed). */
        default void refreshScore(boolean reset) {
        }
    }

    public enum State { IDLE, PLAYING, PAUSED, STOPPED, RELEASED }

    private Target target;
    private State state = State.IDLE;

    public synchronized void setTarget(Target target) {
        this.target = target;
    }

    public synchronized State getState() {
        return state;
    }

    /** Resumes only what was playing when the app went to the back. */
    public synchronized void resume(boolean wasPlaying) {
        if (!wasPlaying || state == State.RELEASED) {
            return;
        }
        state = State.PLAYING;
        if (target != null) {
            target.resume();
        }
    }

    public synchronized void pause() {
        if (state == State.RELEASED) {
            return;
        }
        state = State.PAUSED;
        if (target != null) {
            target.pause();
        }
    }

    public synchronized void stop() {
        if (state == State.RELEASED) {
            return;
        }
        state = State.STOPPED;
        if (target != null) {
            target.stop();
        }
    }

    public synchronized void onSettingsOpened() {
        if (target != null) {
            target.onSettingsOpened();
        }
    }

    public synchronized void refreshScore(boolean reset) {
        if (target != null) {
            target.refreshScore(reset);
        }
    }

    public synchronized void release() {
        state = State.RELEASED;
        if (target != null) {
            target.release();
            target = null;
        }
    }
}
