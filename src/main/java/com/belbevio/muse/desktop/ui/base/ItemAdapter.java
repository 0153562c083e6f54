package com.belbevio.muse.desktop.ui.base;

/** What a screen's song items offer (order, top, delete ...); passed on to the main view. */
public interface ItemAdapter {
}
