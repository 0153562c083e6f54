package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** The area of the main screen that the open page (fragment) is shown in. */
public class RouterView extends FrameLayout {
    public RouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Fragment fragment;

    /** The page this router stands for; a click on the router closes it (null: none). */
    public void bindFragment(Fragment page) {
        fragment = page;
        setFocusable(page != null);
        setOnClickListener(page == null ? null : v -> {
            if (page.isAdded()) {
                page.getParentFragmentManager().popBackStack();
            }
        });
    }

    public Fragment getFragment() {
        return fragment;
    }
}
