package com.belbevio.muse.desktop.feature.advert;

/** Adverts on the box (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class AdvertFeature {
}
