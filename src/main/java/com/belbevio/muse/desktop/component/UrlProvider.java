package com.belbevio.muse.desktop.component;

import com.belbevio.muse.desktop.feature.config.FeatureConfig;

/** Addresses on the cloud server (the app's server setting). */
public class UrlProvider {
    private final FeatureConfig featureConfig;

    public UrlProvider(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    /** Where the cloud keeps the banner images: prefix + file name. */
    public String getCloudImagePrefix() {
        return featureConfig.getServerUrl() + "images/";
    }
}
