package com.belbevio.muse.desktop.feature.custom;

/** The custom-made mode of a multi-app box: on while the app is in front once it has been set up. */
public class CustomizationFeature {
    private boolean initialized;
    private boolean active;

    public void init() {
        initialized = true;
    }

    public void onResume() {
        active = initialized;
    }

    public void onPause() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }
}
