package com.belbevio.muse.desktop.ui.tradition.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.origjoy.local.ktv.R;

/**
 * The settings page of the traditional layout, opened over the home pager: the whole settings,
 * the network part, or the about part, by its "page" argument.
 */
public class TraditionSettingsFragment extends BaseEventFragment {
    public static final String PAGE_SETTING = "setting", PAGE_NETWORK = "network", PAGE_ABOUT = "about";

    public static TraditionSettingsFragment newInstance(String page) {
        TraditionSettingsFragment fragment = new TraditionSettingsFragment();
        Bundle args = new Bundle();
        args.putString("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    public String getPage() {
        return requireArguments().getString("page", PAGE_SETTING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_settings_fragment;
    }

    @Override
    protected int getTitleResId() {
        String page = getPage();
        return PAGE_NETWORK.equals(page) ? R.string.page_settings_network
                : PAGE_ABOUT.equals(page) ? R.string.page_settings_about : R.string.page_settings;
    }

    @Override
    public void initView() {
        ((TextView) findView(R.id.text_title)).setText(getTitleResId());
    }
}
