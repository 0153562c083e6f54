package com.belbevio.muse.desktop.common.event;

/** The home banners chosen in the settings changed. */
public class EventBannerUpdate {
}
