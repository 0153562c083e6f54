/*
 * Handles "home_page" by calling onHomePage. Its output resource is 0, so hasOutput is false and
 * there is no text.
 */
package com.belbevio.muse.ifly.recognizer.action;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

public class HomePageActionHandler extends ActionHandler {
    public HomePageActionHandler() {
        super("home_page", 0);
    }

    @Override
    protected void run(AiuiAnswer answer, AiCallListener listener) {
        listener.onHomePage();
    }
}
