/*
 * Handles the "volume_down" action by calling the listener's onVolumeDown. Its output text
 * ai_output_volume_down is formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class VolumeDownActionHandler extends ActionHandler {
    public VolumeDownActionHandler() {
        super("volume_down", R.string.ai_output_volume_down);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onVolumeDown();
    }
}
