/*
 * Handles the "tone_reset" action by calling the listener's onToneReset. Its output text comes
 * from ai_output_tone_reset, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ToneResetActionHandler extends ActionHandler {
    public ToneResetActionHandler() {
        super("tone_reset", R.string.ai_output_tone_reset);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onToneReset();
    }
}
