package com.belbevio.muse.desktop.feature.songrecord;

import com.belbevio.muse.desktop.feature.playback.MediaSourceController;

import javax.inject.Provider;

/**
 * Hand-kept member injector of SongRecordManager: the object graph calls it when it builds the
 * manager.
 */
public final class SongRecordManagerInjector {
    private SongRecordManagerInjector() {
    }

    public static void setRecordStore(SongRecordManager instance, Provider<MediaSourceController> recordStore) {
        instance.recordStore = recordStore;
    }
}
