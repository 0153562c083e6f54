package com.belbevio.muse.desktop.common.event;

/** Posted on the EventBus when a main-screen tab is chosen: its index and shown name. */
public class EventTabClick {
    private final int index;
    private final String name;

    public EventTabClick(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
