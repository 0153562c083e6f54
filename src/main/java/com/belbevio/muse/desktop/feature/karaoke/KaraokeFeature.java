package com.belbevio.muse.desktop.feature.karaoke;

/** The karaoke session (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class KaraokeFeature {
}
