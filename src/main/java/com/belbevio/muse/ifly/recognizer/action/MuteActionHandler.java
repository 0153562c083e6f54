/*
 * Handles "mute" by calling onMute(true), the same listener method that unmute calls with false.
 * Its output text is ai_output_mute.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class MuteActionHandler extends ActionHandler {
    public MuteActionHandler() {
        super("mute", R.string.ai_output_mute);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onMute(true);
    }
}
