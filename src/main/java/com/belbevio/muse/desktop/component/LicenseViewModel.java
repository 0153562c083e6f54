/*
 * Exposes license state to the UI by delegating to AccountFeature, and records gift-code
 * operations through OpReporter. The two package-private fields must be set from outside before
 * any method runs. Call setDialogFlag before setOpData, because setOpData stamps the current flag
 * into the OpData as dialog state 1 (true) or 2 (false). submitGiftCode later reports that same
 * OpData.
 */
package com.belbevio.muse.desktop.component;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.report.OpReporter;

public class LicenseViewModel extends ViewModel {

   LocalConfig appSettings;

   AccountFeature licenseRepository;

   private boolean dialogFlag;

   private OpData opData;

   public LiveData<License> getLicense() {
      return licenseRepository.getLicense();
   }

   public void refreshLicense() {
      licenseRepository.refreshLicense();
   }

   public boolean supportsGiftCode() {
      // True only when the local setting and the global feature flag both allow gift codes.
      if (appSettings.isGiftCodeAllowed() && FeatureFlags.config.license.supportGiftCode) {
         return true;
      }
      return false;
   }

   public void setDialogFlag(boolean flag) {
      this.dialogFlag = flag;
   }

   public boolean getDialogFlag() {
      return this.dialogFlag;
   }

   public void setOpData(OpData opData) {
      this.opData = opData;
      this.opData.setDialogSt(this.dialogFlag ? 1 : 2);
   }

   public void submitGiftCode(String opCode, String opResult) {
      // If setOpData was never called, the reporter receives a null OpData.
      OpReporter.getInstance().recordOp(opCode, opResult, this.opData);
   }
}
