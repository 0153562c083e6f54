/*
 * Handles "score_off" by calling onScore(false), the method that score_on calls with true. Its
 * output text comes from ai_output_score_off.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ScoreOffActionHandler extends ActionHandler {
    public ScoreOffActionHandler() {
        super("score_off", R.string.ai_output_score_off);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onScore(false);
    }
}
