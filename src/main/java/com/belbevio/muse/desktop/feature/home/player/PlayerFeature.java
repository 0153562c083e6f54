package com.belbevio.muse.desktop.feature.home.player;

/** The home page's player preview (a field of the home pager that OttHomePagerInjector fills; nothing is asked of it yet). */
public class PlayerFeature {
}
