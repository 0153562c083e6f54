/*
 * Maps the voice action "accompany" to the listener's onAccompany. ActionHandler formats its
 * ai_output_accompany text with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class AccompanyActionHandler extends ActionHandler {
    public AccompanyActionHandler() {
        super("accompany", R.string.ai_output_accompany);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onAccompany();
    }
}
