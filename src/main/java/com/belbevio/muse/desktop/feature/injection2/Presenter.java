/*
 * Holds the presenter's dependencies as package-private fields, with no constructor or methods, so
 * they are set from outside after the object is made. All fields except application and database
 * are Dagger Lazy wrappers. For these, get() builds or fetches the value on its first call and
 * returns that same value afterwards, so nothing behind them is created until it is first used.
 */
package com.belbevio.muse.desktop.feature.injection2;

import android.app.Application;

import com.belbevio.muse.desktop.core.Settings;
import com.belbevio.muse.desktop.data.DataSource;
import com.belbevio.muse.desktop.data.Downloader;
import com.belbevio.muse.desktop.data.Storage;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.account.AccountFeature;
import com.belbevio.muse.desktop.feature.ad.AdManager;
import com.belbevio.muse.desktop.feature.audio.AudioController;
import com.belbevio.muse.desktop.feature.collaboration.Collaborator;
import com.belbevio.muse.desktop.feature.event.EventManager;
import com.belbevio.muse.desktop.feature.file.FileManager;
import com.belbevio.muse.desktop.feature.jobs.JobDispatcher;
import com.belbevio.muse.desktop.feature.jobs.JobRepository;
import com.belbevio.muse.desktop.feature.log.LogManager;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.feature.upload.UploadManager;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;

import dagger.Lazy;

/**
 * The presenter kept in the service registry; its dependencies are filled by PresenterInjector
 * (most as Lazy, made on first use).
 */
public class Presenter {
    /**
     * Held directly rather than through Lazy, like database below, so it is usable as soon as it
     * is set.
     */
    Application application;
    Lazy<Settings> settings;
    Lazy<DeviceRepository> repository;
    Lazy<Downloader> downloader;
    Lazy<DataSource> dataSource;
    Lazy<Storage> storage;
    Lazy<MobileLoginViewModel> mobileLoginViewModel;
    Lazy<UploadManager> uploadManager;
    Lazy<JobDispatcher> jobDispatcher;
    Lazy<EventManager> eventManager;
    Lazy<AccountFeature> accountFeature;
    Lazy<Collaborator> collaborator;
    /**
     * Despite its name, this field holds the ErrorCodeMapper.
     */
    Lazy<ErrorCodeMapper> networkClient;
    CacheDatabase database;
    Lazy<JobRepository> jobRepository;
    Lazy<AudioController> audioController;
    Lazy<AdManager> adManager;
    Lazy<FileManager> fileManager;
    Lazy<LogManager> logManager;
}
