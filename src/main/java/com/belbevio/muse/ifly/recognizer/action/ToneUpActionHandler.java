/*
 * Handles the "tone_up" action by calling the listener's onToneUp. Its output text
 * ai_output_tone_up is formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ToneUpActionHandler extends ActionHandler {
    public ToneUpActionHandler() {
        super("tone_up", R.string.ai_output_tone_up);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onToneUp();
    }
}
