// Stand-in for Fragmentation's SupportActivity (Fragmentation is not served by a registry): root
// loading, start/pop on a back stack of fragments in one container, lookup by class, and back
// presses handed to the top fragment first.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack,
                                 boolean allowAnim) {
        SupportTransactions.loadRoot(getSupportFragmentManager(), containerId, (Fragment) toFragment,
                addToBackStack);
    }

    public void start(ISupportFragment toFragment) {
        SupportTransactions.start(getSupportFragmentManager(), (Fragment) toFragment);
    }

    public void pop() {
        SupportTransactions.pop(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportTransactions.find(getSupportFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return SupportTransactions.top(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** The top fragment sees the press first; then one fragment is popped, or the activity ends. */
    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
