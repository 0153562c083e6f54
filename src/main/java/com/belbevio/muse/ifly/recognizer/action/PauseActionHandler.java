/*
 * Handles the "pause" action by calling the listener's onPause. Its text comes from
 * ai_output_pause, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class PauseActionHandler extends ActionHandler {
    public PauseActionHandler() {
        super("pause", R.string.ai_output_pause);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onPause();
    }
}
