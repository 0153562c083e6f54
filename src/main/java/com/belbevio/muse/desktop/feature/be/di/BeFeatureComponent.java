/*
 * Holds the playback side's features as package-private fields, so code outside this package
 * cannot fill them; only the application and featureAd are set by the constructor. Besides these
 * references it keeps one flag that the U-disk add-song page sets and clears, read back through
 * isAddingSongs.
 */
package com.belbevio.muse.desktop.feature.be.di;

import android.app.Application;

import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.ad.FeatureAd;
import com.belbevio.muse.desktop.feature.ai.FeatureAi;
import com.belbevio.muse.desktop.feature.aj.FeatureAj;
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
import com.belbevio.muse.desktop.feature.songrecord.FeatureAs;
import com.belbevio.muse.desktop.feature.songrecord.SongRecordManager;
import com.belbevio.muse.desktop.ui.base.mobile.MainPanel;

import dagger.Lazy;
import timber.log.Timber;

/**
 * The playback side's component (built by BeFeatureFactory, filled by BeFeatureInjector). The
 * U-disk add-song page tells it when an add starts and ends, so it knows a song import is running.
 */
public class BeFeatureComponent {
    final Application application;
    final FeatureAd featureAd;
    /**
     * Dagger Lazy handles build their object on the first get() and return that same object
     * afterwards, so holding one here does not create the feature.
     */
    Lazy<FeatureK> authProvider;
    Lazy<FeatureBeA> navProvider;
    FeatureAy featureAy;
    ImaxFeature featureImax;
    MainPanel mainPanel;
    Lazy<MediaSourceController> tvProvider;
    FeatureAu featureAu;
    SongRecordManager songRecordManager;
    FeatureG featureG;
    FeatureBg featureBg;
    CacheDatabase cacheDatabase;
    FeatureBe featureBe;
    FeatureJ featureJ;
    FeatureAj featureAj;
    CommandFeature featureCommand;
    FeatureAs featureAs;
    FeatureAi featureAi;
    AccountFeature accountFeature;
    FeatureQ featureQ;

    /**
     * Volatile so a write from the add-song page's thread is seen by whichever thread calls
     * isAddingSongs; it starts false.
     */
    private volatile boolean addingSongs;

    public BeFeatureComponent(Application application, FeatureAd featureAd) {
        this.application = application;
        this.featureAd = featureAd;
    }

    /**
     * Calls do not nest: a second start is the same as one, and a single finish clears the flag
     * however many starts came before it.
     */
    public void notifyAddSongStarted() {
        Timber.i("udisk add song started");
        addingSongs = true;
    }

    public void notifyAddSongFinished() {
        Timber.i("udisk add song finished");
        addingSongs = false;
    }

    /** Songs are being added from a U-disk now. */
    public boolean isAddingSongs() {
        return addingSongs;
    }
}
