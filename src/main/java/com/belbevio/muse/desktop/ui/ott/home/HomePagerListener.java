package com.belbevio.muse.desktop.ui.ott.home;

/** What the home pager asks of the main screen. */
public interface HomePagerListener {
    /** A home module was clicked: the main screen opens its page (key: a TabType id). */
    void onModuleClick(String key);

    /** BACK left a tab page: the main screen shows its home tab again. */
    void onPageClosed();
}
