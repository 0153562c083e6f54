/*
 * Handles the "original_sing" action by calling the listener's onOriginal. Its output text is
 * ai_output_original_sing, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class OriginalSingActionHandler extends ActionHandler {
    public OriginalSingActionHandler() {
        super("original_sing", R.string.ai_output_original_sing);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onOriginal();
    }
}
