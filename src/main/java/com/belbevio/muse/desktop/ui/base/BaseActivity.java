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

    private final java.util.Map<Class<?>, Object> presenters = new java.util.HashMap<>();

    /**
     * The activity's presenter of that class, made on first use (given this activity when its
     * constructor takes it) and kept while the activity lives.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPresenter(Class<T> type) {
        Object presenter = presenters.get(type);
        if (presenter == null) {
            try {
                for (java.lang.reflect.Constructor<?> c : type.getConstructors()) {
                    Class<?>[] params = c.getParameterTypes();
                    if (params.length == 1 && params[0].isInstance(this)) {
                        presenter = c.newInstance(this);
                    }
                }
                if (presenter == null) {
                    presenter = type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + type.getName(), e);
            }
            presenters.put(type, presenter);
        }
        return (T) presenter;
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
