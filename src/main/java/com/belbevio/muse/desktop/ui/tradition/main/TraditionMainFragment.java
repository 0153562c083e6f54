/*
 * Builds the traditional-layout main screen on top of OttMainFragment: a tab strip, a home pager
 * child fragment, a logo and a row of menu buttons, all wired during initView. Tab clicks go
 * through onTabClick and selectTab, and button clicks through onButtonClick; these route to
 * dialogManager, navigator or dialogs built here, sometimes behind a switch check or password
 * prompt, and tab switches post EventTabClick. Presenter loads tabs and skin packages off the main
 * thread, with results handled on the main thread, while LiveData observers keep the market tab,
 * logo and skin button up to date. EventBus events for skin changes, light-control counts and the
 * disco shortcut re-run parts of this setup. calculateLayoutSizes fills the static grid sizes in
 * FeatureFlags.SizeConfig from the screen size in dp.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.common.utils.ScreenUtils;
import com.belbevio.muse.common.utils.ToastUtils;
import com.belbevio.muse.common.utils.ViewUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.CompactSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.DefaultSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.HighSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.InsetSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.MarginSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.MixedSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.OffsetSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.PaddingSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.ScaleSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.ShortSizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.TinySizes;
import com.belbevio.muse.desktop.common.FeatureFlags.SizeConfig.WideSizes;
import com.belbevio.muse.desktop.common.LogoBinder;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.event.EventChangeSkin;
import com.belbevio.muse.desktop.common.event.EventGoToDisco;
import com.belbevio.muse.desktop.common.event.EventLightCtrlSettingUpdate;
import com.belbevio.muse.desktop.common.event.EventTabClick;
import com.belbevio.muse.desktop.common.view.FireAlarmView;
import com.belbevio.muse.desktop.common.view.ImageTextMenu;
import com.belbevio.muse.desktop.common.view.button.OttImageTextButton;
import com.belbevio.muse.desktop.common.view.menu.MenuTabLayout;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.song.SongFeature;
import com.belbevio.muse.desktop.feature.language.LanguageFeature;
import com.belbevio.muse.desktop.feature.market.MarketFeature;
import com.belbevio.muse.desktop.feature.exit.AppExitHelper;
import com.belbevio.muse.desktop.feature.status.StatusListener;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.language.LanguageDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.skin.SkinPackageDialog;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.belbevio.muse.desktop.ui.ott.main.OttMainFragment;
import com.belbevio.muse.desktop.ui.tradition.home.KtvTraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.home.TraditionHomePagerFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.belbevio.score.ScoreState;
import com.origjoy.local.ktv.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The view fields below are found in setupTabLayout and setupMenuButtons; several stay null when
 * their feature flag is off or the layout lacks the view, which is why the skin handler checks
 * each one.
 */
public class TraditionMainFragment extends OttMainFragment {
    private FireAlarmView fireAlarmView;
    private TraditionHomePagerFragment homeFragment;
    private ConfirmDialog exitDialog;
    private SkinPackageDialog skinDialog;
    /**
     * Set by onButtonClick before presenter.reportClick; it keeps its last value between clicks.
     */
    private String lastClickedName;

    private MenuTabLayout tabLayout;
    /**
     * Position of the first market tab in the loaded list, or -1 when there is none;
     * updateMarketTabSelection does nothing while it is negative.
     */
    private int marketTabIndex = -1;
    /**
     * Set once the market-visibility observer is registered, so later setupTabLayout calls, such
     * as one per skin change, do not add a second observer.
     */
    private boolean marketObserved;
    private ImageView logoView;

    /**
     * Held as a plain View because the layout may provide either an OttImageTextButton or an
     * ImageTextMenu; the skin handler checks which one it is.
     */
    private View atmosphereButton;
    private ImageTextMenu languageButton;
    private ImageTextMenu settingsButton;
    private ImageTextMenu exitButton;
    private ImageTextMenu skinButton;
    private View quickSearchButton;
    private ImageTextMenu aiHelpButton;
    /**
     * Stays null unless quick rotation is enabled; setupMenuButtons sets up the language button
     * only while this is null.
     */
    private ImageTextMenu quickRotationButton;
    private OttImageTextButton recommendButton;

    @Inject
    MarketFeature marketHelper;

    @Inject
    LanguageFeature languageHelper;

    /**
     * Hands the base class the pager chosen in initHomeFragment; it is null until that has run.
     */
    @Override
    public OttHomePagerFragment getHomePagerFragment() {
        return getHomeFragment();
    }

