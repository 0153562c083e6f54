package com.belbevio.muse.ifly.recognizer.action;

import android.content.Context;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

/**
 * Carries out one voice action through the listener; its output text (if any) is formatted with
 * the answer's song and singer slots.
 */
public abstract class ActionHandler {
    private final String action;
    private final int outputRes;

    protected ActionHandler(String action, int outputRes) {
        this.action = action;
        this.outputRes = outputRes;
    }

    public String getAction() {
        return action;
    }

    public boolean hasOutput() {
        return outputRes != 0;
    }

    public String getOutput(Context context, AiuiAnswer answer) {
        return context.getString(outputRes, answer.getSlot("song"), answer.getSlot("singer"));
    }

    /** Does nothing without a listener. */
    public void handle(AiuiAnswer answer, AiCallListener listener) {
        if (listener != null) {
            run(answer, listener);
        }
    }

    protected abstract void run(AiuiAnswer answer, AiCallListener listener);
}
