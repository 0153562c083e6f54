package com.belbevio.muse.desktop.feature.jukebox;

/** The jukebox mode (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class JukeboxFeature {
}
