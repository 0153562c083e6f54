package com.belbevio.muse.desktop.component;

import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.account.AccountFeature;

/** The account screen's state: the box's account and its local settings (filled by StateInjector). */
public class AccountViewModel extends ViewModel {
    LocalConfig appSettings;

    AccountFeature accountFeature;
}
