package com.belbevio.muse.desktop.feature.template;

import com.belbevio.muse.desktop.feature.template.bean.TabBean;

/** What a click on a home item does: open the module (tab) it targets, maybe with an image to show there. */
public class ModuleAction {
    private final TabBean target;
    private String imagePath;

    public ModuleAction(TabBean target) {
        this.target = target;
    }

    public TabBean getTarget() {
        return target;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
