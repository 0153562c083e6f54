/*
 * Sets each dependency field of a Presenter from outside the class, with one static method per
 * field, and each method assigns its argument with no checks. PresenterFactory.newPresenter calls
 * every one of these setters once for each new Presenter. Two setters take resolved values
 * (Application and CacheDatabase) and the rest take dagger.Lazy handles, so these parameter types
 * must stay in step with which providers the factory resolves. The fields are written directly,
 * which compiles only while they are visible from this package.
 */
package com.belbevio.muse.desktop.feature.injection2;

import android.app.Application;

import com.belbevio.muse.desktop.data.DataSource;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.data.Downloader;
import com.belbevio.muse.desktop.core.Settings;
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

import dagger.Lazy;

/**
 * Holds only static methods and no state of its own, so any sharing between threads comes down to
 * the Presenter passed in.
 */
public final class PresenterInjector {
    /**
     * Stores the resolved Application directly; a later call overwrites it, and nothing here
     * rejects null.
     */
    public static void setApplication(Presenter instance, Application application) {
        instance.application = application;
    }

    /**
     * Like the other Lazy setters, this stores the handle itself, and no value is read from it
     * here.
     */
    public static void setSettings(Presenter instance, Lazy<Settings> settings) {
        instance.settings = settings;
    }

    public static void setRepository(Presenter instance, Lazy<DeviceRepository> repository) {
        instance.repository = repository;
    }

    public static void setDownloader(Presenter instance, Lazy<Downloader> downloader) {
        instance.downloader = downloader;
    }

    public static void setDataSource(Presenter instance, Lazy<DataSource> dataSource) {
        instance.dataSource = dataSource;
    }

    public static void setStorage(Presenter instance, Lazy<Storage> storage) {
        instance.storage = storage;
    }

    public static void setMobileLoginViewModel(Presenter instance, Lazy<MobileLoginViewModel> mobileLoginViewModel) {
        instance.mobileLoginViewModel = mobileLoginViewModel;
    }

    public static void setUploadManager(Presenter instance, Lazy<UploadManager> uploadManager) {
        instance.uploadManager = uploadManager;
    }

    public static void setJobDispatcher(Presenter instance, Lazy<JobDispatcher> jobDispatcher) {
        instance.jobDispatcher = jobDispatcher;
    }

    public static void setEventManager(Presenter instance, Lazy<EventManager> eventManager) {
        instance.eventManager = eventManager;
    }

    public static void setAccountFeature(Presenter instance, Lazy<AccountFeature> accountFeature) {
        instance.accountFeature = accountFeature;
    }

    /**
     * Because this takes a Lazy, the Collaborator is not created until the presenter first calls
     * get() on it.
     */
    public static void setCollaborator(Presenter instance,
            Lazy<Collaborator> collaborator) {
        instance.collaborator = collaborator;
    }

    public static void setNetworkClient(Presenter instance,
            Lazy<ErrorCodeMapper> networkClient) {
        // Stores the ErrorCodeMapper handle in the field named networkClient, so when tracing this
        // dependency, search by type rather than by name.
        instance.networkClient = networkClient;
    }

    /**
     * This takes a resolved CacheDatabase, as setApplication does. Changing it to a handle means
     * changing the database.get() call in newPresenter as well.
     */
    public static void setDatabase(Presenter instance, CacheDatabase database) {
        // The value is already resolved, so any cost of building the CacheDatabase has been paid
        // before this assignment.
        instance.database = database;
    }

    public static void setJobRepository(Presenter instance, Lazy<JobRepository> jobRepository) {
        instance.jobRepository = jobRepository;
    }

    public static void setAudioController(Presenter instance, Lazy<AudioController> audioController) {
        instance.audioController = audioController;
    }

    public static void setAdManager(Presenter instance,
            Lazy<AdManager> adManager) {
        instance.adManager = adManager;
    }

    public static void setFileManager(Presenter instance, Lazy<FileManager> fileManager) {
        instance.fileManager = fileManager;
    }

    /**
     * This is the last setter newPresenter calls; as with the others, calling it again replaces
     * the stored handle.
     */
    public static void setLogManager(Presenter instance, Lazy<LogManager> logManager) {
        instance.logManager = logManager;
    }
}
