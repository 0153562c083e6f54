package com.belbevio.muse.desktop.feature.home;

/** The home screen's content (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class HomeFeature {
}
