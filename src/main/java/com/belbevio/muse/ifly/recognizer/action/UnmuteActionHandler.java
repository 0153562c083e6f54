/*
 * Handles "unmute" by calling onMute(false), the method that mute calls with true. Its output text
 * is ai_output_unmute.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class UnmuteActionHandler extends ActionHandler {
    public UnmuteActionHandler() {
        super("unmute", R.string.ai_output_unmute);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onMute(false);
    }
}
