/*
 * Handles "exit" by calling onExit. With output resource 0, hasOutput reports false and no text is
 * formatted.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class ExitActionHandler extends ActionHandler {
    public ExitActionHandler() {
        super("exit", 0);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onExit();
    }
}
