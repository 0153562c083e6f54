/*
 * Handles "order_song" by passing the song and singer slots to onOrderSong; each slot is "" when
 * absent. The same two slots fill the ai_output_order_song text.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class OrderSongActionHandler extends ActionHandler {
    public OrderSongActionHandler() {
        super("order_song", R.string.ai_output_order_song);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onOrderSong(answer.getSlot("song"), answer.getSlot("singer"));
    }
}
