/*
 * Handles the "replay" action by calling the listener's onReplay. Its output text ai_output_replay
 * is formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ReplayActionHandler extends ActionHandler {
    public ReplayActionHandler() {
        super("replay", R.string.ai_output_replay);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onReplay();
    }
}
