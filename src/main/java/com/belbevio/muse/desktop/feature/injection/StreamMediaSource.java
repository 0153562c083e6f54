package com.belbevio.muse.desktop.feature.injection;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.core.Config;
import com.belbevio.muse.desktop.core.Repository;
import com.belbevio.muse.desktop.core.Settings;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.cache.Cache;
import com.belbevio.muse.desktop.feature.clock.Clock;
import com.belbevio.muse.desktop.feature.logging.Logger;
import com.belbevio.muse.desktop.feature.navigation.Navigator;
import com.belbevio.muse.desktop.feature.player.Player;
import com.belbevio.muse.desktop.ui.base.di.PlayerPresenter;

import java.util.List;

/**
 * The local source: songs play straight from the local store, so a requested song is playable at
 * once. Its fields are filled by TargetMembersInjector after construction.
 */
public class StreamMediaSource extends BaseMediaSource {
    Application application;
    Config config;
    Settings settings;
    Player player;
    Repository repository;
    AccountFeature auth;
    Navigator navigator;
    PlayerPresenter theme;
    Logger logger;
    Cache cache;
    Clock clock;

    @Override
    public String getSourceName() {
        return "stream";
    }

    @Override
    protected void onRequested(Media media) {
        if (listener != null) {
            listener.onMediaReady(media);
        }
    }

    /** Switching here from the download source hands over its recent list first. */
    @Override
    public void replaceLists(List<Media> recent, List<Media> playlist, List<Media> favorites) {
        synchronized (this) {
            this.recent.clear();
            this.recent.addAll(recent);
        }
        super.replaceLists(recent, playlist, favorites);
    }
}
