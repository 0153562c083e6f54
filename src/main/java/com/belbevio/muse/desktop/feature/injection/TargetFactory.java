/*
 * Builds StreamMediaSource objects by holding eleven providers and, on every request, creating a
 * fresh instance and filling its fields through TargetMembersInjector. A caller gets a factory
 * from create or the constructor, then calls get. get runs provideTarget, which calls the static
 * newTarget with the stored providers. Nothing is cached here: each get builds a new object and
 * asks every provider once. Whether injected values are shared between instances depends only on
 * what the providers themselves return.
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

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so the graph can use it wherever a Provider
 * of StreamMediaSource is wanted; no field changes after construction.
 */
public final class TargetFactory implements Factory<StreamMediaSource> {
    /**
     * Each provider field is final and set once in the constructor. The fields are read only in
     * provideTarget, which hands them unchanged to newTarget.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<Config> configProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<Player> playerProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<AccountFeature> authProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<PlayerPresenter> themeProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<Cache> cacheProvider;

    private final Provider<Clock> clockProvider;

    /**
     * Stores the providers as given, without null checks. A null provider is only noticed when get
     * reaches it and calling its get method throws a NullPointerException.
     */
    public TargetFactory(Provider<Application> applicationProvider,
                         Provider<Config> configProvider,
                         Provider<Settings> settingsProvider,
                         Provider<Player> playerProvider,
                         Provider<Repository> repositoryProvider,
                         Provider<AccountFeature> authProvider,
                         Provider<Navigator> navigatorProvider,
                         Provider<PlayerPresenter> themeProvider,
                         Provider<Logger> loggerProvider,
                         Provider<Cache> cacheProvider,
                         Provider<Clock> clockProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.playerProvider = playerProvider;
        this.repositoryProvider = repositoryProvider;
        this.authProvider = authProvider;
        this.navigatorProvider = navigatorProvider;
        this.themeProvider = themeProvider;
        this.loggerProvider = loggerProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Meets the Provider contract by delegating to provideTarget, so both return an equally new,
     * fully injected instance.
     */
    @Override
    public StreamMediaSource get() {
        return provideTarget();
    }

    /**
     * Arguments follow newTarget's parameter order. Each parameter has a distinct type, so a
     * misordered argument would fail to compile rather than inject the wrong value.
     */
    public StreamMediaSource provideTarget() {
        return newTarget(
                applicationProvider, configProvider, settingsProvider, playerProvider, repositoryProvider, authProvider, navigatorProvider, themeProvider, loggerProvider, cacheProvider, clockProvider);
    }

    // Builds a new instance and injects each field from its provider.
    public static StreamMediaSource newTarget(
            Provider<Application> applicationProvider,
            Provider<Config> configProvider,
            Provider<Settings> settingsProvider,
            Provider<Player> playerProvider,
            Provider<Repository> repositoryProvider,
            Provider<AccountFeature> authProvider,
            Provider<Navigator> navigatorProvider,
            Provider<PlayerPresenter> themeProvider,
            Provider<Logger> loggerProvider,
            Provider<Cache> cacheProvider,
            Provider<Clock> clockProvider) {
        // The no-argument constructor runs before any field is assigned, so code in it sees every
        // injected field unset; the fields are usable only after newTarget returns.
        StreamMediaSource instance = new StreamMediaSource();
        // Providers are called one at a time in field order, application through clock. If one
        // throws, the later providers are not called, and the partly filled instance is dropped
        // rather than returned.
        TargetMembersInjector.setApplication(instance, applicationProvider.get());
        TargetMembersInjector.setConfig(instance, configProvider.get());
        TargetMembersInjector.setSettings(instance, settingsProvider.get());
        TargetMembersInjector.setPlayer(instance, playerProvider.get());
        TargetMembersInjector.setRepository(instance, repositoryProvider.get());
        TargetMembersInjector.setAuth(instance, authProvider.get());
        TargetMembersInjector.setNavigator(instance, navigatorProvider.get());
        TargetMembersInjector.setTheme(instance, themeProvider.get());
        TargetMembersInjector.setLogger(instance, loggerProvider.get());
        TargetMembersInjector.setCache(instance, cacheProvider.get());
        TargetMembersInjector.setClock(instance, clockProvider.get());
        // By this point all eleven fields have been assigned. Any of them may still be null if its
        // provider returned null, since no setter checks.
        return instance;
    }

    /**
     * Static alternative to the constructor that takes the same providers in the same order and
     * only wraps them in a new factory.
     */
    public static TargetFactory create(
            Provider<Application> applicationProvider,
            Provider<Config> configProvider,
            Provider<Settings> settingsProvider,
            Provider<Player> playerProvider,
            Provider<Repository> repositoryProvider,
            Provider<AccountFeature> authProvider,
            Provider<Navigator> navigatorProvider,
            Provider<PlayerPresenter> themeProvider,
            Provider<Logger> loggerProvider,
            Provider<Cache> cacheProvider,
            Provider<Clock> clockProvider) {
        return new TargetFactory(
                applicationProvider, configProvider, settingsProvider, playerProvider, repositoryProvider, authProvider, navigatorProvider, themeProvider, loggerProvider, cacheProvider, clockProvider);
    }
}
