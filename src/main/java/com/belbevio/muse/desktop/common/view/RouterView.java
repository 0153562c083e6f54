package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The area of the main screen that the open page (fragment) is shown in. */
public class RouterView extends FrameLayout {
    public RouterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
