package com.belbevio.muse.desktop.common.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A bar of tabs on the main screen (left, top or bottom). */
public class TabView extends LinearLayout {
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
