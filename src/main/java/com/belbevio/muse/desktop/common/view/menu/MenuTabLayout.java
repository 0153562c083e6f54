/*
 * Shows a vertical column of tabs built from TabBean names and tracks which one is current.
 * setTabs rebuilds every tab view and keeps a copy of the beans. A tab's click only reports its
 * index to the listener, which must call setCurrentTab itself for the selection to move. After
 * setTabs, child view i matches tabBeans entry i, and hideTab keeps that pairing because it only
 * changes visibility.
 */
package com.belbevio.muse.desktop.common.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.origjoy.local.ktv.R;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tab bar: a column of tab names, one of them current. */
public class MenuTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    private final List<TabBean> tabBeans = new ArrayList<>();
    private OnTabClickListener listener;
    /**
     * Stays -1 until the first setTabs, which then picks tab 0.
     */
    private int tabIndex = -1;

    public MenuTabLayout(Context context) {
        this(context, null);
    }

    public MenuTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public List<TabBean> getTabBeans() {
        return tabBeans;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabs(List<TabBean> tabs) {
        removeAllViews();
        tabBeans.clear();
        tabBeans.addAll(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            // Captured per tab so each listener reports its own position.
            final int index = i;
            TextView tab = (TextView) View.inflate(getContext(), R.layout.menu_tab_item, null);
            tab.setText(tabs.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabClick(index);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.menu_tab_height)));
        }
        // Keeps the previous current tab when it still fits: index 3 survives a new list of 5 but
        // falls back to 0 for a list of 3. An empty list still sets 0, though no tab exists.
        setCurrentTab(tabIndex >= 0 && tabIndex < tabs.size() ? tabIndex : 0);
    }

    public void setCurrentTab(int index) {
        tabIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void hideTab(int index) {
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setVisibility(GONE);
        }
    }

    public void showTab(int index) {
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setVisibility(VISIBLE);
        }
    }
}
