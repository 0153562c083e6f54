/*
 * Static setters that write LicenseViewModel's package-private dependency fields.
 * LicenseViewModelFactory.newInstance calls both right after construction, so each instance has
 * its repository and settings before it is used.
 */
package com.belbevio.muse.desktop.component;

import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.account.AccountFeature;

public final class LicenseViewModelInjector {

   public static void setLicenseRepository(LicenseViewModel instance, AccountFeature licenseRepository) {
      instance.licenseRepository = licenseRepository;
   }

   public static void setAppSettings(LicenseViewModel instance, LocalConfig appSettings) {
      instance.appSettings = appSettings;
   }
}
