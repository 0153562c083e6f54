/*
 * Static setters that write straight into BeFeatureComponent's fields, which must therefore be
 * visible within this package. BeFeatureFactory.buildComponent calls each setter exactly once,
 * right after constructing the component. No setter checks its argument, so a null is stored as
 * given, and a second call simply overwrites the earlier value.
 */
package com.belbevio.muse.desktop.feature.be.di;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.ai.FeatureAi;
import com.belbevio.muse.desktop.feature.aj.FeatureAj;
import com.belbevio.muse.desktop.feature.songrecord.FeatureAs;
import com.belbevio.muse.desktop.feature.songrecord.SongRecordManager;
import com.belbevio.muse.desktop.feature.au.FeatureAu;
import com.belbevio.muse.desktop.feature.ay.FeatureAy;
import com.belbevio.muse.desktop.feature.be.FeatureBe;
import com.belbevio.muse.desktop.feature.be.a.FeatureBeA;
import com.belbevio.muse.desktop.feature.bg.FeatureBg;
import com.belbevio.muse.desktop.feature.g.FeatureG;
import com.belbevio.muse.desktop.feature.imax.ImaxFeature;
import com.belbevio.muse.desktop.feature.imax.command.CommandFeature;
import com.belbevio.muse.desktop.feature.j.FeatureJ;
import com.belbevio.muse.desktop.feature.k.FeatureK;
import com.belbevio.muse.desktop.feature.playback.MediaSourceController;
import com.belbevio.muse.desktop.feature.q.FeatureQ;
import com.belbevio.muse.desktop.ui.base.mobile.MainPanel;

import dagger.Lazy;

public final class BeFeatureInjector {
    /**
     * Stores the Lazy handle, not a FeatureK. Code that reads authProvider must call get on it,
     * and that first get is what creates FeatureK.
     */
    public static void setAuthProvider(BeFeatureComponent instance,
                                       Lazy<FeatureK> authProvider) {
        instance.authProvider = authProvider;
    }

    /**
     * Same Lazy pattern as setAuthProvider, here for FeatureBeA under the field name navProvider.
     */
    public static void setNavProvider(BeFeatureComponent instance,
                                      Lazy<FeatureBeA> navProvider) {
        instance.navProvider = navProvider;
    }

    /**
     * Eager setters like this one receive an instance the factory has already resolved, so it
     * exists before the component is returned.
     */
    public static void setFeatureAy(BeFeatureComponent instance, FeatureAy featureAy) {
        instance.featureAy = featureAy;
    }

    public static void setFeatureImax(BeFeatureComponent instance, ImaxFeature featureImax) {
        instance.featureImax = featureImax;
    }

    public static void setMainPanel(BeFeatureComponent instance, MainPanel mainPanel) {
        instance.mainPanel = mainPanel;
    }

    /**
     * The field is named tvProvider but holds a Lazy MediaSourceController; search by this field
     * name when tracing where the controller is read.
     */
    public static void setTvProvider(BeFeatureComponent instance,
                                     Lazy<MediaSourceController> tvProvider) {
        instance.tvProvider = tvProvider;
    }

    public static void setFeatureAu(BeFeatureComponent instance, FeatureAu featureAu) {
        instance.featureAu = featureAu;
    }

    public static void setSongRecordManager(BeFeatureComponent instance,
                                            SongRecordManager songRecordManager) {
        instance.songRecordManager = songRecordManager;
    }

    public static void setFeatureG(BeFeatureComponent instance, FeatureG featureG) {
        instance.featureG = featureG;
    }

    public static void setFeatureBg(BeFeatureComponent instance, FeatureBg featureBg) {
        instance.featureBg = featureBg;
    }

    /**
     * Receives the CacheDatabase itself, resolved from its provider during buildComponent rather
     * than on first use by the component.
     */
    public static void setCacheDatabase(BeFeatureComponent instance,
                                        CacheDatabase cacheDatabase) {
        instance.cacheDatabase = cacheDatabase;
    }

    public static void setFeatureBe(BeFeatureComponent instance, FeatureBe featureBe) {
        instance.featureBe = featureBe;
    }

    public static void setFeatureJ(BeFeatureComponent instance, FeatureJ featureJ) {
        instance.featureJ = featureJ;
    }

    public static void setFeatureAj(BeFeatureComponent instance, FeatureAj featureAj) {
        instance.featureAj = featureAj;
    }

    public static void setFeatureCommand(BeFeatureComponent instance,
                                         CommandFeature featureCommand) {
        instance.featureCommand = featureCommand;
    }

    public static void setFeatureAs(BeFeatureComponent instance, FeatureAs featureAs) {
        instance.featureAs = featureAs;
    }

    public static void setFeatureAi(BeFeatureComponent instance, FeatureAi featureAi) {
        instance.featureAi = featureAi;
    }

    public static void setAccountFeature(BeFeatureComponent instance,
                                         AccountFeature accountFeature) {
        instance.accountFeature = accountFeature;
    }

    public static void setFeatureQ(BeFeatureComponent instance, FeatureQ featureQ) {
        instance.featureQ = featureQ;
    }
}
