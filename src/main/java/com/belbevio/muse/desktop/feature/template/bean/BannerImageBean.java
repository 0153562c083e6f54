package com.belbevio.muse.desktop.feature.template.bean;

import com.belbevio.muse.desktop.feature.template.ModuleAction;

/** A banner image the template ships (a drawable) and the module a click on it opens. */
public class BannerImageBean {
    private final ModuleAction action;
    private final int imageRes;

    public BannerImageBean(ModuleAction action, int imageRes) {
        this.action = action;
        this.imageRes = imageRes;
    }

    public ModuleAction getAction() {
        return action;
    }

    public int getImageRes() {
        return imageRes;
    }
}
