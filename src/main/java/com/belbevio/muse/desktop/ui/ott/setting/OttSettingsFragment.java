/*
 * Builds one settings page of the ott desktop UI from the SettingPage and SettingsItem array
 * stored in the fragment arguments, turning each item into a row through SettingsPresenter and
 * keeping references to the rows whose text or visibility changes later. onCreate binds the
 * presenter to the SettingsViewModel and starts three background fetches. onViewCreated builds the
 * list first and then fills rows from RxJava results, LiveData and EventBus events; each refresh
 * method returns early while its row field is null, so setupSettingList must run before them. Row
 * clicks arrive through the anonymous SettingsListener installed in attachSettingsListener, which
 * opens dialogs that write their choices back to the view model, global flags or system features.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belbevio.ailight.core.LightCodes;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.common.utils.IpUtils;
import com.belbevio.muse.common.utils.ToastUtils;
import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.common.display.ScreenRotation;
import com.belbevio.muse.desktop.common.event.EventBannerUpdate;
import com.belbevio.muse.desktop.common.event.EventDbSyncSuccess;
import com.belbevio.muse.desktop.common.event.EventLightCtrlSettingUpdate;
import com.belbevio.muse.desktop.common.event.EventUDiskDisableSuccess;
import com.belbevio.muse.desktop.common.light.LightPresets;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.component.SettingsViewModel;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature;
import com.belbevio.muse.desktop.feature.cleanup.DataCleaner;
import com.belbevio.muse.desktop.feature.settings.CommonSettingsProvider;
import com.belbevio.muse.desktop.feature.language.LanguageFeature;
import com.belbevio.muse.desktop.feature.light.LightFeature;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;
import com.belbevio.muse.desktop.feature.playback.PlaybackPrefs;
import com.belbevio.muse.desktop.feature.system.DisplayRotationController;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.dialog.DiskPathDialog;
import com.belbevio.muse.desktop.ui.base.dialog.InputDialog;
import com.belbevio.muse.desktop.ui.base.main.setting.SettingFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.AiLightDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.DisplayRotationDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.LightTypeDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.ScoreModeDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.ScreenRotationDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.VolumeDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.banner.BannerDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.broadcast.VideoBroadcastAddDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.broadcast.VideoBroadcastDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.eq.AudioEqDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.language.LanguageDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.playertype.PlayerTypeDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.table.TableBroadcastDialog;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.ott.setting.settings.adapter.SettingAdapter;
import com.belbevio.muse.desktop.ui.ott.setting.settings.adapter.SettingItem;
import com.belbevio.muse.desktop.ui.ott.setting.settings.presenter.SettingsListener;
import com.belbevio.muse.desktop.ui.ott.setting.settings.presenter.SettingsPresenter;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsItem;
import com.belbevio.score.ScoreConfig;
import com.origjoy.local.ktv.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import dagger.Lazy;
import timber.log.Timber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OttSettingsFragment extends SettingFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate for the page and in
     * setupSettingList for the items; both sides must use these same constants.
     */
    private static final String EXTRA_SETTING_KEY = "setting_key";
    private static final String EXTRA_SETTINGS_ZONE = "settings";

    /**
     * Rows actually shown, in argument order. Optional items that report hidden are left out of
     * this list, but their SettingItem may still sit in one of the row fields below, so code that
     * toggles visibility checks membership in this list.
     */
    private final List<SettingItem> settingItems = new ArrayList<>();
    private RecyclerView settingList;
    private SettingAdapter settingAdapter;
    /**
     * Collaborators with package visibility; nothing in this class assigns them, so they must be
     * set before onCreate, which already calls settingsPresenter.bindViewModel.
     */
    TemplateFeature templateFeature;
    SystemFeature systemFeature;
    AccountFeature accountFeature;
    DataCleaner dataCleaner;
    /**
     * Resolved with get() only when a response carries an error code, to turn that code into
     * display text.
     */
    Lazy<ErrorCodeMapper> errorResolver;
    LightFeature lightFeature;
    LanguageFeature languageFeature;
    AudioEqFeature audioEqFeature;
    SettingsPresenter settingsPresenter;
    /**
     * Taken from getViewModel in onCreate; the settings read and written on this page go through
     * it.
     */
    private SettingsViewModel settingsManager;
    /**
     * Row fields filled in setupSettingList by item key. Each stays null when the page has no such
     * item, and the refresh methods return early in that case.
     */
    private SettingItem databaseSyncItem;
    private SettingItem clearDownloadItem;
    /**
     * Filled by two independent requests in fetchDbVersion; the version row is written only once
     * both this and lastDbSyncDate are positive, whichever arrives last.
     */
    private int databaseSize = 0;
    private long lastDbSyncDate;
    /**
     * Dialogs kept in fields are built on first use and reused, so listeners attached at creation
     * stay attached. Dialogs made in local variables are rebuilt on every click.
     */
    private PlayerTypeDialog audioPresetDialog;
    private DiskPathDialog diskPathDialog;
    private AiLightDialog aiLightDialog;
    private InputDialog serverIpDialog;
    /**
     * Handle for the periodic light-code refresh that starts when the AI light dialog opens and is
     * disposed when it closes.
     */
    private Disposable aiLightDisposable;
    private BannerDialog bannerDialog;
    private SettingItem uDiskConfigItem;
    private SettingItem uDiskAddSongItem;
    private SettingItem songRemoveAutoItem;
    private SettingItem displayRotationItem;
    /**
     * Created lazily by whichever of setupDisplayRotation or showDisplayRotationDialog runs first,
     * then shared by both.
     */
    private DisplayRotationController displayRotationHelper;
    private SettingItem quickRotationItem;
    private VideoBroadcastDialog videoBroadcastDialog;
    private VideoBroadcastAddDialog videoBroadcastAddDialog;
    private InputDialog inputDialog;
    private AudioEqDialog audioEqDialog;
    // true when the U-disk is disabled
    private boolean isUDiskConfigured = false;
    /**
     * Set in onCreate from the arguments; stays null when the key is absent.
     */
    public SettingPage settingPage;
    /**
     * Built once for the U-disk toggle with the message of its first use; later calls only swap
     * the message, because the button listener reads isUDiskConfigured at click time.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Created in onCreate with the no-argument Handler constructor, which binds it to the Looper
     * of the calling thread; rotation callbacks post their UI work through it.
     */
    private Handler mainHandler;
    private ScreenRotationDialog screenRotationDialog;

    /**
     * Packs the page and item array into arguments that onCreate and setupSettingList read back,
     * and sets the title at once from getPageTitleResFor.
     */
    public static OttSettingsFragment newInstance(SettingPage page, SettingsItem[] settingItems) {
        OttSettingsFragment fragment = new OttSettingsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SETTING_KEY, page);
        args.putParcelableArray(EXTRA_SETTINGS_ZONE, settingItems);
        fragment.setArguments(args);
        fragment.setTitleRes(getPageTitleResFor(page));
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ott_settings_fragment;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playerController.get().onSettingsOpened();
        settingsManager = getViewModel(SettingsViewModel.class);
        mainHandler = new Handler();

        // The page is optional here; without the key settingPage stays null.
        if (getArguments() != null && getArguments().containsKey(EXTRA_SETTING_KEY)) {
            settingPage = (SettingPage) getArguments().getSerializable(EXTRA_SETTING_KEY);
        }

        // Binding happens here, before onViewCreated, whose setupSettingList calls
        // settingsPresenter.createItem for every row.
        settingsPresenter.bindViewModel(settingsManager);
        // These three fetches run on the io scheduler and their results are only logged; each
        // subscription is handed to addDisposable, and errors go to the static handlers near the
        // end of the class.
        loadDbSyncInfo();
        loadSongRemoveConfig();
        loadDiskPaths();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Maps each page to its title string. A page with no case leaves the result at 0, which
     * getTitleRes replaces with the general settings title when the base class reports 0. The page
     * must be non-null, since switching on a null enum throws NullPointerException.
     */
    protected static int getPageTitleResFor(SettingPage page) {
        int title = 0;
        switch (page) {
            case PAGE_SETTING:
                title = R.string.page_settings;
                break;
            case PAGE_NETWORK:
                title = R.string.page_settings_network;
                break;
            case PAGE_DATABASE:
                title = R.string.page_settings_database;
                break;
            case PAGE_PLAYER:
                title = R.string.page_settings_player;
                break;
            case PAGE_UI:
                title = R.string.page_settings_ui;
                break;
            case PAGE_ABOUT:
                title = R.string.page_settings_about;
                break;
            case PAGE_COMMON:
                title = R.string.page_settings_common;
                break;
            case PAGE_AUDIO:
                title = R.string.setting_audio_config;
                break;
            case PAGE_DISPLAY: {
                title = R.string.page_settings_display;
            }
            break;
            case PAGE_DEVICE:
                title = R.string.page_settings_device;
                break;
            case PAGE_ABOUT_THIS:
                title = R.string.page_settings_about_this;
                break;
        }

        return title;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        applyScrollMargins();
        setupSettingList();
        fetchDbVersion();
        refreshDiskSpaceItem();
        refreshUDiskConfig();
        setupDisplayRotation();
        refreshQuickRotation();
        observeLiveData();
    }

    /**
     * Six dp converted to pixels for the display density, handed to the adapter as the gap between
     * rows.
     */
    protected int getItemSpacing() {
        return DisplayUtils.dp2px(context, 6.0F);
    }

    protected int getItemLayout() {
        return R.layout.ott_setting_item_layout;
    }

    /**
     * A vertical list by default; this and the protected hooks around it let a subclass change
     * layout, spacing, item layout and padding.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Adds the main view's content offsets to the scroll view's existing margins instead of
     * replacing them, so margins from the layout file are kept. Example: a 20 px layout margin
     * plus a 100 px content offset gives 120 px; running this twice would add the offset twice.
     */
    protected void applyScrollMargins() {
        View scrollView = findViewById(R.id.scroll_view);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        layoutParams.leftMargin += mainView.getContentLeftMargin();
        layoutParams.topMargin += mainView.getContentTopMargin();
        scrollView.setLayoutParams(layoutParams);
    }

    /**
     * Builds one row per non-null argument item that the presenter can turn into a SettingItem.
     * The key switch keeps references to rows updated later and sets fixed end text or visibility.
     * A row is then left out only when its key is optional and the item reports hidden; such a row
     * still lands in its field if its key has a case in the switch.
     */
    private void setupSettingList() {
        settingList = (RecyclerView) findViewById(R.id.setting_list);
        settingList.setLayoutManager(createLayoutManager());
        // Tells RecyclerView that adapter content changes do not change the list's own size, so it
        // can skip re-measuring itself on updates.
        settingList.setHasFixedSize(true);
        settingAdapter = new SettingAdapter(getItemLayout(), getItemSpacing());
        settingList.setAdapter(settingAdapter);

        if (getArguments() != null && getArguments().containsKey(EXTRA_SETTINGS_ZONE)) {
            SettingsItem[] items = (SettingsItem[]) getArguments().getParcelableArray(EXTRA_SETTINGS_ZONE);
            if (items != null) {
                for (SettingsItem item : items) {
                    if (item == null) {
                        continue;
                    }

                    // A null row from the presenter drops the item entirely, before any row field
                    // is set.
                    SettingItem settingItem = settingsPresenter.createItem(item);
                    if (settingItem == null) {
                        continue;
                    }

                    switch (item.key) {
                        case DATABASE_SYNC:
                            databaseSyncItem = settingItem;
                            break;
                        case DISK_SPACE_INFO:
                            diskSpaceItem = settingItem;
                            break;
                        case UDISK_CONFIG:
                            uDiskConfigItem = settingItem;
                            break;
                        case UDISK_ADD_SONG:
                            uDiskAddSongItem = settingItem;
                            break;
                        case SONG_REMOVE_AUTO:
                            songRemoveAutoItem = settingItem;
                            break;
                        case CLEAR_DOWNLOAD_LIST:
                            clearDownloadItem = settingItem;
                            break;
                        case DISPLAY_ROTATION:
                            displayRotationItem = settingItem;
                            break;
                        case QUICK_ROTATION:
                            quickRotationItem = settingItem;
                            break;
                        // Both keys show the same device label from AppConfig, and only when the
                        // feature flag allows it; otherwise their end text is left as created.
                        case ROOM_STATUS_CTRL:
                        case DEVICE_INFO:
                            if (FeatureFlags.showDeviceLabel()) {
                                settingItem.setEndText(AppConfig.deviceLabel);
                            }
                            break;
                        case DOUBLE_SCREEN:
                            settingItem.setEndText(settingsManager.getDoubleScreenLabel());
                            break;
                        case BOOT_LOGO:
                            // Visibility follows the config flag, but the row is still added to
                            // the list.
                            settingItem.setVisible(FeatureFlags.config.ui.showBootLogoSetting);
                            break;
                    }

                    if (item.key.isOptional() && item.isHidden()) {
                        continue;
                    }
                    settingItems.add(settingItem);
                }
            }
        }

        // Later code changes settingItems or its rows and then calls setItems again with the same
        // list to redraw.
        settingAdapter.setItems(settingItems);
    }

    /**
     * Runs only in TV mode. It blocks a key through CommonSettingsProvider, then after 100 ms
     * moves focus to the list on the main thread; focus is requested on a timer error too, so the
     * list gets focus either way.
     */
    private void requestListFocusDelayed() {
        if (!AppConfig.isTvMode) {
            return;
        }

        CommonSettingsProvider.blockKey(21);
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        focusListOnTick(aLong);
                    }

                    public void focusListOnTick(Long aLong) {
                        settingList.requestFocus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        settingList.requestFocus();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds the router view held by mainView to this fragment, shows it, and forwards focus gains
     * to mainView.onRouterViewFocused; losing focus does nothing.
     */
    public void attachRouterView() {
        RouterView routerView = mainView.routerView;
        routerView.bindFragment(this);
        routerView.setVisibility(View.VISIBLE);
        routerView.setOnFocusChangeListener((view, hasFocus) -> onRouterFocusChanged(view, hasFocus));
    }

    private void onRouterFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mainView.onRouterViewFocused();
        }
    }

    /**
     * Four zero values handed to mainView.setFocusPadding; a subclass can override them.
     */
    protected int[] getPadding() {
        return new int[]{0, 0, 0, 0};
    }

    @Override
    public void attachSettingsListener() {
        super.attachSettingsListener();
        settingsPresenter.setListener(this, new SettingsListener() {
            @Override
            public void onDiskPathClick() {
                // Created once and refilled on each click with the disk paths the view model holds
                // at that moment.
                if (diskPathDialog == null) {
                    diskPathDialog = new DiskPathDialog(getContext());
                }

                diskPathDialog.showPaths(settingsManager.getDiskPaths());
            }

            @Override
            public void onPlayerTypeClick() {
                if (audioPresetDialog == null) {
                    audioPresetDialog = new PlayerTypeDialog(getContext());
                    // The selection listener is attached only when the dialog is created, since
                    // the same dialog is shown again on later clicks.
                    audioPresetDialog.setOnSelectedListener(this::selectPlayerType);
                }

                // The dialog is primed with lightFeature's current type before it shows.
                audioPresetDialog.setOriginalPlayer(lightFeature.getCurrentType());
                audioPresetDialog.show();
            }

            /**
             * 选择播放类型
             *
             * @param playerType PlayerType
             */
            private void selectPlayerType(PlayerType playerType) {
                settingsManager.setPlayerType(playerType);
            }

            // A new ScoreModeDialog opens on every click with the stored mode preselected.
            public void onScoreModeClick() {
                int type = settingsManager.getScoreMode();

                ScoreModeDialog dialog = new ScoreModeDialog(getActivity());
                dialog.show(type, selectedType -> onScoreModeSelected(dialog, selectedType));
            }

            // Maps the three modes onto two settings: 0 enables scoring in normal mode, 1 enables
            // it in advanced mode, 2 disables scoring and advanced mode. Any other value still
            // stores the mode but changes neither setting. The follow-up goes through
            // runOnUiThread, so the thread of the callback does not matter.
            private void onScoreModeSelected(ScoreModeDialog dialog, int selectedType) {
                settingsManager.setScoreMode(selectedType);
                if (selectedType == 0) {
                    settingsManager.setScoreEnabled(true);
                    ScoreConfig.advancedMode = false;
                } else if (selectedType == 1) {
                    settingsManager.setScoreEnabled(true);
                    ScoreConfig.advancedMode = true;
                } else if (selectedType == 2) {
                    settingsManager.setScoreEnabled(false);
                    ScoreConfig.advancedMode = false;
                }

                runOnUiThread(() -> applyScoreMode(dialog));
            }

            // The player's score display is refreshed only when ScoreFlags.enabled is false; the
            // toast and close happen in every case.
            private void applyScoreMode(ScoreModeDialog dialog) {
                if (!FeatureFlags.ScoreFlags.enabled) {
                    playerController.get().refreshScore(true);
                }
                ToastUtils.show(getContext(), R.string.setting_score_mode_change_success);
                dialog.close();
            }

            public void onLanguageClick() {
                LanguageDialog dialog = new LanguageDialog(getContext());
                dialog.setOnLanguageSelectedListener(this::onLanguageSelected);
                dialog.show(languageFeature.getLanguages(), languageFeature.getCurrentLanguage());
            }

            // Shows the restart notice, stores the language, then restarts the app after 3 seconds
            // on the main thread, so the toast is up for about that long before the restart.
            private void onLanguageSelected(LanguageItem option) {
                ToastUtils.show(getContext(), R.string.setting_language_restart);
                languageFeature.setLanguage(option);
                Observable.timer(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::restartApp, this::logRestartError);
            }

            private void restartApp(Long aLong) {
                PlaybackPrefs.restart(context, true);
            }

            private void logRestartError(Throwable throwable) {
                Timber.e(throwable, "restart timer error.");
            }

            public void onAiLightClick() {
                showAiLightDialog();
            }

            @Override
            public void onServerIpClick() {
                showServerIpDialog();
            }

            // The dialog is reused, but its banner list is reloaded from the view model on every
            // open.
            public void onBannerClick() {
                if (bannerDialog == null) {
                    bannerDialog = new BannerDialog(getActivity());
                    bannerDialog.setOnSaveListener(this::onBannerSelected);
                }
                bannerDialog.setBanners(settingsManager.getBanners());
                bannerDialog.show();
            }

            // Saves first, then posts EventBannerUpdate, so subscribers that react to the event
            // can read the new list.
            private void onBannerSelected(List banners) {
                settingsManager.setBanners(banners);
                EventBus.getDefault().post(new EventBannerUpdate());
            }

            public void onLightTypeClick() {
                showLightTypeDialog();
            }

            public void onDisplayRotationClick() {
                showDisplayRotationDialog();
            }

            @Override
            public void onScreenRotationClick() {
                showScreenRotationDialog();
            }

            // The new value is saved before the dialog appears, so it is kept whether or not the
            // reboot is confirmed.
            public void onAutoRebootToggled(boolean isChecked) {
                settingsManager.setAutoReboot(isChecked);
                new ConfirmDialog.DialogBuilder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessage(R.string.setting_success_reboot_tip)
                        .setOnConfirmListener(this::rebootSystem)
                        .build()
                        .show();
            }

            private void rebootSystem(Dialog dialog) {
                systemFeature.reboot();
            }

            public void onAudioEqClick() {
                showAudioEqDialog();
            }

            @Override
            public void onVideoBroadcastClick() {
                showVideoBroadcastConfig();
            }

            @Override
            public void onRestartToggled(boolean isChecked) {
                // As with auto reboot, the value is saved before the prompt; the restart runs only
                // from the confirm button.
                settingsManager.setAutoRestartEnabled(isChecked);
                new ConfirmDialog.DialogBuilder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessage(R.string.setting_success_restart_tip)
                        .setOnConfirmListener(this::restartSystem)
                        .build()
                        .show();
            }

            private void restartSystem(Dialog dialog) {
                PlaybackPrefs.restart(context, true);
            }

            public void onTableBroadcastClick() {
                showTableBroadcastDialog();
            }

            // Nothing is cleared until the user confirms in this dialog.
            public void onClearAppDataClick() {
                new ConfirmDialog.DialogBuilder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessage(R.string.setting_clear_app_data_restart_tip)
                        .setOnConfirmListener(this::clearAppData)
                        .build()
                        .show();

            }

            // Runs the app's own DataCleaner first, then asks ActivityManager to wipe the app's
            // user data; that platform call also stops the app, so the cleaner has to run before
            // it.
            private void clearAppData(Dialog dialog) {
                dataCleaner.clear();
                ((ActivityManager) context.getSystemService(
                        Context.ACTIVITY_SERVICE)).clearApplicationUserData();
            }

            @Override
            public void onRoomOpenClick() {
                // Passes 0 to openRoom as given; the request runs on the io scheduler and the
                // toasts are shown on the main thread.
                settingsManager.openRoom(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {
                                handleRoomOpen((BaseResponse) o);
                            }

                            public void handleRoomOpen(BaseResponse response) {
                                if (response.isOK()) {
                                    ToastUtils.show(context, R.string.setting_room_open_success);
                                } else {
                                    // A response that arrives is reported here. A failed request
                                    // is logged and its error text shown in onError.
                                    ToastUtils.show(context, errorResolver.get().getMessage(response.getErrcode()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "openRoom error");
                                // String.valueOf turns a null message into the text "null" instead
                                // of throwing.
                                ToastUtils.show(context, String.valueOf(e.getLocalizedMessage()));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onResetClick() {
                // Only the view model is reset; no rows are redrawn here.
                settingsManager.resetSettings();
            }

            public void onRestartAppToggled(boolean isChecked) {
                // Same pattern as the other restart toggles: saved first, restart only on confirm.
                settingsManager.setRestartAppEnabled(isChecked);
                new ConfirmDialog.DialogBuilder(getContext())
                        .setLayout(R.layout.ott_dialog_confirm)
                        .setMessage(R.string.setting_success_restart_tip)
                        .setOnConfirmListener(this::confirmRestart)
                        .build()
                        .show();
            }

            private void confirmRestart(Dialog dialog) {
                PlaybackPrefs.restart(context, true);
            }

            @Override
            public void onVolumeClick() {
                showVolumeDialog();
            }

            // The checked value becomes the showToast flag, so turning the toggle on shows a
            // success dialog and turning it off does not; failures are shown in both cases.
            @Override
            public void onSongRemoveToggled(boolean checked) {
                updateSongRemove(checked);
            }

            @Override
            public void onUDiskConfigToggled(boolean checked) {
                // Passes the requested state; showUDiskConfigDialog ignores it when it already
                // matches the server state.
                showUDiskConfigDialog(checked);
            }
        });
        mainView.resetTopBar();
        attachRouterView();
        mainView.showTopBar();
        mainView.setFocusPadding(this, getPadding());
        mainView.updateTopBar();
        requestListFocusDelayed();
    }

    /**
     * No observeOn is needed because the result is only logged on the io thread and no view is
     * touched.
     */
    private void loadDbSyncInfo() {
        addDisposable(settingsManager.fetchDbSyncInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(OttSettingsFragment.this::logDbSyncInfo, OttSettingsFragment::logDbSyncError));
    }

    private void logDbSyncInfo(DbSyncInfoResponse info) {
        Timber.d("getDbSyncInfo");
    }

    private void loadSongRemoveConfig() {
        addDisposable(settingsManager.fetchSongRemoveConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(OttSettingsFragment.this::logSongRemoveConfig, OttSettingsFragment::logSongRemoveError));
    }

    private void logSongRemoveConfig(ConfigSongRemoveResponse info) {
        Timber.d("getSongRemoveConfig");
    }

    private void loadDiskPaths() {
        addDisposable(settingsManager.fetchDiskPaths()
                .subscribeOn(Schedulers.io())
                .subscribe(OttSettingsFragment.this::logDiskPaths, OttSettingsFragment::logDiskPathsError));
    }

    private void logDiskPaths(DiskPathResponse response) {
        Timber.d("getDiskPaths");
    }

    /**
     * Observers are registered only for rows present on this page, with the fragment as lifecycle
     * owner.
     */
    private void observeLiveData() {
        if (songRemoveAutoItem != null) {
            settingsManager.getSongRemoveAuto().observe(this, this::onSongRemoveAutoChanged);
        }
        if (clearDownloadItem != null) {
            settingsManager.getClearDownloadVisible().observe(this, this::onClearDownloadChanged);
        }
    }

    /**
     * Sets the checked state on the first row whose id equals the auto-remove string resource,
     * then redraws; with no match the list is still redrawn.
     */
    private void onSongRemoveAutoChanged(Boolean enabled) {
        for (SettingItem item : settingItems) {
            if (item.getId() == R.string.setting_song_remove_auto) {
                item.setChecked(enabled);
                break;
            }
        }
        settingAdapter.setItems(settingItems);
    }

    /**
     * Shows the row only when the LiveData value is true and the row is part of this page's list.
     * A null Boolean would throw on unboxing in the && expression.
     */
    private void onClearDownloadChanged(Boolean show) {
        clearDownloadItem.setVisible(show && settingItems.contains(clearDownloadItem));
        settingAdapter.setItems(settingItems);
    }

    /**
     * Delivered on the main thread by EventBus; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventDbSyncSuccess event) {
        Timber.d("EventDiskSearchSuccess");
    }

    /**
     * Starts two independent requests, one for the last sync date and one for the counts. Each
     * handler stores its value and calls refreshDbVersionItem, which writes the row only once both
     * values are positive, so arrival order does not matter.
     */
    private void fetchDbVersion() {
        if (databaseSyncItem == null) {
            return;
        }

        settingsManager.fetchDbVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleDbVersion((GetDbVersionResponse) o);
                    }

                    public void handleDbVersion(GetDbVersionResponse response) {
                        // Only an OK response updates the date; any other response leaves the row
                        // as it is.
                        if (response.isOK()) {
                            lastDbSyncDate = response.getLastSyncDate();
                            refreshDbVersionItem();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "getDbVersion");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        settingsManager.fetchDbCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleDbCount((Pair<Integer, Integer>) o);
                    }

                    public void handleDbCount(Pair<Integer, Integer> counts) {
                        // Only the second value of the pair is used as the database size.
                        databaseSize = counts.second;
                        refreshDbVersionItem();
                    }

                    // Errors from the count request are dropped, leaving databaseSize at 0 and so
                    // keeping the version row unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void refreshDbVersionItem() {
        // Either value still at its initial 0 means its request has not succeeded yet.
        if (lastDbSyncDate <= 0 || databaseSize <= 0) {
            return;
        }

        // SimpleDateFormat.format with a Long treats it as epoch milliseconds and formats it in
        // the device's default time zone. A databaseSize of 1200 goes into the version text as
        // "1200".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateString = formatter.format(lastDbSyncDate);
        databaseSyncItem.setText(getString(R.string.setting_database_version, dateString, String.valueOf(databaseSize)));
        settingAdapter.updateItem(databaseSyncItem);
    }

    /**
     * Shows free and total space only when the mounted device is a hard disk. With no device or
     * another type, the row is removed from settingItems and the list redrawn; a later call then
     * updates a row that is no longer in the list.
     */
    private void refreshDiskSpaceItem() {
        if (diskSpaceItem == null) {
            return;
        }

        MountedDevice hardDisk = settingsManager.getMountedDevice();
        if (hardDisk != null && hardDisk.getType() == MountedDevice.Type.HARD_DISK) {
            String availableSpace = hardDisk.getAvailableSize();
            String totalSpace = hardDisk.getTotalSize();
            // Both sizes come from MountedDevice as ready-made strings, joined as "available /
            // total".
            diskSpaceItem.setEndText(availableSpace + " / " + totalSpace);
            settingAdapter.updateItem(diskSpaceItem);
        } else {
            settingItems.remove(diskSpaceItem);
            settingAdapter.setItems(settingItems);
        }
    }

    /**
     * Filled by setupSettingList like the other row fields.
     */
    private SettingItem diskSpaceItem;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUDiskDisableSuccess event) {
        Timber.d("EventUDiskDisableSuccess");
        refreshUDiskConfig();
    }

    /**
     * The server reports whether the U-disk is disabled; the toggle shows the opposite, so checked
     * means enabled, and the add-song row is shown only while enabled.
     */
    private void refreshUDiskConfig() {
        if (uDiskConfigItem == null) {
            return;
        }

        settingsManager.fetchUDiskDisableConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleUDiskConfig((UDiskDisableConfigGetResponse) o);
                    }

                    public void handleUDiskConfig(UDiskDisableConfigGetResponse response) {
                        // A non-OK response leaves the cached flag and both rows as they were.
                        if (response.isOK()) {
                            isUDiskConfigured = response.isDisable();
                            uDiskConfigItem.setChecked(!isUDiskConfigured);
                            updateUDiskAddSong(!isUDiskConfigured);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "initUDiskConfig error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setupDisplayRotation() {
        if (displayRotationItem == null) {
            return;
        }

        if (displayRotationHelper == null) {
            displayRotationHelper = new DisplayRotationController(systemFeature);
        }

        displayRotationHelper.checkRotation(new DisplayRotationController.Listener() {
            @Override
            public void onRotationSelected(String newRotation) {
                mainHandler.post(this::onRotationApplied);
            }

            private void onRotationApplied() {
                displayRotationItem.setVisible(true);
                if (settingAdapter != null) {
                    settingAdapter.setItems(settingItems);
                }
            }

            @Override
            public void onRotationFailed() {

            }
        });
    }

    private void refreshQuickRotation() {
        SettingItem item = quickRotationItem;
        if (item == null) {
            return;
        }
        item.setVisible(true);
        if (settingAdapter != null) {
            settingAdapter.setItems(settingItems);
        }
    }

    /**
     * enable is the toggle's new state. When it equals !isUDiskConfigured the toggle already
     * matches the server and nothing is asked. Example: server disabled (true) and the user checks
     * the box (enable true); !true is false, which differs from true, so the enable message is
     * shown.
     */
    private void showUDiskConfigDialog(boolean enable) {
        if (enable == !isUDiskConfigured) {
            return;
        }
        int messageResId;
        if (enable) {
            messageResId = R.string.setting_udisk_config_enable;
        } else {
            messageResId = R.string.setting_udisk_config_disable;
        }
        if (confirmDialog == null) {
            // Auto-dismiss is off, so each button handler dismisses the dialog itself after doing
            // its work.
            confirmDialog = new ConfirmDialog.DialogBuilder(getContext())
                    .setLayout(R.layout.ott_dialog_confirm)
                    .setCancelable(true)
                    .setMessage(messageResId)
                    .setCancelText(R.string.cancel)
                    .setConfirmText(R.string.confirm)
                    .setAutoDismiss(false)
                    .setFocusConfirm()
                    .setButtonListener(new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            // Puts the toggle back to the server state, since the row may already
                            // show the user's change.
                            uDiskConfigItem.setChecked(!isUDiskConfigured);
                            settingAdapter.updateItem(uDiskConfigItem);
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Passes !isUDiskConfigured as the new disabled flag, which requests
                            // the opposite of the server state; this class updates
                            // isUDiskConfigured only in refreshUDiskConfig's response handler.
                            applyUDiskConfig(!isUDiskConfigured);
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        // Set again on every call because the cached dialog was built with the message of its
        // first use.
        confirmDialog.setMessage(messageResId);
        confirmDialog.show();
    }

    private void applyUDiskConfig(boolean disable) {
        mainView.showLoading(R.string.setting_udisk_config_loading);
        // The server takes the flag as an int, 1 to disable and 0 to enable. The response is
        // logged and ends the loading shown above.
        settingsManager.setUDiskDisableConfig(disable ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleUDiskConfigChange((BaseResponse) o);
                    }

                    public void handleUDiskConfigChange(BaseResponse response) {
                        // Only logs the code and ends the loading; the toggle is not changed here.
                        Timber.d("onConfirmUDiskConfigChange errcode: %s", Integer.valueOf(response.getErrcode()));
                        mainView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "onConfirmUDiskConfigChange error");
                        mainView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a new dialog with the stored song-remove threshold and the disk usage; the chosen
     * value goes to saveVolume.
     */
    private void showVolumeDialog() {
        VolumeDialog dialog = new VolumeDialog(getActivity());
        dialog.setOnVolumeSelectedListener(this::saveVolume);
        dialog.show(settingsManager.getSongRemoveThreshold(), settingsManager.getDiskUsage());
    }

    /**
     * Rounds to two decimals before saving: 0.456 becomes round(45.6) = 46, then 0.46. The config
     * is then sent with showToast true.
     */
    private void saveVolume(float volume) {
        volume = Math.round(volume * 100) / 100.0f;
        settingsManager.setSongRemoveThreshold(volume);
        updateSongRemove(true);
    }

    /**
     * Sends the view model's current song-remove config. showToast controls only the success
     * dialog; a failed response or request shows its dialog either way.
     */
    private void updateSongRemove(boolean showToast) {
        addDisposable(settingsManager.updateSongRemoveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSongRemoveUpdateResult(showToast, response),
                        e -> onSongRemoveUpdateError(e)));
    }

    private void onSongRemoveUpdateResult(boolean showToast, BaseResponse response) {
        if (response.isOK()) {
            if (showToast) {
                showConfirmDialog(R.string.setting_song_remove_update_success);
            }
        } else {
            // The error text comes from the mapper, using the response's error code and message
            // arguments.
            showConfirmDialog(R.string.setting_song_remove_update_fail,
                    errorResolver.get().getMessage(response.getErrcode(), response.getErrmsgArgs()));
        }
    }

    private void onSongRemoveUpdateError(Throwable e) {
        showConfirmDialog(R.string.setting_song_remove_update_fail, e.getLocalizedMessage());
    }

    /**
     * A one-off confirm dialog with no listener; args go with the message resource to setMessage.
     */
    private void showConfirmDialog(int contentResId, Object... args) {
        new ConfirmDialog.DialogBuilder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessage(contentResId, args)
                .setCancelable(true)
                .setFocusConfirm()
                .build()
                .show();
    }

    /**
     * The dialog is made once with rebindAiLight as its action. Every open reloads the light codes
     * and the stored state, mode and level, then starts the refresh timer that the close listener
     * stops.
     */
    private void showAiLightDialog() {
        if (aiLightDialog == null) {
            aiLightDialog = new AiLightDialog(getActivity(), this::rebindAiLight);
            aiLightDialog.setOnCloseListener(di -> onAiLightDismiss(di));
        }
        aiLightDialog.setLightCodes(LightCodes.getInstance().getCodes());
        aiLightDialog.show(settingsManager.getAiLightState(), settingsManager.getAiLightMode(),
                settingsManager.getAiLightLevel());
        startAiLightTimer();
    }

    /**
     * Refuses with a toast until the view model reports the light ready. The rebind runs inside
     * map on the io scheduler; there is no observeOn, so the handlers run on that thread and only
     * log.
     */
    private void rebindAiLight() {
        if (!settingsManager.isAiLightReady()) {
            ToastUtils.show(getActivity(), getString(R.string.setting_ai_light_not_init));
            return;
        }

        Observable.just(Boolean.FALSE)
                .subscribeOn(Schedulers.io())
                .map(this::rebindAiLightTask)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleRebind((Boolean) o);
                    }

                    public void handleRebind(Boolean result) {
                        Timber.i("OttSetting AiLight rebind finish");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "OttSetting AiLight rebind error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The Boolean input is ignored; it only carries the call into map.
     */
    private Boolean rebindAiLightTask(Boolean unused) {
        return settingsManager.rebindAiLight();
    }

    private void onAiLightDismiss(DialogInterface di) {
        cancelAiLightTimer();
    }

    private void showServerIpDialog() {
        if (serverIpDialog == null) {
            serverIpDialog = new InputDialog(getContext());
            serverIpDialog.setIpMode(true);
            serverIpDialog.setOnConfirmListener(this::onServerIpEntered);
        }

        String currentIp = settingsManager.getServerIp();
        Timber.i("IMax set current serverIP: %s", currentIp);
        serverIpDialog.show(getString(R.string.setting_imax_server_ip), currentIp);
    }

    /**
     * Three outcomes: empty input clears the stored IP and closes the dialog; the same IP shows a
     * toast and keeps the dialog open; any other text is saved and the dialog closed only if
     * IpUtils accepts it, else an invalid toast is shown.
     */
    private void onServerIpEntered(String newIp) {
        if (TextUtils.isEmpty(newIp)) {
            Timber.i("IMax set clear serverIP!");
            settingsManager.setServerIp("");
            serverIpDialog.close();
            ToastUtils.show(getContext(), getString(R.string.setting_imax_set_success));
            return;
        }

        // getServerIp must not return null here, or equals would throw.
        if (settingsManager.getServerIp().equals(newIp)) {
            ToastUtils.show(getContext(), getString(R.string.setting_imax_set_same_server));
            return;
        }

        // 先检验再使用
        if (IpUtils.isValidIp(newIp)) {
            Timber.i("IMax set serverIP: %s", newIp);
            settingsManager.setServerIp(newIp);
            serverIpDialog.close();
            ToastUtils.show(getContext(), getString(R.string.setting_imax_set_success));
        } else {
            Timber.e("IMax set invalid serverIP: %s", newIp);
            ToastUtils.show(getContext(), getString(R.string.setting_imax_set_invalid));
        }
    }


    /**
     * Cancels any running timer first, so reopening the dialog never leaves two running. The first
     * tick comes after 5 s and then every 8 s, at 5, 13, 21 s and so on, delivered on the main
     * thread.
     */
    private void startAiLightTimer() {
        cancelAiLightTimer();
        aiLightDisposable = Observable.interval(5, 8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAiLightTick, Timber::e);
    }

    /**
     * Pushes the latest light codes from the LightCodes singleton into the dialog.
     */
    private void onAiLightTick(Long tick) {
        if (aiLightDialog != null) {
            aiLightDialog.setLightCodes(LightCodes.getInstance().getCodes());
        }
    }

    /**
     * Does nothing when no timer was started or it is already disposed.
     */
    private void cancelAiLightTimer() {
        if (aiLightDisposable != null && !aiLightDisposable.isDisposed()) {
            aiLightDisposable.dispose();
        }
    }

    private void showLightTypeDialog() {
        LightTypeDialog dialog = new LightTypeDialog(getContext());
        dialog.show(settingsManager.getLightType(), type -> onLightTypeSelected(dialog, type));
    }

    /**
     * Types 4, 6 and 8 apply their LightPresets and 0 applies an empty PlayCtrl. Any other value
     * saves nothing, yet the dialog still closes and the event still carries the raw value.
     */
    private void onLightTypeSelected(LightTypeDialog dialog, int type) {
        Timber.i("OttSetting lightCtrl onSetLightType: %s", type);

        switch (type) {
            case 4:
                applyLightSetting(getString(R.string.atmosphere_light_type_4), LightPresets.createType4(getContext()));
                break;
            case 6:
                applyLightSetting(getString(R.string.atmosphere_light_type_6), LightPresets.createType6(getContext()));
                break;
            case 8:
                applyLightSetting(getString(R.string.atmosphere_light_type_8), LightPresets.createType8(getContext()));
                break;
            case 0:
                applyLightSetting(getString(R.string.atmosphere_light_disable), new PlayCtrl());
                break;
        }
        dialog.close();
        EventBus.getDefault().post(new EventLightCtrlSettingUpdate(type));
    }

    /**
     * desc fills the format string of the change toast.
     */
    private void applyLightSetting(String desc, PlayCtrl lightType) {
        settingsManager.setLightCtrl(lightType);
        ToastUtils.show(getContext(), String.format(getString(R.string.atmosphere_light_type_change), desc));
    }

    private void showDisplayRotationDialog() {
        if (displayRotationHelper == null) {
            displayRotationHelper = new DisplayRotationController(systemFeature);
        }

        // featureType starts as the configured screenRotation and is raised from 1 to 2 only when
        // the view model's rotation switch is on: config 1 with the switch on gives 2, config 0
        // stays 0.
        int featureType = FeatureFlags.config.ui.screenRotation;
        if (FeatureFlags.config.ui.screenRotation == 1 &&
                settingsManager.isRotationSwitchEnabled()) {
            featureType = 2;
        }
        DisplayRotationDialog rotationDialog = new DisplayRotationDialog(getContext(), featureType);

        // A callback chain: query the current rotation, show the picker on the UI thread, ask to
        // reboot, then apply. Only a successful apply reboots the device, first resetting the
        // template when the change crosses between the landscape and portrait pairs.
        displayRotationHelper.queryRotation(new DisplayRotationController.Listener() {
            @Override
            public void onRotationSelected(String currentRotation) {
                // getActivity() must be non-null when the query answers, since the dialog is shown
                // through it.
                getActivity().runOnUiThread(() -> showRotationConfirm(rotationDialog, currentRotation));
            }

            private void showRotationConfirm(DisplayRotationDialog rotationDialog,
                                             String currentRotation) {
                rotationDialog.show(currentRotation, newRotation -> onRotationPicked(rotationDialog, currentRotation, newRotation));
            }

            private void onRotationPicked(DisplayRotationDialog rotationDialog, String currentRotation, String requestedRotation) {
                showRotationRebootDialog(dialog -> applyRotation(requestedRotation, rotationDialog, currentRotation, dialog));
            }

            private void applyRotation(String requestedRotation, DisplayRotationDialog rotationDialog, String currentRotation, Dialog confirmDialogInstance) {
                displayRotationHelper.setRotation(requestedRotation, new DisplayRotationController.Callback() {
                    @Override
                    public void onRotationApplied() {
                        rotationDialog.close();
                        if (isRotationRebootNeeded(currentRotation, requestedRotation)) {
                            templateFeature.resetTemplate();
                        }
                        // The reboot runs after every successful apply, including one within the
                        // same orientation pair.
                        systemFeature.reboot();
                    }

                    @Override
                    public void onRotationError() {
                        rotationDialog.close();
                        // On failure the picker closes, the reboot prompt is hidden, and the toast
                        // goes through runOnUiThread.
                        confirmDialogInstance.hide();
                        getActivity().runOnUiThread(() -> showRotationSetFail());
                    }

                    private void showRotationSetFail() {
                        ToastUtils.show(getContext(), getString(R.string.setting_display_rotation_set_fail));
                    }
                });
            }

            private void showRotationError() {
                ToastUtils.show(getContext(), getString(R.string.setting_display_rotation_error));
            }

            @Override
            public void onRotationFailed() {
                getActivity().runOnUiThread(() -> showRotationError());
            }
        });
    }

    /**
     * True only when the rotation moves between the landscape pair (landscape, seascape) and the
     * portrait pair (portrait, upsidedown). Example: landscape to upsidedown is true; landscape to
     * seascape is false; a null or unknown string gives false.
     */
    private boolean isRotationRebootNeeded(String currentRotation, String requestedRotation) {
        return
                (("landscape".equals(currentRotation) || "seascape".equals(currentRotation)) &&
                        ("portrait".equals(requestedRotation) || "upsidedown".equals(requestedRotation)))
                        ||
                        (("portrait".equals(currentRotation) || "upsidedown".equals(currentRotation)) &&
                                ("landscape".equals(requestedRotation) || "seascape".equals(requestedRotation)));
    }

    /**
     * Reused dialog; each open passes the stored rotation and applyScreenRotation as the result
     * handler.
     */
    private void showScreenRotationDialog() {
        if (screenRotationDialog == null) {
            screenRotationDialog = new ScreenRotationDialog(getContext());
        }
        screenRotationDialog.show(settingsManager.getScreenRotation(), this::applyScreenRotation);
    }

    private void applyScreenRotation(ScreenRotation rotation) {
        // ROTATION_0_90 and ROTATION_0_270 set rotationMode 0; every other value, null included,
        // sets 1. The rotation is stored after the mode.
        if (rotation == ScreenRotation.ROTATION_0_90 || rotation == ScreenRotation.ROTATION_0_270) {
            AppConfig.rotationMode = 0;
        } else {
            AppConfig.rotationMode = 1;
        }
        settingsManager.setScreenRotation(rotation);
    }

    /**
     * The rotation is applied only from confirmCallback; the dialog can also be dismissed without
     * it.
     */
    private void showRotationRebootDialog(ConfirmDialog.OnConfirmListener confirmCallback) {
        new ConfirmDialog.DialogBuilder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setMessage(R.string.setting_display_rotation_reboot)
                .setConfirmText(R.string.setting_reboot)
                .setCancelable(true)
                .setOnConfirmListener(confirmCallback)
                .build()
                .show();
    }

    /**
     * The LiveData observer is registered once, together with the dialog, so repeated opens do not
     * stack observers. Each open then asks for a reload, whose result reaches the dialog through
     * that observer.
     */
    private void showVideoBroadcastConfig() {
        Timber.i("ServerMain showVideoBroadcastConfigDialog");
        if (videoBroadcastDialog == null) {
            videoBroadcastDialog = new VideoBroadcastDialog(getContext());
            videoBroadcastDialog.setListener(new VideoBroadcastDialog.Listener() {
                @Override
                public void onDelete(VideoBroadcast bcast) {
                    confirmDeleteVideoBroadcast(bcast.getId());
                }

                @Override
                public void onAdd() {
                    showVideoBroadcastAddDialog();
                }
            });
            settingsManager.getVideoBroadcasts().observe(this, this::updateVideoBroadcastList);
        }
        videoBroadcastDialog.showDialog();
        settingsManager.loadVideoBroadcasts();
    }

    private void updateVideoBroadcastList(List bcasts) {
        videoBroadcastDialog.setBroadcasts(bcasts);
    }

    /**
     * Reused add dialog; its name and URL come from the shared inputDialog, each with its own hint
     * and confirm handler.
     */
    private void showVideoBroadcastAddDialog() {
        Timber.i("ServerMain showVideoBroadcastAddDialog");
        if (videoBroadcastAddDialog == null) {
            videoBroadcastAddDialog = new VideoBroadcastAddDialog(getContext());
            videoBroadcastAddDialog.setListener(new VideoBroadcastAddDialog.Listener() {
                @Override
                public void onNameInput(String currentName) {
                    ensureInputDialog();

                    inputDialog.setHint("世界杯");
                    inputDialog.show(getString(R.string.video_broadcast_label_name),
                            currentName, this::onNameConfirmed);
                }

                private void onNameConfirmed(String name) {
                    // Closes the input first, then writes the value back into the add dialog.
                    inputDialog.close();

                    videoBroadcastAddDialog.setName(name);
                }

                @Override
                public void onUrlInput(String currentUrl) {
                    ensureInputDialog();

                    inputDialog.setHint("udp://@238.0.0.1:7100");
                    inputDialog.show(getString(R.string.video_broadcast_label_url),
                            currentUrl, this::onUrlConfirmed);
                }

                private void onUrlConfirmed(String url) {
                    inputDialog.close();

                    videoBroadcastAddDialog.setUrl(url);
                }

                @Override
                public void onSave(String name, String url) {
                    settingsManager.addVideoBroadcast(name, url);
                }
            });
        }
        videoBroadcastAddDialog.showDialog();
    }

    /**
     * Focus starts on Cancel, and the delete runs only from the confirm listener.
     */
    private void confirmDeleteVideoBroadcast(String id) {
        new ConfirmDialog.DialogBuilder(getContext())
                .setLayout(R.layout.ott_dialog_confirm)
                .setOnConfirmListener(dialog -> deleteVideoBroadcast(id, dialog))
                .setFocusCancel()
                .setMessage(R.string.video_broadcast_delete_confirm)
                .setCancelable(true)
                .build()
                .show();
    }

    private void deleteVideoBroadcast(String id, Dialog dialog) {
        settingsManager.deleteVideoBroadcast(id);
    }

    /**
     * The listener is created once. A boost change applies the band, switches the preset to "8"
     * and saves the setting with type "8" and the new boost; a reset applies preset "0" and saves
     * that preset's boosts. Both show loading first and hide it on the UI thread on success and
     * failure.
     */
    private void showAudioEqDialog() {
        if (audioEqDialog == null) {
            audioEqDialog = new AudioEqDialog(getActivity());
            audioEqDialog.setListener(new AudioEqDialog.Listener() {
                @Override
                public void onBoostChange(int index, int oldBoost, int newBoost) {
                    Timber.i("AudioEQ custom onBoostChange index: %s, oldBoost: %s, newBoost: %s", index, oldBoost, newBoost);
                    mainView.showLoading(R.string.setting_eq_set_start);
                    audioEqFeature.setBoost(index, newBoost, new AudioEqFeature.Callback() {
                        @Override
                        public void onSuccess(String type) {
                            // The stored setting is changed only after the feature accepts the
                            // boost, so the saved copy follows what was applied.
                            audioEqFeature.setPreset("8");

                            AudioEQSetting setting = settingsManager.getAudioEqSetting();
                            setting.setType("8");
                            setting.setBoostByIndex(index, newBoost);
                            settingsManager.saveAudioEqSetting(setting);
                            Timber.i("AudioEQ custom change success: %s", new Gson().toJson(setting));

                            runOnUiThread(() -> showCustomSuccess(setting));
                        }

                        private void showCustomSuccess(AudioEQSetting setting) {
                            mainView.hideLoading();
                            ToastUtils.show(getContext(), R.string.setting_eq_set_custom_success);
                            audioEqDialog.setSetting(setting);
                        }

                        @Override
                        public void onFailure() {
                            Timber.e("AudioEQ custom change fail");
                            runOnUiThread(() -> showCustomFailure());
                        }

                        private void showCustomFailure() {
                            mainView.hideLoading();
                            ToastUtils.show(getContext(), R.string.setting_eq_set_custom_fail);
                        }
                    });
                }

                @Override
                public void onReset() {
                    Timber.i("AudioEQ custom onReset");
                    mainView.showLoading(R.string.setting_eq_set_start);
                    audioEqFeature.applyPreset("0", new AudioEqFeature.Callback() {
                        @Override
                        public void onSuccess(String type) {
                            Timber.i("AudioEQ custom onReset success");
                            AudioEQSetting setting = new AudioEQSetting(type, AudioEqFeature.getPresetBoosts(type));
                            settingsManager.saveAudioEqSetting(setting);
                            // Uses getActivity().runOnUiThread, so getActivity() must be non-null
                            // when the callback arrives.
                            getActivity().runOnUiThread(() -> showResetSuccess());
                        }

                        private void showResetSuccess() {
                            mainView.hideLoading();
                            audioEqDialog.resetBoosts();
                        }

                        @Override
                        public void onFailure() {
                            Timber.e("AudioEQ custom AudioEQT fail");
                            getActivity().runOnUiThread(() -> showResetFailure());
                        }

                        private void showResetFailure() {
                            mainView.hideLoading();
                            ToastUtils.show(getActivity(), R.string.setting_eq_set_fail);
                        }
                    });
                }
            });
        }
        // Each open loads the saved setting into the dialog before showing it.
        audioEqDialog.setSetting(settingsManager.getAudioEqSetting());
        audioEqDialog.showDialog();
    }

    /**
     * Shared by the name and URL inputs and configured once, for full-keyboard text with a clear
     * button.
     */
    private void ensureInputDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog(getActivity());
            inputDialog.setNumericKeyboard(false);
            inputDialog.setClearable(true);
            inputDialog.setFullKeyboard(true);
        }
    }

    /**
     * A new dialog on each click, prefilled with the stored table broadcast config.
     */
    private void showTableBroadcastDialog() {
        TableBroadcastDialog dialog = new TableBroadcastDialog(getActivity());
        dialog.setOnSaveListener(broadcastConfig -> onTableBroadcastConfigSaved(dialog, broadcastConfig));
        dialog.show(settingsManager.getTableBroadcastConfig());
    }

    /**
     * Closes first, stores the config, then copies its enable, TTS and volume values into the
     * global TableBroadcastFlags.
     */
    private void onTableBroadcastConfigSaved(TableBroadcastDialog dialog, TableBroadcastConfig broadcastConfig) {
        dialog.close();
        // 设置字段以保存 配置
        settingsManager.saveTableBroadcastConfig(broadcastConfig);
        // 设置 Flags 以开启/关闭
        FeatureFlags.TableBroadcastFlags.enabled = broadcastConfig.isEnable();
        FeatureFlags.TableBroadcastFlags.defaultOn = broadcastConfig.isEnableTts();
        FeatureFlags.TableBroadcastFlags.threshold = broadcastConfig.getTtsVolume();

        // Default playback is set to the opposite of table broadcast: enabling it turns default
        // playback off, disabling turns it back on.
        if (broadcastConfig.isEnable()) {
            settingsManager.setDefaultPlaybackEnabled(false);
            ToastUtils.show(getContext(), getString(R.string.table_broadcast_setting_enable_success));
        } else {
            settingsManager.setDefaultPlaybackEnabled(true);
            ToastUtils.show(getContext(), getString(R.string.table_broadcast_setting_disable));
        }
    }

    /**
     * Error handlers for the three onCreate fetches; the error ends here without being logged or
     * shown.
     */
    private static void logDiskPathsError(Throwable throwable) {

    }

    private static void logSongRemoveError(Throwable throwable) {

    }

    private static void logDbSyncError(Throwable throwable) {

    }

    /* Update UDisk add-song item visibility */
    private void updateUDiskAddSong(boolean isUDiskEnable) {
        // The item is referenced even when it was left out of settingItems (see setupSettingList).
        // The contains check keeps it from being marked visible in that case. The list is shown
        // again either way, with the config row's new state.
        if (uDiskAddSongItem != null) {
            uDiskAddSongItem.setVisible(isUDiskEnable && settingItems.contains(uDiskAddSongItem));
        }
        settingAdapter.setItems(settingItems);
    }

    /**
     * Falls back to the general settings title when the base class holds 0, as for a page with no
     * case in getPageTitleResFor.
     */
    @Override
    protected int getTitleRes() {
        return super.getTitleRes() != 0 ? super.getTitleRes() : R.string.page_settings;
    }
}
