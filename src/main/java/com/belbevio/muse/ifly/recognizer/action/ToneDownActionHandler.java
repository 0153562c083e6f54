/*
 * Handles the "tone_down" action by calling the listener's onToneDown. Its output text
 * ai_output_tone_down is formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ToneDownActionHandler extends ActionHandler {
    public ToneDownActionHandler() {
        super("tone_down", R.string.ai_output_tone_down);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onToneDown();
    }
}
