package com.belbevio.muse.desktop.feature.ai;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.ifly.AiCallManager;

/** The voice assistant: started at start-up when the box supports it. */
public final class AiFeature {
    private AiFeature() {
    }

    public static void start() {
        // the action handlers word their answers with the app's strings
        AiCallManager.getInstance().setContext(AppComponent.get().app);
        AiCallManager.getInstance().start();
    }
}
