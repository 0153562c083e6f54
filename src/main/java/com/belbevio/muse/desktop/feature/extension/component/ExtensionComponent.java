package com.belbevio.muse.desktop.feature.extension.component;

/** The extension modules' component (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class ExtensionComponent {
}
