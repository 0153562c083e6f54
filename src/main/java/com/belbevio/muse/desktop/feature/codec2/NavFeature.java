/*
 * Builds the main screen's tab list anew on every call, each tab keyed by its type's id and named
 * from string resources. Two tabs appear only when configuration flags allow them, so positions
 * after them shift. indexOf rebuilds the same list and matches type ids against the keys.
 */
package com.belbevio.muse.desktop.feature.codec2;

import android.content.Context;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs, in order: the pages of the home pager and the tabs that open dialogs. */
public class NavFeature {
    private final Context context;

    public NavFeature(Context context) {
        // The application context is kept, so this object does not keep the caller's activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public List<TabBean> getTabs() {
        List<TabBean> tabs = new ArrayList<>();
        add(tabs, TabType.HOME, R.string.tab_home);
        add(tabs, TabType.SEARCH, R.string.tab_search);
        add(tabs, TabType.RANK, R.string.tab_rank);
        add(tabs, TabType.PLAYLIST, R.string.tab_playlist);
        add(tabs, TabType.DRAMA, R.string.tab_drama);
        // The optional tabs sit between drama and language. With both flags off, LANGUAGE is index
        // 5 and SETTING 6; with both on, they move to 7 and 8.
        if (FeatureFlags.config.ai.homepageButton) {
            add(tabs, TabType.AI_HELP, R.string.tab_ai_help);
        }
        if (FeatureFlags.isDiscoEdition()) {
            add(tabs, TabType.MARKET, R.string.tab_market);
        }
        add(tabs, TabType.LANGUAGE, R.string.tab_language);
        add(tabs, TabType.SETTING, R.string.tab_setting);
        return tabs;
    }

    /** The index of the tab of that type, or -1. */
    public int indexOf(TabType type) {
        // The list is rebuilt, so the index follows the flags at call time. A flag-gated tab that
        // is absent, such as MARKET outside the disco edition, gives -1.
        List<TabBean> tabs = getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (type.getId().equals(tabs.get(i).getKey())) {
                return i;
            }
        }
        return -1;
    }

    private void add(List<TabBean> tabs, TabType type, int name) {
        // The key is the type's id, which is what indexOf compares against.
        tabs.add(new TabBean(type.getId(), context.getString(name)));
    }
}
