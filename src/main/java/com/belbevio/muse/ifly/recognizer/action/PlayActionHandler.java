/*
 * Handles the "play" action by calling the listener's onPlay. ActionHandler fills the
 * ai_output_play text with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class PlayActionHandler extends ActionHandler {
    public PlayActionHandler() {
        super("play", R.string.ai_output_play);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onPlay();
    }
}
