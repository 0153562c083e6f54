package com.belbevio.muse.desktop.ui.ott.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.common.event.EventChangeSkin;
import com.belbevio.muse.desktop.feature.alarm.FireAlarmMonitor;
import com.belbevio.muse.desktop.feature.market.MarketFeature;
import com.belbevio.muse.desktop.feature.navigation.Navigator;
import com.belbevio.muse.desktop.feature.report.OpReporter;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.desktop.ui.ott.dialog.calltype.CallTypeAdapter;
import com.belbevio.muse.desktop.ui.ott.dialog.calltype.CallTypeDialog;
import com.belbevio.muse.desktop.ui.ott.home.HomePagerListener;
import com.belbevio.muse.desktop.ui.ott.home.OttHomePagerFragment;
import com.origjoy.local.ktv.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The OTT main screen: the home pager in its home container, the settings and home entries, the
 * fire alarm, and the pages the navigator opens over the pager (a back press closes the top one).
 * Its fields are filled from the app's object graph before it is created.
 */
public abstract class OttMainFragment extends BaseEventFragment implements HomePagerListener {
    public OttMainPresenter presenter;
    public MarketFeature marketStatus;
    public MainDialogManager dialogManager;
    public Navigator navigator;
    public ScreenController screenController;
    public ScreenController statusHandler;
    public OpReporter statistics;
    public SystemFeature powerManager;
    public MessageProvider messageProvider;
    public FireAlarmMonitor fireAlarmMonitor;
    public Context appContext;
    public View settingsEntry;
    public View homeEntry;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallTypeDialog callTypeDialog;

    public abstract OttHomePagerFragment getHomePagerFragment();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
        dialogManager.attach(requireActivity());
        navigator.setHost(this);
    }

    @Override
    public void initView() {
        calculateLayoutSizes();
        setupFireAlarm();
        settingsEntry = findView(R.id.button_settings);
        homeEntry = findView(R.id.button_home);
        if (settingsEntry != null) {
            bindSettingsClick();
        }
        if (homeEntry != null) {
            bindRefreshClick();
        }
        initHomeFragment();
        presenter.getCallTypes().observe(getViewLifecycleOwner(), this::showCallTypes);
    }

    /** The room-service call panel: it opens when a call is on and follows the calls while it shows. */
    private void showCallTypes(List<CallType> callTypes) {
        if (callTypeDialog == null) {
            callTypeDialog = new CallTypeDialog(requireActivity());
            callTypeDialog.setListener(new CallTypeAdapter.OnCallTypeActionListener() {
                @Override
                public void onCallStart(CallType callType) {
                    presenter.onCallService(callType.getType());
                }

                @Override
                public void onCallStop(CallType callType) {
                    presenter.onCancelService(callType.getType());
                }
            });
        }
        for (CallType callType : callTypes) {
            if (callType.isCalling()) {
                callTypeDialog.show(callTypes);
                return;
            }
        }
        callTypeDialog.updateCallTypes(callTypes);
    }

    public void initHomeFragment() {
    }

    /** Sets the grid sizes of the list pages from the screen size. */
    public void calculateLayoutSizes() {
    }

    public void bindSettingsClick() {
    }

    public void bindRefreshClick() {
    }

    public void setupFireAlarm() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
        onVisible();
    }

    @Override
    public void onPause() {
        onPauseFragment();
        super.onPause();
    }

    public void onResumeFragment() {
    }

    public void onPauseFragment() {
    }

    /** The main screen has come to the front. */
    public void onVisible() {
    }

    @Override
    public void onModuleClick(String key) {
        navigator.openPage(getHomePagerFragment(), key);
    }

    /** The home tab is what the main screen shows when it comes to the front. */
    @Override
    public void onPageClosed() {
        onVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChangeSkin event) {
        screenController.refresh();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    /** A page opened over the home pager closes on back; with none, the press goes on. */
    @Override
    public boolean onBackPressedSupport() {
        if (super.onBackPressedSupport()) {
            return true;
        }
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        if (callTypeDialog != null) {
            callTypeDialog.dismiss();
            callTypeDialog = null;
        }
        super.onDestroyView();
    }
}
