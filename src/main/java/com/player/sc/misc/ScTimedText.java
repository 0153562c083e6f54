package com.player.sc.misc;

import android.graphics.Rect;

/**
 * One timed-text (subtitle) cue: its text and where it is drawn.
 */
public class ScTimedText {
    private final Rect bounds;
    private final String text;

    public ScTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}
