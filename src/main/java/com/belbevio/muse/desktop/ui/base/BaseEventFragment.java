package com.belbevio.muse.desktop.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belbevio.muse.desktop.AppComponent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * A page whose fields the app's object graph fills when it is attached (AppComponent.injectFragment),
 * that hears the EventBus while its view exists, keeps its presenters (made on first
 * getPresenter, given this page when their constructor takes it) and sets them up after its views
 * (initPresenter). onShowView/onHideView follow resume/pause and hiding.
 */
public abstract class BaseEventFragment extends BaseFragment {
    protected Context context;
    private final Map<Class<?>, Object> presenters = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        AppComponent.get().injectFragment(this);
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (EventBusException e) {
            // a page without @Subscribe methods hears nothing
        }
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShowView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onHideView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHideView();
        } else {
            onShowView();
        }
    }

    protected void onShowView() {
    }

    protected void onHideView() {
    }

    public void initPresenter() {
    }

    @SuppressWarnings("unchecked")
    public <T> T getPresenter(Class<T> type) {
        Object presenter = presenters.get(type);
        if (presenter == null) {
            presenter = newPresenter(type);
            presenters.put(type, presenter);
        }
        return (T) presenter;
    }

    private Object newPresenter(Class<?> type) {
        try {
            for (Constructor<?> c : type.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && params[0].isInstance(this)) {
                    return c.newInstance(this);
                }
            }
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }
}
