/*
 * Handles the "cheer" action by calling the listener's onCheer. Its text comes from
 * ai_output_cheer, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class CheerActionHandler extends ActionHandler {
    public CheerActionHandler() {
        super("cheer", R.string.ai_output_cheer);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onCheer();
    }
}
