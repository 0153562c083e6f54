/*
 * Handles the "next_song" action by calling the listener's onNextSong. Its output text
 * ai_output_next_song is formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class NextSongActionHandler extends ActionHandler {
    public NextSongActionHandler() {
        super("next_song", R.string.ai_output_next_song);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onNextSong();
    }
}
