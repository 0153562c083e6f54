package com.belbevio.muse.desktop.ui.base.mobile.di;

/** A screen attached to the main view with a listener of its own. */
public interface ViewListener {
}
