package com.belbevio.muse.desktop.feature.cleanup;

/** Clearing of the app's data (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class DataCleaner {
}
