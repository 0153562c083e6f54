/*
 * Home pager for the traditional layout. It reuses OttHomePagerFragment and changes only which
 * fragment a tab opens. The instance createPage passes the tab's key to the static createPage,
 * which other code can also call with a key directly. Keys are compared with TabType ids in order,
 * and a key that matches none gives null.
 */
package com.belbevio.muse.desktop.ui.tradition.home;

import android.os.Bundle;

import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;

import me.yokeyword.fragmentation.ISupportFragment;

/** The home pager of the traditional layout, with the traditional list pages. */
public class TraditionHomePagerFragment extends OttHomePagerFragment {

    /**
     * The arguments start as an empty Bundle rather than null.
     */
    public static TraditionHomePagerFragment newInstance() {
        TraditionHomePagerFragment fragment = new TraditionHomePagerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected ISupportFragment createPage(TabBean tab) {
        return createPage(tab.getKey());
    }

    /** The traditional page of a tab or module key (a TabType id); null when it has none. */
    public static ISupportFragment createPage(String key) {
        // The comparison is called on the TabType id, so a null key falls through to null instead
        // of throwing.
        if (TabType.SEARCH.getId().equals(key)) {
            return TraditionQuickSearchFragment.newInstance();
        } else if (TabType.RANK.getId().equals(key)) {
            return TraditionRankFragment.newInstance();
        } else if (TabType.PLAYLIST.getId().equals(key)) {
            return TraditionPlayListFragment.newInstance();
        } else if (TabType.DRAMA.getId().equals(key)) {
            return TraditionPlayListFragment.newDramaInstance();
        } else if (TabType.SETTING.getId().equals(key)) {
            // The settings tab opens the root settings page, whose rows come from
            // SettingsTree.items(PAGE_SETTING).
            return TraditionSettingsFragment.newInstance(SettingPage.PAGE_SETTING);
        }
        return null;
    }
}
