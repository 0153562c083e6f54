package com.belbevio.muse.desktop.ui.tradition.setting;

import com.belbevio.muse.desktop.ui.ott.setting.OttSettingsFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsTree;

/**
 * The settings page of the traditional layout, opened over the home pager: one page of the
 * settings (the first, the network or the device page) with its rows.
 */
public class TraditionSettingsFragment extends OttSettingsFragment {

    public static TraditionSettingsFragment newInstance(SettingPage page) {
        TraditionSettingsFragment fragment = new TraditionSettingsFragment();
        // the arguments and title an OttSettingsFragment of that page carries
        fragment.setArguments(OttSettingsFragment.newInstance(page, SettingsTree.items(page)).getArguments());
        fragment.setTitleRes(getPageTitleResFor(page));
        return fragment;
    }
}
