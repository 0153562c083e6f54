package com.belbevio.muse.desktop.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The main screen as the pages opened over it see it (one per activity): the top bar, which is
 * the router view showing the page's title (a click on it closes the page), the content area
 * below that bar, the loading overlay and the focus padding of the page shown.
 */
public class PageHost {
    private static final Map<Activity, PageHost> HOSTS = new WeakHashMap<>();

    public final RouterView routerView;
    private final Activity activity;
    private final TextView title;
    private Dialog loading;

    public static synchronized PageHost of(Activity activity) {
        PageHost host = HOSTS.get(activity);
        if (host == null) {
            host = new PageHost(activity);
            HOSTS.put(activity, host);
        }
        return host;
    }

    /**
     * Forgets the host of a destroyed activity: the host holds its activity, so the weak map never
     * would.
     */
    static synchronized void release(Activity activity) {
        HOSTS.remove(activity);
    }

    private PageHost(Activity activity) {
        this.activity = activity;
        routerView = new RouterView(activity, null);
        routerView.setId(R.id.router_view);
        routerView.setVisibility(View.GONE);
        // the style as default style: its text size and colour, and its start padding
        title = new TextView(activity, null, 0, R.style.SettingsTopBarTitle);
        title.setGravity(Gravity.CENTER_VERTICAL);
        routerView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    /** Nothing stands at the left of the pages. */
    public int getContentLeftMargin() {
        return 0;
    }

    /** Pages begin below the top bar. */
    public int getContentTopMargin() {
        return activity.getResources().getDimensionPixelSize(R.dimen.settings_top_bar_height);
    }

    /** Hides the bar and forgets its page and title. */
    public void resetTopBar() {
        routerView.setVisibility(View.GONE);
        routerView.bindFragment(null);
        title.setText(null);
    }

    /** Shows the bar at the top of the container of the page it is bound to (else of the window). */
    public void showTopBar() {
        Fragment page = routerView.getFragment();
        View view = page == null ? null : page.getView();
        ViewGroup parent = view != null && view.getParent() instanceof FrameLayout
                ? (ViewGroup) view.getParent() : activity.findViewById(android.R.id.content);
        if (routerView.getParent() != parent) {
            if (routerView.getParent() != null) {
                ((ViewGroup) routerView.getParent()).removeView(routerView);
            }
            parent.addView(routerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getContentTopMargin(), Gravity.TOP));
        }
        routerView.setVisibility(View.VISIBLE);
        routerView.bringToFront();
    }

    /** Shows the title of the page the router view is bound to. */
    public void updateTopBar() {
        Fragment page = routerView.getFragment();
        int res = page instanceof BaseFragment ? ((BaseFragment) page).getTitleResId() : 0;
        if (res != 0) {
            title.setText(res);
        } else {
            title.setText(null);
        }
    }

    /** Padding {left, top, right, bottom} around the page, so a focused row is drawn whole. */
    public void setFocusPadding(Fragment page, int[] padding) {
        View view = page.getView();
        if (view != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /** Focus on the bar: the left key, which a settings list holds back, may move on again. */
    public void onRouterViewFocused() {
        CommonSettingsProvider.unblockKey(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    /** A loading overlay with that text until hideLoading(). */
    public void showLoading(int textRes) {
        if (loading == null) {
            loading = new BaseDialog(activity);
            loading.setContentView(LayoutInflater.from(activity).inflate(R.layout.settings_loading_dialog, null));
            loading.setCancelable(false);
        }
        ((TextView) loading.findViewById(R.id.text_message)).setText(textRes);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
