// Part of the Fragmentation stand-in (Fragmentation is not served by a registry): the fragment
// transactions behind SupportActivity and SupportFragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

final class SupportTransactions {
    private SupportTransactions() {
    }

    static void loadRoot(FragmentManager fm, int containerId, Fragment fragment, boolean addToBackStack) {
        try {
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction()
                    .replace(containerId, fragment, fragment.getClass().getName());
            if (addToBackStack) {
                ft.addToBackStack(fragment.getClass().getName());
            }
            ft.commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    static void start(FragmentManager fm, Fragment fragment) {
        Fragment top = (Fragment) top(fm);
        if (top == null || top.getId() == 0) {
            Fragmentation.handle(new IllegalStateException("no fragment to start " + fragment + " from"));
            return;
        }
        try {
            // No enter or exit animations are played here, unlike the library.
            fm.beginTransaction().hide(top).add(top.getId(), fragment, fragment.getClass().getName())
                    .addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> type) {
        Fragment fragment = fm.findFragmentByTag(type.getName());
        return type.isInstance(fragment) ? (T) fragment : null;
    }

    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }
}
