package com.belbevio.muse.desktop.feature.template;

import android.net.Uri;
import android.text.TextUtils;

import com.belbevio.muse.desktop.feature.template.bean.TabBean;

/** Reads a banner's link ("module://rank", "ktv://search?...") as the action that opens that module. */
public final class ModuleActionFactory {
    private ModuleActionFactory() {
    }

    /** The action of the link's module (its host part); null for a link that names none. */
    public static ModuleAction fromHref(String href) {
        if (TextUtils.isEmpty(href)) {
            return null;
        }
        String key = Uri.parse(href).getHost();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return new ModuleAction(new TabBean(key, ""));
    }
}
