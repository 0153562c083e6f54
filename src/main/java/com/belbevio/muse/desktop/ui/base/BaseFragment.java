package com.belbevio.muse.desktop.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

/** The app's fragments: each inflates its layout and sets up its views in initView(). */
public abstract class BaseFragment extends SupportFragment {

    protected abstract int getLayoutId();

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
        initView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }
}
