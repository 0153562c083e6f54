package com.belbevio.muse.desktop.repository;

/** The home banners (a field of the home pager that OttHomePagerInjector fills; nothing is asked of it yet). */
public class BannerRepository {
}
