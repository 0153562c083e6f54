/*
 * Builds LicenseViewModel instances for Dagger. A factory holds two providers, and each get or
 * createViewModel call constructs a new view model, asks each provider for a value and writes it
 * into the model's fields through LicenseViewModelInjector. The static create and newInstance
 * methods let callers do the same without keeping a factory instance.
 */
package com.belbevio.muse.desktop.component;

import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.account.AccountFeature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LicenseViewModelFactory
   implements Factory {

   private final Provider<AccountFeature> licenseRepositoryProvider;
   private final Provider<LocalConfig> appSettingsProvider;

   @Override
   public Object get() {
       return createViewModel();
   }

   public LicenseViewModelFactory(Provider<AccountFeature> licenseRepositoryProvider, Provider<LocalConfig> appSettingsProvider) {
      this.licenseRepositoryProvider = licenseRepositoryProvider;
      this.appSettingsProvider = appSettingsProvider;
   }

   public LicenseViewModel createViewModel() {
      return newInstance(this.licenseRepositoryProvider, this.appSettingsProvider);
   }

   public static LicenseViewModel newInstance(Provider<AccountFeature> licenseRepositoryProvider, Provider<LocalConfig> appSettingsProvider) {
      LicenseViewModel instance = new LicenseViewModel();
      // Dependencies are set after construction because LicenseViewModel is built with its
      // no-argument constructor and receives them only through these package-level setters.
      LicenseViewModelInjector.setLicenseRepository(instance, licenseRepositoryProvider.get());
      LicenseViewModelInjector.setAppSettings(instance, appSettingsProvider.get());
      return instance;
   }

   public static LicenseViewModelFactory create(Provider<AccountFeature> licenseRepositoryProvider, Provider<LocalConfig> appSettingsProvider) {
      return new LicenseViewModelFactory(licenseRepositoryProvider, appSettingsProvider);
   }
}
