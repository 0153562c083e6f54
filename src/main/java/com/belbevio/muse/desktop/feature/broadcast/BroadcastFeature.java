package com.belbevio.muse.desktop.feature.broadcast;

/** Broadcasts to the room's screens (a field of MainActivity that MainActivityInjector fills; nothing is asked of it yet). */
public class BroadcastFeature {
}
