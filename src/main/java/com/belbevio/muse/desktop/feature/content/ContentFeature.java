package com.belbevio.muse.desktop.feature.content;

/** The home page's content (a field of the home pager that OttHomePagerInjector fills; nothing is asked of it yet). */
public class ContentFeature {
}
