package com.belbevio.muse.desktop.feature.startup;

/** The main screen's start-up step (held by MainActivity; nothing is asked of it yet). */
public class StartupFeature {
}
