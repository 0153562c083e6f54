package com.belbevio.muse.desktop.feature.extension.core;

/** The extension modules (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class ExtensionManager {
}
