/*
 * Supplies the home page's modules as TabBeans, each keyed by its tab type's id and named from
 * string resources. The order is fixed: search, rank, playlist, drama.
 */
package com.belbevio.muse.desktop.feature.home.module;

import android.content.Context;

import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.origjoy.local.ktv.R;

import java.util.Arrays;
import java.util.List;

/** The modules of the home page: each opens its page over the home pager. */
public class ModuleFeature {
    private final Context context;

    public ModuleFeature(Context context) {
        // The application context is kept, so the caller's activity is not held.
        this.context = context.getApplicationContext();
    }

    public List<TabBean> getModules() {
        // A new fixed-size list is built per call; callers cannot add to it or remove from it.
        return Arrays.asList(
                new TabBean(TabType.SEARCH.getId(), context.getString(R.string.tab_search)),
                new TabBean(TabType.RANK.getId(), context.getString(R.string.tab_rank)),
                new TabBean(TabType.PLAYLIST.getId(), context.getString(R.string.tab_playlist)),
                new TabBean(TabType.DRAMA.getId(), context.getString(R.string.tab_drama)));
    }
}
