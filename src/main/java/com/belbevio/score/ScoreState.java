package com.belbevio.score;

/** Whether the scoring of the current song counts (set by the main screen from the score mode). */
public final class ScoreState {
    public static volatile boolean enabled;

    private ScoreState() {
    }
}
