package com.belbevio.muse.desktop.ui.ott.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belbevio.muse.desktop.common.event.EventBannerUpdate;
import com.belbevio.muse.desktop.common.event.EventModuleClick;
import com.belbevio.muse.desktop.common.event.EventTabClick;
import com.belbevio.muse.desktop.component.UrlProvider;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.codec2.NavFeature;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.feature.content.ContentFeature;
import com.belbevio.muse.desktop.feature.device.DeviceAdaptor;
import com.belbevio.muse.desktop.feature.home.module.ModuleFeature;
import com.belbevio.muse.desktop.feature.home.player.PlayerFeature;
import com.belbevio.muse.desktop.feature.media.MediaFeature;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.ModuleAction;
import com.belbevio.muse.desktop.feature.template.TemplateLoader;
import com.belbevio.muse.desktop.feature.template.bean.BannerImageBean;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.belbevio.muse.desktop.repository.BannerRepository;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.origjoy.local.ktv.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The home pager: one page per main-screen tab (NavFeature's list). A tab click (EventTabClick)
 * brings its page to the front; the home page shows the home modules, whose clicks go to the
 * main screen (HomePagerListener). The fields are filled by OttHomePagerInjector.
 */
public abstract class OttHomePagerFragment extends BaseEventFragment {
    CommonSettingsProvider settingsProvider;
    PlayerFeature playerFeature;
    ContentFeature contentFeature;
    NavFeature navFeature;
    SystemFeature systemFeature;
    AccountFeature accountFeature;
    ModuleFeature moduleFeature;
    DeviceAdaptor deviceFeature;
    CacheDatabase database;
    TemplateLoader templateLoader;
    BannerRepository bannerRepository;
    MediaFeature mediaFeature;
    FeatureConfig configFeature;

    private HomePagerListener homePagerListener;
    private int pageIndex = -1;
    private SkinBannerModule bannerModule;

    /** The page of a tab other than home; null for a tab that has none. */
    protected abstract ISupportFragment createPage(TabBean tab);

    public void setHomePagerListener(HomePagerListener listener) {
        homePagerListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_home_pager_fragment;
    }

    @Override
    public void initView() {
        if (com.belbevio.muse.common.CommonFlags.DEVICE_ENABLED) {
            deviceFeature.connect(); // the device service (mics, venue hardware), when the box has one
        }
        ViewGroup modules = findView(R.id.layout_modules);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // the banner above the modules: cloud banners, then the modules' own pages (placeholder art)
        ViewGroup home = (ViewGroup) modules.getParent();
        FrameLayout bannerLayout = (FrameLayout) inflater.inflate(R.layout.ott_home_banner_item, home, false);
        home.addView(bannerLayout);
        List<BannerImageBean> banners = new ArrayList<>();
        for (TabBean module : moduleFeature.getModules()) {
            banners.add(new BannerImageBean(new ModuleAction(module), R.drawable.ic_menu_home));
            TextView item = (TextView) inflater.inflate(R.layout.ott_home_module_item, modules, false);
            item.setText(module.getName());
            item.setOnClickListener(v -> {
                if (homePagerListener != null) {
                    homePagerListener.onModuleClick(module.getKey());
                }
            });
            modules.addView(item);
        }
        bannerModule = new SkinBannerModule(getContext(), bannerRepository, bannerLayout, new UrlProvider(configFeature),
                templateLoader, new HomeModuleBean(banners, 5000, TabType.HOME.getId(), "tv"));
        showPage(Math.max(navFeature.indexOf(TabType.HOME), 0));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Brings the page of the tab at that index to the front. */
    public void showPage(int index) {
        List<TabBean> tabs = navFeature.getTabs();
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        TabBean tab = tabs.get(index);
        View modules = findView(R.id.layout_modules);
        View pages = findView(R.id.page_container);
        if (TabType.HOME.getId().equals(tab.getKey())) {
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            modules.setVisibility(View.VISIBLE);
            pages.setVisibility(View.GONE);
        } else {
            ISupportFragment page = createPage(tab);
            if (page == null) {
                return;
            }
            // one page at a time on the pager's back stack, so that a page can pop itself
            getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            loadRootFragment(R.id.page_container, page, true, false);
            modules.setVisibility(View.GONE);
            pages.setVisibility(View.VISIBLE);
        }
        findView(R.id.layout_banner).setVisibility(modules.getVisibility());
        pageIndex = index;
    }

    /**
     * BACK on a tab page: the page has it first (a song list page pops itself off the pager); a page
     * it did nothing with that was started over another leaves, and the one under it shows; once
     * the page is gone, or when the tab's own page did nothing with the press, the main screen goes
     * back home.
     */
    @Override
    public boolean onBackPressedSupport() {
        boolean handled = super.onBackPressedSupport();
        View pages = findView(R.id.page_container);
        if (pages == null || pages.getVisibility() != View.VISIBLE) {
            return handled;
        }
        getChildFragmentManager().executePendingTransactions();
        int depth = getChildFragmentManager().getBackStackEntryCount();
        if (!handled && depth > 1) {
            getChildFragmentManager().popBackStack();
        } else if ((!handled || depth == 0) && homePagerListener != null) {
            homePagerListener.onPageClosed();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTabClick event) {
        showPage(event.getIndex());
    }

    /** The banners to show were chosen in the settings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBannerUpdate event) {
        bannerModule.refresh();
    }

    /** A banner was clicked: its module opens as a module tile's click does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventModuleClick event) {
        if (homePagerListener != null) {
            homePagerListener.onModuleClick(event.getAction().getTarget().getKey());
        }
    }
}
