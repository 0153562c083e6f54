package com.belbevio.muse.desktop.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.common.fragment.FragmentLauncher;

import me.yokeyword.fragmentation.SupportFragment;

/** The app's fragments: each inflates its layout and sets up its views in initView(). */
public abstract class BaseFragment extends SupportFragment {

    protected abstract int getLayoutId();

    /** The main screen this page is shown over (its top bar, router view, loading overlay). */
    public PageHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = PageHost.of(requireActivity());
        // The graph fills the page's fields (BaseEventFragment's pages are filled there).
        if (!(this instanceof BaseEventFragment)) {
            AppComponent.get().injectFragment(this);
        }
    }

    /** The page's title, shown in the top bar; 0 for none. */
    protected int getTitleResId() {
        return 0;
    }

    /** Runs before initView(), once the layout is in place. */
    protected void onPreLoad() {
    }

    /** Runs after initView(). */
    protected void onPostLoad() {
    }

    /** Called by a page at the end of its onResume, for what must follow the resume. */
    protected void afterResume() {
    }

    /** Returns true when the page handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (super.onBackPressedSupport() || onBackPressed()) {
            return true;
        }
        // A page that may not be left now keeps the press; one shown by FragmentLauncher closes.
        if (!cancelable) {
            return true;
        }
        if (FragmentLauncher.isLaunched(this)) {
            close();
            return true;
        }
        return false;
    }

    /** Closes this page (takes it off its container's back stack, or off the screen when FragmentLauncher showed it). */
    public void close() {
        if (FragmentLauncher.isLaunched(this)) {
            FragmentLauncher.dismiss(this);
            return;
        }
        pop();
    }

    private boolean cancelable = true;

    /** Whether a back press may close this page (true unless set otherwise). */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** The page's view model of that class, made by the app's graph and kept while the page lives. */
    public <T extends ViewModel> T getViewModel(Class<T> type) {
        return new ViewModelProvider(this, AppComponent.get().viewModelFactory).get(type);
    }

    /** Starts following the page's data; runs once per view, after onViewCreated (of subclasses too). */
    public void observeData() {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        observeData();
    }

    /** Sets up the views once the layout is in place. */
    public void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPreLoad();
        initView();
        onPostLoad();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
