package com.belbevio.muse.desktop.feature.media;

/** The home page's media (a field of the home pager that OttHomePagerInjector fills; nothing is asked of it yet). */
public class MediaFeature {
}
