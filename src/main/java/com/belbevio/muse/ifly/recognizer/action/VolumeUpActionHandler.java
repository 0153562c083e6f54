/*
 * Handles the "volume_up" action by calling the listener's onVolumeUp. Its text comes from
 * ai_output_volume_up, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class VolumeUpActionHandler extends ActionHandler {
    public VolumeUpActionHandler() {
        super("volume_up", R.string.ai_output_volume_up);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onVolumeUp();
    }
}
