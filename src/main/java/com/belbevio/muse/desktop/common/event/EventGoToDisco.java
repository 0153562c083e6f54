package com.belbevio.muse.desktop.common.event;

/** Posted on the EventBus to bring the disco page (the third tab) to the front. */
public class EventGoToDisco {
}
