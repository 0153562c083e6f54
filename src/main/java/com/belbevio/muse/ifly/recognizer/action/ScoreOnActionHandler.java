/*
 * Handles "score_on" by calling onScore(true), the method that score_off calls with false. Its
 * output text comes from ai_output_score_on.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;
import com.origjoy.local.ktv.R;

public class ScoreOnActionHandler extends ActionHandler {
    public ScoreOnActionHandler() {
        super("score_on", R.string.ai_output_score_on);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onScore(true);
    }
}
