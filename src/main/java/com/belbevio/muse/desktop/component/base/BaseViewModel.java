package com.belbevio.muse.desktop.component.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** The app's view models: they live as long as their screen and may use the application. */
public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }
}
