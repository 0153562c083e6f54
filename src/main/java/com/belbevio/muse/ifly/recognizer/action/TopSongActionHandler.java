/*
 * Handles "top_song" by passing only the song slot to onTopSong; the slot is "" when absent. Its
 * output text comes from ai_output_top_song.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class TopSongActionHandler extends ActionHandler {
    public TopSongActionHandler() {
        super("top_song", R.string.ai_output_top_song);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onTopSong(answer.getSlot("song"));
    }
}
