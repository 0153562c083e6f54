/*
 * Handles "delete_song" by passing the answer's song slot to onDeleteSong; the slot is "" when the
 * command named no song. Its output text is ai_output_delete_song.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class DeleteSongActionHandler extends ActionHandler {
    public DeleteSongActionHandler() {
        super("delete_song", R.string.ai_output_delete_song);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onDeleteSong(answer.getSlot("song"));
    }
}
