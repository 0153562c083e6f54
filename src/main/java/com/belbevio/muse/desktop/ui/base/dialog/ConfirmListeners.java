package com.belbevio.muse.desktop.ui.base.dialog;

/** Listeners of confirm dialogs. */
public final class ConfirmListeners {
    private ConfirmListeners() {
    }

    /** The answer to a confirm dialog. */
    public interface Result {
        void onResult(boolean confirmed);
    }
}
