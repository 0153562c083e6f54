/*
 * Assembles a BeFeatureComponent from twenty-one providers. create and the constructor only store
 * them, and get delegates to createComponent, which forwards them to the static buildComponent.
 * buildComponent resolves Application and FeatureAd first because the component's constructor
 * needs them. It then hands every other dependency to the component through BeFeatureInjector's
 * static setters. FeatureK, FeatureBeA and MediaSourceController are wrapped with DoubleCheck.lazy
 * and passed as Lazy handles, so those three are not resolved during the build; every other
 * provider is called with get while building.
 */
package com.belbevio.muse.desktop.feature.be.di;

import android.app.Application;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.ad.FeatureAd;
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

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

// Creates the component and injects all of its dependencies.
public final class BeFeatureFactory implements Factory<BeFeatureComponent> {
    /**
     * Read once per build and passed to the component's constructor together with featureAd; the
     * remaining providers reach the component through setters instead.
     */
    private final Provider<Application> application;

    private final Provider<FeatureAd> featureAd;

    /**
     * Never called with get here; buildComponent wraps it in DoubleCheck.lazy and stores the
     * result as the component's authProvider.
     */
    private final Provider<FeatureK> featureK;

    /**
     * Wrapped lazily like featureK and stored as the component's navProvider, so FeatureBeA is
     * created only when that Lazy is first read.
     */
    private final Provider<FeatureBeA> featureBeA;

    private final Provider<FeatureAy> featureAy;

    private final Provider<ImaxFeature> featureImax;

    private final Provider<MainPanel> mainPanel;

    /**
     * Third lazily wrapped provider; it ends up in the component's tvProvider field rather than in
     * a field named after it.
     */
    private final Provider<MediaSourceController> mediaSourceController;

    private final Provider<FeatureAu> featureAu;

    private final Provider<SongRecordManager> songRecordManager;

    private final Provider<FeatureG> featureG;

    private final Provider<FeatureBg> featureBg;

    private final Provider<CacheDatabase> cacheDatabase;

    private final Provider<FeatureBe> featureBe;

    private final Provider<FeatureJ> featureJ;

    private final Provider<FeatureAj> featureAj;

    private final Provider<CommandFeature> featureCommand;

    private final Provider<FeatureAs> featureAs;

    private final Provider<FeatureAi> featureAi;

    private final Provider<AccountFeature> accountFeature;

    private final Provider<FeatureQ> featureQ;

    /**
     * Each call builds a new component with fresh Lazy wrappers. Whether the eagerly fetched
     * dependencies are shared between components depends only on what the stored providers return.
     */
    @Override
    public BeFeatureComponent get() {
        return createComponent();
    }

    /**
     * Only stores the providers and calls none of them, so no dependency is created until get or
     * createComponent runs.
     */
    public BeFeatureFactory(Provider<Application> application, Provider<FeatureAd> featureAd,
                            Provider<FeatureK> featureK, Provider<FeatureBeA> featureBeA,
                            Provider<FeatureAy> featureAy, Provider<ImaxFeature> featureImax,
                            Provider<MainPanel> mainPanel,
                            Provider<MediaSourceController> mediaSourceController,
                            Provider<FeatureAu> featureAu, Provider<SongRecordManager> songRecordManager,
                            Provider<FeatureG> featureG, Provider<FeatureBg> featureBg,
                            Provider<CacheDatabase> cacheDatabase, Provider<FeatureBe> featureBe,
                            Provider<FeatureJ> featureJ, Provider<FeatureAj> featureAj,
                            Provider<CommandFeature> featureCommand, Provider<FeatureAs> featureAs,
                            Provider<FeatureAi> featureAi, Provider<AccountFeature> accountFeature,
                            Provider<FeatureQ> featureQ) {

        this.application = application;
        this.featureAd = featureAd;
        this.featureK = featureK;
        this.featureBeA = featureBeA;
        this.featureAy = featureAy;
        this.featureImax = featureImax;
        this.mainPanel = mainPanel;
        this.mediaSourceController = mediaSourceController;
        this.featureAu = featureAu;
        this.songRecordManager = songRecordManager;
        this.featureG = featureG;
        this.featureBg = featureBg;
        this.cacheDatabase = cacheDatabase;
        this.featureBe = featureBe;
        this.featureJ = featureJ;
        this.featureAj = featureAj;
        this.featureCommand = featureCommand;
        this.featureAs = featureAs;
        this.featureAi = featureAi;
        this.accountFeature = accountFeature;
        this.featureQ = featureQ;
    }

    /**
     * Passes the stored providers in the same order as buildComponent's parameters. Every
     * parameter has a distinct Provider type, so a swapped argument is a compile error rather than
     * a silent mix-up.
     */
    public BeFeatureComponent createComponent() {
        return buildComponent(
                application, featureAd, featureK, featureBeA, featureAy, featureImax, mainPanel,
                mediaSourceController, featureAu, songRecordManager, featureG, featureBg,
                cacheDatabase, featureBe, featureJ, featureAj, featureCommand, featureAs, featureAi,
                accountFeature, featureQ);
    }

