// Stand-in for Fragmentation's SupportFragment (Fragmentation is not served by a registry).
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    /** The top child fragment sees the press first, as Fragmentation dispatches it. */
    @Override
    public boolean onBackPressedSupport() {
        if (!isAdded()) {
            return false;
        }
        ISupportFragment top = SupportTransactions.top(getChildFragmentManager());
        return top != null && top.onBackPressedSupport();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * Unlike the library, this stub ignores allowAnim, so no enter animation is played.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnim) {
        SupportTransactions.loadRoot(getChildFragmentManager(), containerId, (Fragment) toFragment,
                addToBackStack);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getChildFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getParentFragmentManager(), fragmentClass);
    }

    /** Starts a fragment in the container this one sits in. */
    public void start(ISupportFragment toFragment) {
        SupportTransactions.start(getParentFragmentManager(), (Fragment) toFragment);
    }

    public void pop() {
        SupportTransactions.pop(getParentFragmentManager());
    }
}
