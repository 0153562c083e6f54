package com.belbevio.muse.desktop.common.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a page over the whole window, the way a dialog is shown: the page is added on top of the
 * activity's content (not to a back stack), sees the back presses first and leaves by close().
 */
public final class FragmentLauncher {
    static final String ARG_LAUNCHED = "fragment_launcher.launched";

    private FragmentLauncher() {
    }

    public static void show(FragmentManager fragmentManager, Class<? extends Fragment> type) {
        String tag = type.getName();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(type.getClassLoader(), tag);
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putBoolean(ARG_LAUNCHED, true);
        fragment.setArguments(args);
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).commitAllowingStateLoss();
    }

    /** The page was shown by show(), so it is closed by removing it. */
    public static boolean isLaunched(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args != null && args.getBoolean(ARG_LAUNCHED);
    }

    /** Takes a page shown by show() off the screen. */
    public static void dismiss(Fragment fragment) {
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
