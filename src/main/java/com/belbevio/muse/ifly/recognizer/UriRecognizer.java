package com.belbevio.muse.ifly.recognizer;

import android.net.Uri;
import android.text.TextUtils;

import com.belbevio.muse.ifly.bean.AiuiAnswer;

/**
 * Reads a voice command URI of the form scheme://action?slot=value&..., e.g.
 * "aiui://order_song?song=...&singer=...". Anything without an action gives an empty answer.
 */
public class UriRecognizer {
    public static AiuiAnswer recognize(String uri) {
        AiuiAnswer answer = new AiuiAnswer();
        if (TextUtils.isEmpty(uri)) {
            return answer;
        }
        Uri parsed = Uri.parse(uri);
        if (parsed.isOpaque() || TextUtils.isEmpty(parsed.getHost())) {
            return answer;
        }
        answer.setAction(parsed.getHost());
        for (String name : parsed.getQueryParameterNames()) {
            answer.putSlot(name, parsed.getQueryParameter(name));
        }
        return answer;
    }
}
