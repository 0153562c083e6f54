package com.belbevio.muse.common.ai.callback;

/**
 * Shows and hides the text a voice action answers with.
 */
public interface AiOutputListener {
    void onOutput(String output);

    void onHide();
}
