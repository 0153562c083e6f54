package com.belbevio.muse.desktop.feature.analytics;

/** Usage statistics (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class AnalyticsFeature {
}
