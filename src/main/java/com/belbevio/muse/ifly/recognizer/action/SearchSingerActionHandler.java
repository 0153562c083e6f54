/*
 * Handles "search_singer" by passing the singer slot to onSearchSinger; the slot is "" when
 * absent. Its output text ai_output_search_singer is filled with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class SearchSingerActionHandler extends ActionHandler {
    public SearchSingerActionHandler() {
        super("search_singer", R.string.ai_output_search_singer);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onSearchSinger(answer.getSlot("singer"));
    }
}
