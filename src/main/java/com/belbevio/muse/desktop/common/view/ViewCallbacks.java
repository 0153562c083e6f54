package com.belbevio.muse.desktop.common.view;

/** Callbacks the main view gives its screens. */
public final class ViewCallbacks {
    private ViewCallbacks() {
    }

    /** A screen's callback into the main view. */
    public interface ViewCallback {
    }
}
