package com.belbevio.muse.desktop.feature.injection2;

import android.app.Application;

import com.belbevio.muse.desktop.data.DataSource;
import com.belbevio.muse.desktop.data.DeviceRepository;
import com.belbevio.muse.desktop.data.Downloader;
import com.belbevio.muse.desktop.data.Settings;
import com.belbevio.muse.desktop.data.Storage;
import com.belbevio.muse.desktop.db.CacheDatabase;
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

import e.a_2;

/**
 * These static setters write fields of Presenter directly, so those fields must stay visible to
 * this package. None of them checks its arguments: a null instance throws NullPointerException,
 * and a null value is stored as it is.
 */
public final class PresenterInjector {
    /**
     * This takes the resolved Application rather than a handle.
     */
    public static void setApplication(Presenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Like the other a_2 setters, this stores the handle itself, and no value is read from it
     * here.
     */
    public static void setSettings(Presenter instance, a_2<Settings> settings) {
        instance.settings = settings;
    }

    public static void setRepository(Presenter instance, a_2<DeviceRepository> repository) {
        instance.repository = repository;
    }

    public static void setDownloader(Presenter instance, a_2<Downloader> downloader) {
        instance.downloader = downloader;
    }

    public static void setDataSource(Presenter instance, a_2<DataSource> dataSource) {
        instance.dataSource = dataSource;
    }

    public static void setStorage(Presenter instance, a_2<Storage> storage) {
        instance.storage = storage;
    }

    public static void setMobileLoginViewModel(Presenter instance, a_2<MobileLoginViewModel> mobileLoginViewModel) {
        instance.mobileLoginViewModel = mobileLoginViewModel;
    }

    public static void setUploadManager(Presenter instance, a_2<UploadManager> uploadManager) {
        instance.uploadManager = uploadManager;
    }

    public static void setJobDispatcher(Presenter instance, a_2<JobDispatcher> jobDispatcher) {
        instance.jobDispatcher = jobDispatcher;
    }

    public static void setEventManager(Presenter instance, a_2<EventManager> eventManager) {
        instance.eventManager = eventManager;
    }

    public static void setAccountFeature(Presenter instance, a_2<AccountFeature> accountFeature) {
        instance.accountFeature = accountFeature;
    }

    public static void setCollaborator(Presenter instance,
            a_2<Collaborator> collaborator) {
        instance.collaborator = collaborator;
    }

    public static void setNetworkClient(Presenter instance,
            a_2<ErrorCodeMapper> networkClient) {
        instance.networkClient = networkClient;
    }

    /**
     * This takes a resolved CacheDatabase, as setApplication does. Changing it to a handle means
     * changing the database.b() call in newPresenter as well.
     */
    public static void setDatabase(Presenter instance, CacheDatabase database) {
        instance.database = database;
    }

    public static void setJobRepository(Presenter instance, a_2<JobRepository> jobRepository) {
        instance.jobRepository = jobRepository;
    }

    public static void setAudioController(Presenter instance, a_2<AudioController> audioController) {
        instance.audioController = audioController;
    }

    public static void setAdManager(Presenter instance,
            a_2<AdManager> adManager) {
        instance.adManager = adManager;
    }

    public static void setFileManager(Presenter instance, a_2<FileManager> fileManager) {
        instance.fileManager = fileManager;
    }

    public static void setLogManager(Presenter instance, a_2<LogManager> logManager) {
        instance.logManager = logManager;
    }
}
