package com.belbevio.muse.desktop.common.event;

import com.belbevio.muse.desktop.common.bean.Pack;

/** Posted on the EventBus when the backend offers an upgrade to download in the background. */
public class EventSilentUpgrade {
    private final Pack pack;

    public EventSilentUpgrade(Pack pack) {
        this.pack = pack;
    }

    public Pack getPack() {
        return pack;
    }
}
