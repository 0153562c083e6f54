package com.belbevio.muse.desktop.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import dagger.android.AndroidInjection;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * The app's activities: their fields are injected from the app's graph before they are created,
 * fragments are added by class name, and a back press with nothing left to pop asks to exit.
 */
public class BaseActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    /** Adds the fragment to the container, tagged with its class name so findFragment finds it. */
    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean allowAnim) {
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag);
        if (allowAnim) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            return;
        }
        onExitRequested();
    }

    /** Called when a back press would leave the app. */
    public void onExitRequested() {
        finish();
    }
}
