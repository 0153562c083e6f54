package com.belbevio.muse.desktop.feature.ai;

import com.belbevio.muse.ifly.AiCallManager;

/** The voice assistant: started at start-up when the box supports it. */
public final class AiFeature {
    private AiFeature() {
    }

    public static void start() {
        AiCallManager.getInstance().start();
    }
}
