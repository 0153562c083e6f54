package com.belbevio.muse.desktop.ui.ott.launch;

import android.os.Bundle;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.origjoy.local.ktv.R;

/**
 * The main screen, added by MainActivity to com.player.sc.R.id.container once start-up is done:
 * it loads TraditionMainFragment as its root, and when it is up, the app's state becomes ready.
 */
public class OttLaunchFragment extends BaseFragment {

    public static OttLaunchFragment newInstance() {
        OttLaunchFragment fragment = new OttLaunchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_launch_fragment;
    }

    @Override
    public void initView() {
        if (findChildFragment(TraditionMainFragment.class) == null) {
            loadRootFragment(R.id.launch_container, TraditionMainFragment.newInstance(), false, false);
        }
        AppComponent.get().appStateFeature.get().setReady();
    }
}
