package com.belbevio.muse.desktop.feature.template.bean;

import java.util.List;

/** The home page's banner module: the template's own images, the turn delay, and which cloud banners (group, tag) it shows. */
public class HomeModuleBean {
    private final List<BannerImageBean> bannerImages;
    private final int delayTime;
    private final String skinBannerGroup;
    private final String skinBannerTag;

    public HomeModuleBean(List<BannerImageBean> bannerImages, int delayTime, String skinBannerGroup, String skinBannerTag) {
        this.bannerImages = bannerImages;
        this.delayTime = delayTime;
        this.skinBannerGroup = skinBannerGroup;
        this.skinBannerTag = skinBannerTag;
    }

    public List<BannerImageBean> getBannerImages() {
        return bannerImages;
    }

    /** Milliseconds each banner stays. */
    public int getDelayTime() {
        return delayTime;
    }

    public String getSkinBannerGroup() {
        return skinBannerGroup;
    }

    public String getSkinBannerTag() {
        return skinBannerTag;
    }
}
