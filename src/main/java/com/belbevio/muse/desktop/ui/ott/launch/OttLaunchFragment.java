package com.belbevio.muse.desktop.ui.ott.launch;

import android.os.Bundle;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.ui.base.BaseFragment;
import com.origjoy.local.ktv.R;

/**
 * The main screen, added by MainActivity to com.player.sc.R.id.container once start-up is done;
 * when it is up, the app's state becomes ready.
 *
 * For the ui helper (issue 5): its root is to be TraditionMainFragment, which does not compile
 * yet. When it does, load it in initView():
 *   if (findChildFragment(TraditionMainFragment.class) == null)
 *       loadRootFragment(R.id.launch_container, TraditionMainFragment.newInstance(), false, false);
 * and drop the placeholder title from ott_launch_fragment.xml.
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
        AppComponent.get().appStateFeature.get().setReady();
    }
}
