package com.belbevio.muse.desktop.common.event;

import com.belbevio.muse.desktop.feature.template.ModuleAction;

/** A home item was clicked: the main screen opens the action's module (fromBanner: the click came from a banner). */
public class EventModuleClick {
    private final ModuleAction action;
    private final boolean fromBanner;

    public EventModuleClick(ModuleAction action, boolean fromBanner) {
        this.action = action;
        this.fromBanner = fromBanner;
    }

    public ModuleAction getAction() {
        return action;
    }

    public boolean isFromBanner() {
        return fromBanner;
    }
}
