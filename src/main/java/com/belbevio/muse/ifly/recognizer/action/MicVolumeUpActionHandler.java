/*
 * Handles "mic_volume_up" by calling the listener's onMicVolumeUp. Its text comes from
 * ai_output_mic_volume_up, formatted with the song and singer slots.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class MicVolumeUpActionHandler extends ActionHandler {
    public MicVolumeUpActionHandler() {
        super("mic_volume_up", R.string.ai_output_mic_volume_up);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onMicVolumeUp();
    }
}
