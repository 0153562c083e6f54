package com.belbevio.muse.desktop.common.event;

/** Posted on the EventBus after another skin has been loaded. */
public class EventChangeSkin {
}
