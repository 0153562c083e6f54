package com.belbevio.muse.desktop.ui.ott.dialog.listener;

/**
 * What an OTT dialog does when its action is chosen.
 */
public interface DialogAction {
    void onAction();
}
