package com.belbevio.muse.common.utils;

import android.view.View;

/** Small view helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Runs the action on each click of the view. */
    public static void bindClick(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }

    /** Marks the view focused: selected and a little larger. */
    public static void showFocus(View view) {
        view.setSelected(true);
        view.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE).setDuration(FOCUS_MS).start();
    }

    /** Takes the focus mark off the view. */
    public static void hideFocus(View view) {
        view.setSelected(false);
        view.animate().scaleX(1f).scaleY(1f).setDuration(FOCUS_MS).start();
    }

    private static final float FOCUS_SCALE = 1.05f;
    private static final long FOCUS_MS = 150;

    /** Work to do later on a view: run() if the view is still on screen then, else cancel(). */
    public interface DelayedAction {
        void run();

        void cancel();
    }

    public static void postDelayed(View view, int delayMillis, DelayedAction action) {
        view.postDelayed(() -> {
            if (view.isAttachedToWindow()) {
                action.run();
            } else {
                action.cancel();
            }
        }, delayMillis);
    }
}