    /**
     * An empty Bundle is set so that getArguments() is non-null from the start.
     */
    public static TraditionMainFragment newInstance() {
        TraditionMainFragment fragment = new TraditionMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * super.initView runs first. Logo, tabs, menu buttons and the status listener are then set up
     * in that order.
     */
    @Override
    public void initView() {
        super.initView();

        setupLogo();
        setupTabLayout();
        setupMenuButtons();
        setupStatusListener();
    }

    /**
     * Requests tabs from presenter on an io thread and delivers them to onTabsLoaded on the main
     * thread, keeping the subscription through addDisposable. Without the strip view nothing is
     * loaded. The skin-change handler calls this again, which reloads the tabs.
     */
    private void setupTabLayout() {
        tabLayout = (MenuTabLayout) findView(R.id.menu_tab_layout);
        if (tabLayout != null) {
            tabLayout.setOnTabClickListener(this::onTabClick);

            addDisposable(presenter.loadTabs()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTabsLoaded));

            // Disco edition only: the market tab follows marketStatus visibility, and
            // marketObserved limits this to a single observer tied to the fragment's lifecycle.
            if (FeatureFlags.isDiscoEdition() && !marketObserved) {
                marketObserved = true;
                marketStatus.getMarketVisible().observe(this, this::updateMarketTabSelection);
            }
        }
    }

    /**
     * Indexes past the end of the loaded tabs are ignored. AI help and language tabs go straight
     * to selectTab. So does a repeat click on the current tab in disco edition while disco mode is
     * on. Every other click first passes dialogManager.checkBeforeSwitch, which continues in
     * confirmTabClick. Example: with tabs home, language and setting, index 1 runs selectTab at
     * once and opens the language dialog.
     */
    private void onTabClick(int index) {
        if (tabLayout == null || tabLayout.getTabBeans().size() <= index) {
            return;
        }
        String tabBeanId = ((TabBean) tabLayout.getTabBeans().get(index)).getKey();

        if (TabType.AI_HELP.getId().equals(tabBeanId)
                || TabType.LANGUAGE.getId().equals(tabBeanId)
                || (FeatureFlags.isDiscoEdition() && index == tabLayout.getTabIndex() && presenter.isDiscoMode())) {
            selectTab(index);
        } else {
            dialogManager.checkBeforeSwitch(dialog -> confirmTabClick(index, dialog));
        }
    }

    /**
     * Callback from checkBeforeSwitch; the dialog argument is not used.
     */
    private void confirmTabClick(int index, Dialog dialog) {
        selectTab(index);
    }

