/*
 * Turns skin failure codes into display strings: getSkinErrors returns an inner Messages object
 * that reads strings through the application context held here, giving the not-found text for
 * SKIN_NOT_FOUND and a formatted load-error text carrying the code for any other value.
 */
package com.belbevio.muse.desktop.ui.ott.main;

import android.content.Context;

import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.origjoy.local.ktv.R;

/** The texts the main screen shows for failure codes. */
public class MessageProvider {
    private final Context context;

    public MessageProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Messages getSkinErrors() {
        return new Messages();
    }

    /** Skin failure codes (TemplateFeature.SKIN_*) as texts. */
    public class Messages {
        public String getMessage(int code) {
            return code == TemplateFeature.SKIN_NOT_FOUND
                    ? context.getString(R.string.skin_error_not_found)
                    : context.getString(R.string.skin_error_load, code);
        }
    }
}
