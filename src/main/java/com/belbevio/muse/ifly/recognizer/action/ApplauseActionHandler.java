/*
 * Handles the "applause" action by calling the listener's onApplause, with ai_output_applause as
 * the text ActionHandler fills from the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ApplauseActionHandler extends ActionHandler {
    public ApplauseActionHandler() {
        super("applause", R.string.ai_output_applause);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onApplause();
    }
}
