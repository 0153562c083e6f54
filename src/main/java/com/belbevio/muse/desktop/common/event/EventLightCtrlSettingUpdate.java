package com.belbevio.muse.desktop.common.event;

/** Posted on the EventBus when the atmosphere light setting changed; 0 lights means none. */
public class EventLightCtrlSettingUpdate {
    private final int lightCtrlCount;

    public EventLightCtrlSettingUpdate(int lightCtrlCount) {
        this.lightCtrlCount = lightCtrlCount;
    }

    public int getLightCtrlCount() {
        return lightCtrlCount;
    }
}