    /**
     * Raw list from presenter.loadTabs, with each element cast to TabBean. The strip receives the
     * full list before any tab is hidden.
     */
    private void onTabsLoaded(List list) {
        tabLayout.setTabs(list);

        // Only the first tab with the market key counts. If none matches, marketTabIndex is -1 and
        // no tab is hidden or shown.
        marketTabIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(((TabBean) list.get(i)).getKey(), TabType.MARKET.getId())) {
                marketTabIndex = i;
                break;
            }
        }

        // In disco edition the market tab starts hidden unless marketStatus already reports it
        // visible. Later changes arrive through updateMarketTabSelection. Example: with market at
        // position 3 and not visible, hideTab(3) runs.
        if (FeatureFlags.isDiscoEdition() && !marketStatus.isMarketVisible() && marketTabIndex >= 0) {
            tabLayout.hideTab(marketTabIndex);
        }
    }

    /**
     * Observer for marketStatus visibility; it shows or hides the known market position instead of
     * reloading the tab list.
     */
    private void updateMarketTabSelection(Boolean visible) {
        if (marketTabIndex < 0) {
            return;
        }
        if (visible) {
            tabLayout.showTab(marketTabIndex);
        } else {
            tabLayout.hideTab(marketTabIndex);
        }
    }

    /**
     * Logs a click_tab event with the tab key. AI help, language and market then open their dialog
     * or page without changing the current tab. Any other tab becomes current, and EventTabClick
     * is posted with its index and name. The exception is the setting tab when it is not already
     * current: it needs dialogManager.verifyPassword first and continues in postTabClick. Example:
     * with tab 0 current, clicking setting asks for the password, and clicking it again once
     * current switches without a prompt.
     */
    private void selectTab(int index) {
        TabBean item = (TabBean) tabLayout.getTabBeans().get(index);
        String tabBeanId = item.getKey();

        presenter.logEvent("click_tab", "tab_" + item.getKey());

        if (TabType.AI_HELP.getId().equals(tabBeanId)) {
            dialogManager.showAiHelp();
        } else if (TabType.LANGUAGE.getId().equals(tabBeanId)) {
            showLanguageDialog();
        } else if (TabType.MARKET.getId().equals(tabBeanId)) {
            marketHelper.openMarket();
        } else if (index == tabLayout.getTabIndex() || !TabType.SETTING.getId().equals(item.getKey())) {
            tabLayout.setCurrentTab(index);
            EventBus.getDefault().post(new EventTabClick(index, ((TabBean) tabLayout.getTabBeans().get(index)).getName()));
        } else {
            dialogManager.verifyPassword(() -> postTabClick(index));
        }
    }

    /**
     * Password-success path of selectTab. It performs the same switch and event post as the direct
     * branch.
     */
    private void postTabClick(int index) {
        tabLayout.setCurrentTab(index);
        EventBus.getDefault().post(new EventTabClick(index, ((TabBean) tabLayout.getTabBeans().get(index)).getName()));
    }

    @Override
    public void initHomeFragment() {
        // A new home pager is created only when no child of that class exists yet; otherwise the
        // existing child is taken into homeFragment. The KTV edition stores its pager in the same field.
        if (FeatureFlags.isKtvEdition()) {
            // A pager already held by the child fragment manager is reused, for example after the
            // fragment is recreated, so a second one is not loaded into home_container. The
            // listener is attached in both branches so the pager reports to this fragment.
            if (findChildFragment(KtvTraditionHomePagerFragment.class) == null) {
                // KtvTraditionHomePagerFragment has to be a TraditionHomePagerFragment subtype for
                // this assignment to compile, so both editions share homeFragment.
                homeFragment = KtvTraditionHomePagerFragment.newInstance();
                homeFragment.setHomePagerListener(this);
                loadRootFragment(R.id.home_container, homeFragment, false, false);
            } else {
                homeFragment = findChildFragment(KtvTraditionHomePagerFragment.class);
                homeFragment.setHomePagerListener(this);
            }
        } else {
            if (findChildFragment(TraditionHomePagerFragment.class) == null) {
                homeFragment = TraditionHomePagerFragment.newInstance();
                homeFragment.setHomePagerListener(this);
                loadRootFragment(R.id.home_container, homeFragment, false, false);
            } else {
                homeFragment = findChildFragment(TraditionHomePagerFragment.class);
                homeFragment.setHomePagerListener(this);
            }
        }
    }

    @Override
    public void calculateLayoutSizes() {
        // Grid row/column counts are derived from the usable screen size in dp, minus system bars.
        Context context = appContext;
        // Only the status and navigation bar heights enabled in config.ui are subtracted. Each one
        // is converted to dp, so every constant below is in dp. The dimension read here is
        // ScreenUtils.getScreenHeight.
        int screenWidth = DisplayUtils.px2dp(context, ScreenUtils.getScreenHeight(context));
        int statusBarHeight = FeatureFlags.config.ui.statusBar ? DisplayUtils.px2dp(context, ScreenUtils.getStatusBarHeight(context)) : 0;
        int navigationBarHeight = FeatureFlags.config.ui.navigationBar ? DisplayUtils.px2dp(context, ScreenUtils.getNavigationBarHeight(context)) : 0;
        int systemBarTotalHeight = statusBarHeight + navigationBarHeight;

        // Shadow-disabled layouts use 5 as the multiplier for these three groups, otherwise 4. The
        // other groups keep their existing secondary value, and each tertiary below is primary
        // times secondary.
        ScaleSizes.secondary = FeatureFlags.isShadowDisabled() ? 5 : 4;
        ShortSizes.secondary = FeatureFlags.isShadowDisabled() ? 5 : 4;
        CompactSizes.secondary = FeatureFlags.isShadowDisabled() ? 5 : 4;

        // Fixed dp widths reserved for the tab strip, top margin, home area and right side, chosen
        // by whether the shadow layout is off.
        int tabWidth = FeatureFlags.isShadowDisabled() ? 102 : 95;
        int topMarginHeight = FeatureFlags.isShadowDisabled() ? 0 : 32;
        int homeWidth = FeatureFlags.isShadowDisabled() ? 132 : 407;
        int rightSideWidth = FeatureFlags.isShadowDisabled() ? 132 : 449;

        // Integer division floors the count. Example for 1080 dp with no bars and shadow on: 1080
        // - (32 + 95 + 407) = 546, and 546 / 60 gives InsetSizes.primary 9. With shadow off, 1080
        // - (0 + 102 + 132) = 846 gives 14. If the reserved widths exceed the screen value,
        // primary becomes zero or negative.
        int availableWidth = screenWidth - (topMarginHeight + tabWidth + homeWidth) - systemBarTotalHeight;
        InsetSizes.primary = availableWidth / 60;
        InsetSizes.tertiary = InsetSizes.primary * InsetSizes.secondary;

        // Same as above but without the top margin. Example for 1080 dp with shadow on: 1080 - 502
        // = 578, giving 9 for the padding, margin and wide sizes.
        availableWidth = screenWidth - (tabWidth + homeWidth) - systemBarTotalHeight;
        PaddingSizes.primary = availableWidth / 60;
        PaddingSizes.tertiary = PaddingSizes.primary * PaddingSizes.secondary;
        MarginSizes.primary = availableWidth / 60;
        MarginSizes.tertiary = MarginSizes.primary * MarginSizes.secondary;
        WideSizes.primary = availableWidth / 60;
        WideSizes.tertiary = WideSizes.primary * WideSizes.secondary;

        // Reserves another 123 dp. Example: 1080 - 625 = 455, so OffsetSizes.primary is 7.
        availableWidth = screenWidth - (tabWidth + homeWidth + 123) - systemBarTotalHeight;
        OffsetSizes.primary = availableWidth / 60;
        OffsetSizes.tertiary = OffsetSizes.primary * OffsetSizes.secondary;

        // Fixed at 2 with shadow on. Otherwise 234 dp (tab 102 plus home 132) is reserved and the
        // rest divided by 102: a 1080 dp screen gives 846 / 102 = 8.
        MixedSizes.primary = FeatureFlags.isShadowDisabled() ? (screenWidth - 234 - systemBarTotalHeight) / 102 : 2;
        MixedSizes.tertiary = MixedSizes.primary * MixedSizes.secondary;

        // Reserves the right-side width and divides by 50. Example with shadow on: 1080 - (95 +
        // 449) = 536, giving 10.
        availableWidth = screenWidth - (tabWidth + rightSideWidth) - systemBarTotalHeight;
        TinySizes.primary = availableWidth / 50;
        TinySizes.tertiary = TinySizes.primary * TinySizes.secondary;

        // Fixed at 9 with shadow on; otherwise a 1080 dp screen gives (1080 - 183) / 52 = 17.
        HighSizes.primary = FeatureFlags.isShadowDisabled() ? (screenWidth - 183 - systemBarTotalHeight) / 52 : 9;
        HighSizes.tertiary = HighSizes.primary * HighSizes.secondary;

        // With shadow on, DefaultSizes.primary is fixed at 8 and this availableWidth is not used.
        // Otherwise (1080 - 233) / 52 = 16.
        availableWidth = FeatureFlags.isShadowDisabled() ? screenWidth - 233 - systemBarTotalHeight : screenWidth;
        DefaultSizes.primary = FeatureFlags.isShadowDisabled() ? availableWidth / 52 : 8;
        DefaultSizes.tertiary = DefaultSizes.primary * DefaultSizes.secondary;

        // Divides by 148. Example with shadow on: 578 / 148 = 3.
        CompactSizes.primary = (screenWidth - (tabWidth + homeWidth) - systemBarTotalHeight) / 148;
        CompactSizes.tertiary = CompactSizes.primary * CompactSizes.secondary;

        // The divisor is 138 with shadow on and 145 with it off. Example with shadow on: 546 / 138
        // = 3.
        ScaleSizes.primary = (screenWidth - (topMarginHeight + tabWidth + homeWidth) - systemBarTotalHeight)
                / (FeatureFlags.isShadowDisabled() ? 145 : 138);
        ScaleSizes.tertiary = ScaleSizes.primary * ScaleSizes.secondary;
    }

    @Override
    public void bindSettingsClick() {
        // The settings entry asks for the password only while no TraditionSettingsFragment child
        // exists. If one is already present, the click goes to onButtonClick without a prompt.
        ViewUtils.bindClick(settingsEntry, () -> {
            if (findChildFragment(TraditionSettingsFragment.class) == null) {
                dialogManager.verifyPassword(this::closeSettings);
            } else {
                onButtonClick(settingsEntry);
            }
        });
    }

    /**
     * Password-success callback for settingsEntry; onButtonClick dispatches it by the view's id.
     */
    private void closeSettings() {
        onButtonClick(settingsEntry);
    }

    /**
     * Bound to homeEntry. Asks navigator to show the home pager in the mode presenter reports.
     */
    private void refreshHome() {
        navigator.showHome(homeFragment, presenter.getHomeMode());
    }

    @Override
    public void bindRefreshClick() {
        ViewUtils.bindClick(homeEntry, this::refreshHome);
    }

    /**
     * When config.ui.logo is off, the logo view is hidden and nothing else is wired. Otherwise
     * clicks go through LogoBinder, the current path is shown at once, and later path changes from
     * presenter's LiveData reload the image.
     */
    private void setupLogo() {
        logoView = (ImageView) findView(R.id.image_logo);
        if (FeatureFlags.config.ui.logo) {
            new LogoBinder().attach(logoView).setOnClick(this::onLogoClick);
            setLogoImage(presenter.getLogoPath());
            presenter.getLogoPathData().observe(this, this::loadLogoDelayed);
        } else {
            logoView.setVisibility(View.GONE);
        }
    }

    private void onLogoClick(View v) {
        navigator.openLogoPage((Fragment) this);
    }

    /**
     * LiveData callback; the image load is passed to runOnUiThread before the view is touched.
     */
    private void loadLogoDelayed(String path) {
        runOnUiThread(() -> loadLogo(path));
    }

    private void loadLogo(String path) {
        setLogoImage(path);
    }

    /**
     * A non-empty path is loaded as a file, and the path is also passed to screenController. The
     * ObjectKey built from the current time gives each load a new Glide cache key, so a new image
     * saved under the same path is shown instead of a cached one. A null or empty path falls back
     * to the built-in white logo and sends an empty path.
     */
    private void setLogoImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
            SongFeature.getInstance().getImageLoader().load(new File(path)).apply(options).into(logoView);
            screenController.setLogo(path);
        } else {
            logoView.setImageResource(R.drawable.ic_logo_white);
            screenController.setLogo("");
        }
    }

    /**
     * Each button is found, bound and shown or hidden by config flags. Views that may be absent
     * from the layout are null-checked before use; the others are used directly.
     */
    private void setupMenuButtons() {
        exitButton = (ImageTextMenu) findView(R.id.button_exit);
        // On desktop builds the exit button is relabelled as power off, and onButtonClick shows
        // the reboot/power-off dialog instead of the exit dialog.
        if (FeatureFlags.config.isDesktop) {
            exitButton.setText(R.string.setting_power_off);
            exitButton.setImage(R.drawable.ic_menu_shutdown);
        }
        ViewUtils.bindClick(exitButton, this::onExitClick);
        exitButton.setVisibility(FeatureFlags.config.ui.homepageExit ? View.VISIBLE : View.GONE);

        settingsButton = (ImageTextMenu) findView(R.id.button_settings);
        ViewUtils.bindClick(settingsButton, this::onSettingsButtonClick);
        // isBypassed hides settings, AI help and the language button, whatever their own config
        // flags say.
        settingsButton.setVisibility(FeatureFlags.config.ui.homepageSetting && !FeatureFlags.isBypassed() ? View.VISIBLE : View.GONE);

        aiHelpButton = (ImageTextMenu) findView(R.id.button_ai_help);
        if (aiHelpButton != null) {
            ViewUtils.bindClick(aiHelpButton, this::onAiHelpClick);
            aiHelpButton.setVisibility(FeatureFlags.config.ai.homepageButton && !FeatureFlags.isBypassed() ? View.VISIBLE : View.GONE);
        }

        if (FeatureFlags.config.ui.testMode) {
            findView(R.id.text_test_mode).setVisibility(View.VISIBLE);
        }
        // Quick rotation is set up only when showQuickRotate is on and the shadow layout is off.
        // In that case the language button below stays untouched even when its flag is on.
        if (AppConfig.showQuickRotate && !FeatureFlags.isShadowEnabled()) {
            quickRotationButton = (ImageTextMenu) findView(R.id.button_quick_rotation);
            ViewUtils.bindClick(quickRotationButton, this::openQuickRotation);
            quickRotationButton.setVisibility(View.VISIBLE);
        }

        if (FeatureFlags.config.language.homepageButton && !FeatureFlags.isBypassed()) {
            if (quickRotationButton == null) {
                languageButton = (ImageTextMenu) findView(R.id.button_language_setting);
                ViewUtils.bindClick(languageButton, this::onLanguageClick);
                languageButton.setVisibility(View.VISIBLE);
            }
        }

        quickSearchButton = findView(R.id.button_quick_search);
        if (quickSearchButton != null) {
            ViewUtils.bindClick(quickSearchButton, this::onQuickSearchClick);
        }

        recommendButton = (OttImageTextButton) findView(R.id.button_recommend);
        if (recommendButton != null) {
            ViewUtils.bindClick(recommendButton, this::onRecommendClick);
            // Outside disco edition the recommend button is shown; in disco edition its visibility
            // stays as the layout defines it.
            if (!FeatureFlags.isDiscoEdition()) {
                recommendButton.setVisibility(View.VISIBLE);
            }
        }

        if (FeatureFlags.config.ui.lightCtrl && !FeatureFlags.isShadowEnabled()) {
            atmosphereButton = findView(R.id.button_atmosphere);
            ViewUtils.bindClick(atmosphereButton, this::openAtmosphere);

            // Initial visibility comes from presenter's light-control count;
            // EventLightCtrlSettingUpdate changes it later.
            int lightCtrlCount = presenter.countLightCtrls();
            atmosphereButton.setVisibility(lightCtrlCount != 0 ? View.VISIBLE : View.GONE);
        }

        // The skin button is made visible here; the skin list observer then keeps it visible only
        // while the list has more than one entry.
        if (FeatureFlags.config.ui.skin.skinCenter) {
            // skinButton is assigned only on this path, so the skin-list observer that reads it is
            // registered only when it exists.
            skinButton = (ImageTextMenu) findView(R.id.button_skin);
            skinButton.setVisibility(View.VISIBLE);
            ViewUtils.bindClick(skinButton, this::onSkinClick);
            navigator.getSkinList().observe(this, this::updateSkinButtonVisibility);
        }
    }

    /**
     * dialogManager confirms first. exitApp then goes through onButtonClick, which picks the
     * power-off or the exit dialog.
     */
    private void onExitClick() {
        dialogManager.confirmExit(true, this::exitApp);
    }

    private void exitApp() {
        onButtonClick(exitButton);
    }

    /**
     * Same password rule as the settings entry: the prompt appears only while no settings child
     * fragment exists.
     */
    private void onSettingsButtonClick() {
        if (findChildFragment(TraditionSettingsFragment.class) == null) {
            dialogManager.verifyPassword(this::openSettings);
        } else {
            onButtonClick(settingsButton);
        }
    }

    private void openSettings() {
        onButtonClick(settingsButton);
    }

    private void onAiHelpClick() {
        onButtonClick(aiHelpButton);
    }

    private void openQuickRotation() {
        dialogManager.showQuickRotation();
    }

    private void onLanguageClick() {
        onButtonClick(languageButton);
    }

    private void onQuickSearchClick() {
        onButtonClick(quickSearchButton);
    }

    private void onRecommendClick() {
        onButtonClick(recommendButton);
    }

    private void openAtmosphere() {
        dialogManager.showAtmosphere();
    }

    private void onSkinClick() {
        onButtonClick(skinButton);
    }

    /**
     * Raw list from navigator's skin LiveData; only its size is read.
     */
    private void updateSkinButtonVisibility(List skinList) {
        skinButton.setVisibility(skinList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Finds the alarm overlay and clears any click listener on it. onResumeFragment starts it and
     * onPauseFragment stops it.
     */
    @Override
    public void setupFireAlarm() {
        fireAlarmView = (FireAlarmView) findView(R.id.layout_fire_alarm);
        fireAlarmView.setOnClickListener(null);
    }

    /**
     * Marks presenter as foreground and dialogManager's home as active, then starts the alarm view
     * with fireAlarmMonitor's current state.
     */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        presenter.setForeground(true);
        dialogManager.setHomeActive(true);
        fireAlarmView.start(fireAlarmMonitor.getAlarmState());
    }

    /**
     * Stops the alarm view; onResumeFragment starts it again with the current state.
     */
    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        fireAlarmView.stop();
    }

    public TraditionHomePagerFragment getHomeFragment() {
        return homeFragment;
    }

    /**
     * Dispatches by view id. Each handled id sets lastClickedName, and the switch ends in
     * presenter.reportClick. Recommend and license return early, so they skip that report. An id
     * not listed leaves lastClickedName as it was and reports that earlier value, which is null
     * before any click.
     */
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.button_quick_search:
                lastClickedName = "button_quick_search";
                // Quick search and settings open only when getHomeFragment().getView() is non-null.
                // Otherwise nothing opens, but the click is still reported.
                if (getHomeFragment().getView() != null) {
                    navigator.openQuickSearch(getHomeFragment());
                }
                break;
            // Opens the system Wi-Fi screen when config.network.statusIconSysWifi is set,
            // otherwise the in-app network page over the home pager.
            case R.id.button_network_status:
                lastClickedName = "button_network_status";
                if (FeatureFlags.config.network.statusIconSysWifi) {
                    navigator.openSystemWifi(requireContext());
                } else {
                    navigator.openNetworkPage(getHomeFragment(), false);
                }
                break;
            case R.id.button_settings:
                lastClickedName = "button_settings";
                if (getHomeFragment().getView() != null) {
                    navigator.openSettingsPage(getHomeFragment());
                }
                break;
            case R.id.button_ai_help:
                lastClickedName = "button_ai_help";
                dialogManager.showAiHelp();
                break;
            case R.id.button_language_setting:
                lastClickedName = "button_language";
                showLanguageDialog();
                break;
            case R.id.button_exit:
                lastClickedName = "button_exit";
                if (FeatureFlags.config.isDesktop) {
                    showPowerOffDialog();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.button_skin:
                lastClickedName = "button_skin";
                showSkinDialog();
                break;
            case R.id.button_recommend:
                navigator.openRecommend((ArrayList) null);
                return;
            // Only records a statistics op with a fixed source label; nothing is opened.
            case R.id.button_license:
                OpData op = new OpData();
                op.setSrc("公共页");
                statistics.recordOp("click_button", "button_license", op);
                return;
            default:
                break;
        }
        presenter.reportClick(lastClickedName);
    }

    /**
     * The confirm button reboots and the cancel button powers off. The dialog has no title and no
     * close button, and it is built as cancelable.
     */
    private void showPowerOffDialog() {
        new ConfirmDialog.DialogBuilder(requireContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessage(R.string.setting_power_off_hint)
                .setConfirmText(R.string.setting_reboot)
                .setCancelText(R.string.setting_power_off)
                .showCancelButton()
                .hideTitle()
                .hideClose()
                .setCancelable(true)
                .setCallback(new ConfirmDialog.Callback() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        Timber.i("TraditionMain onUser reboot");
                        powerManager.reboot();
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        Timber.i("TraditionMain onUser powerOff");
                        powerManager.powerOff();
                    }
                })
                .build()
                .show();
    }

    /**
     * A new dialog is built on every call, unlike the exit and skin dialogs. It lists
     * languageHelper's languages with the current one marked, and a selection goes to
     * changeLanguage.
     */
    public void showLanguageDialog() {
        LanguageDialog dialog = new LanguageDialog(requireContext());
        dialog.setOnLanguageSelectedListener(this::changeLanguage);
        dialog.show(languageHelper.getLanguages(), languageHelper.getCurrentLanguage());
    }

    /**
     * Shows a restart toast, saves the chosen language, and after a 3-second timer restarts
     * through onRestartTimer. A timer error is only logged.
     */
    private void changeLanguage(LanguageItem item) {
        ToastUtils.show(requireContext(), R.string.setting_language_restart);
        languageHelper.setLanguage(item);

        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRestartTimer, TraditionMainFragment::logRestartError);
    }

    /**
     * This passes true to AppExitHelper.exit (restart), whereas the exit dialog passes false.
     */
    private void onRestartTimer(Long aLong) {
        AppExitHelper.exit(appContext, true);
    }

    private static void logRestartError(Throwable throwable) {
        Timber.e(throwable, "restart timer error.");
    }

    /**
     * Built on first use and reused afterwards. Confirming exits without a restart.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog.DialogBuilder(requireContext())
                    .setLayout(R.layout.ott_dialog_confirm)
                    .setMessage(R.string.confirm_exit_app)
                    .setCancelable(true)
                    .setOnConfirmListener(this::onExitConfirmed)
                    .build();
        }
        exitDialog.show();
    }

    private void onExitConfirmed(Dialog dialog) {
        AppExitHelper.exit(requireContext(), false);
    }

    /**
     * In disco mode a toast blocks skin changes. Otherwise the dialog and its listener are created
     * once and reused, and every call reloads the skin list on an io thread before showing it on
     * the main thread.
     */
    private void showSkinDialog() {
        Timber.i("ServerMain showSkinPackageDialog");

        if (presenter.isDiscoMode()) {
            ToastUtils.show(appContext, R.string.disco_mode_forbid_change_skin_tip);
            return;
        }

        if (skinDialog == null) {
            skinDialog = new SkinPackageDialog(requireActivity());
            skinDialog.setListener(new SkinPackageDialog.OnSkinPackageDialogListener() {
                @Override
                public void onSkinSelected(SkinPackage skinPackage) {
                    // The loading indicator stays up until applySkin reports back. Success and
                    // failure both hide it through runOnUiThread; success also marks the applied
                    // skin in the dialog.
                    dialogManager.showLoading(R.string.skin_loading);

                    presenter.applySkin(skinPackage, new TemplateFeature.Callback() {
                        @Override
                        public void onSuccess(SkinPackage skinPackage) {
                            Timber.i("skinPackageDialog select skin success");
                            runOnUiThread(() -> onSuccessUi(skinPackage));
                        }

                        void onSuccessUi(SkinPackage skinPackage) {
                            dialogManager.hideLoading();
                            skinDialog.updateSelection(skinPackage);
                        }

                        @Override
                        public void onFailure(int state) {
                            Timber.i("skinPackageDialog select skin failed code: %s", state);
                            runOnUiThread(() -> onFailureUi(state));
                        }

                        void onFailureUi(int state) {
                            dialogManager.hideLoading();
                            // The failure state code is turned into a message by messageProvider's
                            // skin error lookup.
                            ToastUtils.show(appContext, messageProvider.getSkinErrors().getMessage(state));
                        }
                    });
                }

                @Override
                public void onVisibilityChanged(boolean visible) {
                    // Lets screenController react while the skin dialog is open or closed.
                    if (visible) {
                        screenController.onSkinDialogShown();
                    } else {
                        screenController.onSkinDialogHidden();
                    }
                }
            });
        }

        presenter.loadSkinPackages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SkinPackage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<SkinPackage> skinPackages) {
                        skinDialog.show(skinPackages);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Score state lives both in presenter and in the static ScoreState.enabled, and both listener
     * methods update them together.
     */
    private void setupStatusListener() {
        presenter.setStatusListener(new StatusListener() {
            @Override
            public void onStatusChanged(String type) {
                // A status change ends an active score session. Presenter's flag and ScoreState
                // are cleared and screenController is told to reset the score. Then the status is
                // handled, and the screen leaves standby, hides panels and refreshes.
                if (presenter.isScoreActive()) {
                    presenter.setScoreActive(false);
                    ScoreState.enabled = false;
                    screenController.setScoreReset(true);
                }
                statusHandler.handleStatus(type);
                screenController.setStandby(false);
                screenController.hidePanels();
                screenController.refresh();
            }

            @Override
            public void onModeChanged(boolean enabled) {
                // Mode 0 activates scoring with ScoreState disabled, and mode 1 activates it with
                // ScoreState enabled. Any other mode leaves both unchanged. The standby switch
                // always follows on the UI thread, and statusHandler is reset only when enabled is
                // true.
                int mode = presenter.getScoreMode();
                if (mode == 0) {
                    presenter.setScoreActive(true);
                    ScoreState.enabled = false;
                } else if (mode == 1) {
                    presenter.setScoreActive(true);
                    ScoreState.enabled = true;
                }
                runOnUiThread(this::refreshState);
                if (enabled) {
                    statusHandler.reset();
                }
            }

            void refreshState() {
                dialogManager.setHomeActive(false);
                screenController.setStandby(true);
            }
        });
    }

    /**
     * Requires loaded tabs. Only emptiness is checked, so selectTab must already be below the tab
     * count. The tab switch goes through runOnUiThread while EventTabClick is posted at once, so
     * subscribers can receive the event before the strip changes.
     */
    private void scheduleTabSelect(int selectTab) {
        if (tabLayout != null && tabLayout.getTabBeans() != null && tabLayout.getTabBeans().size() != 0) {
            runOnUiThread(() -> selectTabInternal(selectTab));
            EventBus.getDefault().post(new EventTabClick(selectTab, ((TabBean) tabLayout.getTabBeans().get(selectTab)).getName()));
        }
    }

    private void selectTabInternal(int selectTab) {
        tabLayout.setCurrentTab(selectTab);
    }

    /**
     * The first tab is selected and announced each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        scheduleTabSelect(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLightCtrlSettingUpdate event) {
        // The button exists only when light control was set up. dialogManager's availability is
        // updated for any non-null event.
        if (event != null && atmosphereButton != null) {
            atmosphereButton.setVisibility(event.getLightCtrlCount() != 0 ? View.VISIBLE : View.GONE);
        }

        if (event != null) {
            dialogManager.setLightCtrlAvailable(event.getLightCtrlCount() != 0);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChangeSkin event) {
        Timber.d("EventChangeSkin");
        // Base handling runs first. The tabs are then reloaded through setupTabLayout without
        // adding another market observer, and each existing button redraws with the new skin.
        super.onMessageEvent(event);

        if (tabLayout != null) {
            setupTabLayout();
        }

        if (atmosphereButton != null) {
            // atmosphereButton is typed View, so its refresh call depends on which button class
            // the layout used; other view types are skipped.
            if (atmosphereButton instanceof OttImageTextButton) {
                ((OttImageTextButton) atmosphereButton).updateSkin();
            } else if (atmosphereButton instanceof ImageTextMenu) {
                ((ImageTextMenu) atmosphereButton).refreshSkin();
            }
        }
        if (aiHelpButton != null) {
            aiHelpButton.refreshSkin();
        }
        if (recommendButton != null) {
            recommendButton.updateSkin();
        }
        if (languageButton != null) {
            languageButton.refreshSkin();
        }
        if (settingsButton != null) {
            settingsButton.refreshSkin();
        }
        if (exitButton != null) {
            exitButton.refreshSkin();
        }
        if (quickSearchButton != null && quickSearchButton instanceof ImageTextMenu) {
            ((ImageTextMenu) quickSearchButton).refreshSkin();
        }
        if (quickRotationButton != null) {
            quickRotationButton.refreshSkin();
        }
        // The logo is reloaded only when the logo feature is on, matching setupLogo.
        if (FeatureFlags.config.ui.logo) {
            setLogoImage(presenter.getLogoPath());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventGoToDisco event) {
        // Ignored outside disco edition; otherwise the tab at index 2 is selected and announced.
        if (!FeatureFlags.isDiscoEdition()) {
            return;
        }
        scheduleTabSelect(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tradition_main_fragment;
    }
}
