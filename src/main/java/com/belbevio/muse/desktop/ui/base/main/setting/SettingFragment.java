package com.belbevio.muse.desktop.ui.base.main.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belbevio.muse.desktop.feature.player.control.PlayerControlFeature;
import com.belbevio.muse.desktop.ui.base.BaseEventFragment;
import com.belbevio.muse.desktop.ui.base.PageHost;

import dagger.Lazy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A settings page: its hooks run in the order onCreate() (the object graph has filled the page),
 * onViewCreated() (the layout is in place), attachSettingsListener() (the rows exist). The page
 * hears the EventBus while its view exists; its subscriptions end with the view.
 */
public abstract class SettingFragment extends BaseEventFragment {
    /** The player, told when the settings open and when the score display must be redrawn. */
    public Lazy<PlayerControlFeature> playerController;
    /** The main screen the page is shown over (the same object as host). */
    protected PageHost mainView;
    private int titleRes;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    protected int getTitleRes() {
        return titleRes;
    }

    @Override
    protected int getTitleResId() {
        return getTitleRes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainView = host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    public void onCreate() {
    }

    @Override
    public void initView() {
        onViewCreated();
        attachSettingsListener();
    }

    public void onViewCreated() {
    }

    public void attachSettingsListener() {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public View findViewById(int id) {
        return findView(id);
    }

    public void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /** Shown (again, once the page opened over it closed): the top bar is this page's. */
    @Override
    protected void onShowView() {
        if (getView() != null) {
            mainView.routerView.bindFragment(this);
            mainView.showTopBar();
            mainView.updateTopBar();
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        mainView.hideLoading();
        // the page's top bar goes with it
        if (mainView.routerView.getFragment() == this) {
            mainView.resetTopBar();
        }
        super.onDestroyView();
    }
}
