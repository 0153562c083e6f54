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
}
