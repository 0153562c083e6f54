package com.belbevio.muse.desktop.feature.announcement;

/** Announcements from the venue (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class AnnouncementFeature {
}
