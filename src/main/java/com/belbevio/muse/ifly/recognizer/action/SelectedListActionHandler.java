/*
 * Handles the "selected_list" action by calling the listener's onSelectedList. Its text is
 * ai_output_selected_list, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class SelectedListActionHandler extends ActionHandler {
    public SelectedListActionHandler() {
        super("selected_list", R.string.ai_output_selected_list);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onSelectedList();
    }
}
