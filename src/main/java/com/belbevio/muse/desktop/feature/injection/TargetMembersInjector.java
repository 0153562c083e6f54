/*
 * Assigns each dependency of a StreamMediaSource straight onto the matching field, with one static
 * setter per field, called in turn by TargetFactory.newTarget. The class keeps no state; each call
 * writes only the one field of the instance passed in.
 */
package com.belbevio.muse.desktop.feature.injection;

import android.app.Application;

import com.belbevio.muse.desktop.core.Config;
import com.belbevio.muse.desktop.core.Settings;
import com.belbevio.muse.desktop.core.Repository;
import com.belbevio.muse.desktop.feature.player.Player;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.navigation.Navigator;
import com.belbevio.muse.desktop.ui.base.di.PlayerPresenter;
import com.belbevio.muse.desktop.feature.logging.Logger;
import com.belbevio.muse.desktop.feature.cache.Cache;
import com.belbevio.muse.desktop.feature.clock.Clock;

/**
 * The setters write the fields directly, so those fields must be visible inside this package.
 * Calling a setter on an existing instance overwrites its earlier value.
 */
public final class TargetMembersInjector {
    /**
     * Neither argument is checked: a null instance throws a NullPointerException, while a null
     * value is stored as is.
     */
    public static void setApplication(StreamMediaSource instance, Application application) {
        instance.application = application;
    }

    public static void setConfig(StreamMediaSource instance, Config config) {
        instance.config = config;
    }

    public static void setSettings(StreamMediaSource instance, Settings settings) {
        instance.settings = settings;
    }

    public static void setPlayer(StreamMediaSource instance, Player player) {
        instance.player = player;
    }

    public static void setRepository(StreamMediaSource instance, Repository repository) {
        instance.repository = repository;
    }

    public static void setAuth(StreamMediaSource instance, AccountFeature auth) {
        instance.auth = auth;
    }

    public static void setNavigator(StreamMediaSource instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void setTheme(StreamMediaSource instance, PlayerPresenter theme) {
        instance.theme = theme;
    }

    public static void setLogger(StreamMediaSource instance, Logger logger) {
        instance.logger = logger;
    }

    public static void setCache(StreamMediaSource instance, Cache cache) {
        instance.cache = cache;
    }

    /**
     * This is the last setter newTarget calls, so clock is the final field written before the
     * instance is returned.
     */
    public static void setClock(StreamMediaSource instance, Clock clock) {
        instance.clock = clock;
    }
}
