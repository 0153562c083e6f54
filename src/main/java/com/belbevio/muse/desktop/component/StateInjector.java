package com.belbevio.muse.desktop.component;

import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.feature.account.AccountFeature;

/**
 * Writes the package-private dependency fields of AccountViewModel directly, so this class must
 * stay in the same package.
 */
public final class StateInjector {

   public static void injectAppSettings(AccountViewModel instance, LocalConfig appSettings) {
      instance.appSettings = appSettings;
   }

   public static void injectAccountFeature(AccountViewModel instance, AccountFeature accountFeature) {
      instance.accountFeature = accountFeature;
   }
}