    /**
     * Static, so a component can be built from providers without a factory instance. The
     * constructor call must come first because the setters need an existing component. The setter
     * calls then run in the listed order; if any provider throws, the exception leaves this method
     * and the partly filled component is never returned.
     */
    public static BeFeatureComponent buildComponent(Provider<Application> application,
                                                    Provider<FeatureAd> featureAd,
                                                    Provider<FeatureK> featureK,
                                                    Provider<FeatureBeA> featureBeA,
                                                    Provider<FeatureAy> featureAy,
                                                    Provider<ImaxFeature> featureImax,
                                                    Provider<MainPanel> mainPanel,
                                                    Provider<MediaSourceController> mediaSourceController,
                                                    Provider<FeatureAu> featureAu,
                                                    Provider<SongRecordManager> songRecordManager,
                                                    Provider<FeatureG> featureG,
                                                    Provider<FeatureBg> featureBg,
                                                    Provider<CacheDatabase> cacheDatabase,
                                                    Provider<FeatureBe> featureBe,
                                                    Provider<FeatureJ> featureJ,
                                                    Provider<FeatureAj> featureAj,
                                                    Provider<CommandFeature> featureCommand,
                                                    Provider<FeatureAs> featureAs,
                                                    Provider<FeatureAi> featureAi,
                                                    Provider<AccountFeature> accountFeature,
                                                    Provider<FeatureQ> featureQ) {
        BeFeatureComponent beFeatureComponent =
                new BeFeatureComponent(application.get(), featureAd.get());
        // DoubleCheck.lazy returns a Lazy that calls featureK at most once, on its first get, and
        // caches that value for later reads. A new wrapper is made on every build, so the cache
        // belongs to this one component.
        BeFeatureInjector.setAuthProvider(beFeatureComponent, DoubleCheck.lazy(featureK));
        BeFeatureInjector.setNavProvider(beFeatureComponent, DoubleCheck.lazy(featureBeA));
        // From here on, apart from the tvProvider line, each provider is resolved immediately and
        // the instance itself is stored.
        BeFeatureInjector.setFeatureAy(beFeatureComponent, featureAy.get());
        BeFeatureInjector.setFeatureImax(beFeatureComponent, featureImax.get());
        BeFeatureInjector.setMainPanel(beFeatureComponent, mainPanel.get());
        // Lazy again: MediaSourceController is not built here even though the neighbouring
        // dependencies are.
        BeFeatureInjector.setTvProvider(beFeatureComponent, DoubleCheck.lazy(mediaSourceController));
        BeFeatureInjector.setFeatureAu(beFeatureComponent, featureAu.get());
        BeFeatureInjector.setSongRecordManager(beFeatureComponent, songRecordManager.get());
        BeFeatureInjector.setFeatureG(beFeatureComponent, featureG.get());
        BeFeatureInjector.setFeatureBg(beFeatureComponent, featureBg.get());
        BeFeatureInjector.setCacheDatabase(beFeatureComponent, cacheDatabase.get());
        BeFeatureInjector.setFeatureBe(beFeatureComponent, featureBe.get());
        BeFeatureInjector.setFeatureJ(beFeatureComponent, featureJ.get());
        BeFeatureInjector.setFeatureAj(beFeatureComponent, featureAj.get());
        BeFeatureInjector.setFeatureCommand(beFeatureComponent, featureCommand.get());
        BeFeatureInjector.setFeatureAs(beFeatureComponent, featureAs.get());
        BeFeatureInjector.setFeatureAi(beFeatureComponent, featureAi.get());
        BeFeatureInjector.setAccountFeature(beFeatureComponent, accountFeature.get());
        // Last of the nineteen setter calls; each BeFeatureInjector setter has now run exactly
        // once for this component.
        BeFeatureInjector.setFeatureQ(beFeatureComponent, featureQ.get());
        return beFeatureComponent;
    }

    /**
     * Static entry point with the constructor's parameters; it builds nothing and resolves no
     * provider.
     */
    public static BeFeatureFactory create(Provider<Application> application, Provider<FeatureAd> featureAd,
                                          Provider<FeatureK> featureK,
                                          Provider<FeatureBeA> featureBeA, Provider<FeatureAy> featureAy,
                                          Provider<ImaxFeature> featureImax, Provider<MainPanel> mainPanel,
                                          Provider<MediaSourceController> mediaSourceController,
                                          Provider<FeatureAu> featureAu,
                                          Provider<SongRecordManager> songRecordManager,
                                          Provider<FeatureG> featureG, Provider<FeatureBg> featureBg,
                                          Provider<CacheDatabase> cacheDatabase,
                                          Provider<FeatureBe> featureBe, Provider<FeatureJ> featureJ,
                                          Provider<FeatureAj> featureAj, Provider<CommandFeature> featureCommand,
                                          Provider<FeatureAs> featureAs, Provider<FeatureAi> featureAi,
                                          Provider<AccountFeature> accountFeature,
                                          Provider<FeatureQ> featureQ) {
        return new BeFeatureFactory(
                application, featureAd, featureK, featureBeA, featureAy, featureImax, mainPanel,
                mediaSourceController, featureAu, songRecordManager, featureG, featureBg,
                cacheDatabase, featureBe, featureJ, featureAj, featureCommand, featureAs, featureAi,
                accountFeature, featureQ);
    }
}
