/*
 * Builds Presenter instances for Dagger. It holds one Provider per dependency and copies them into
 * a new Presenter on each request. get() hands off to createPresenter, which passes the stored
 * providers to the static newPresenter; that method creates the Presenter and fills its fields
 * through PresenterInjector. The Application and CacheDatabase providers are resolved at once,
 * while the other seventeen are stored as Lazy handles that resolve on first use. The factory
 * keeps no Presenter of its own, so each get() call yields a new instance with its own Lazy
 * wrappers.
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because dagger.internal.Factory extends Provider, a Dagger component can use this object
 * anywhere a Provider<Presenter> is expected.
 */
public final class PresenterFactory implements Factory<Presenter> {
    /**
     * Unlike most providers here, this one is read with get() during every newPresenter call, not
     * wrapped in a Lazy.
     */
    private final Provider<Application> application;

    private final Provider<Settings> settings;

    private final Provider<DeviceRepository> repository;

    private final Provider<Downloader> downloader;

    private final Provider<DataSource> dataSource;

    private final Provider<Storage> storage;

    private final Provider<MobileLoginViewModel> mobileLoginViewModel;

    private final Provider<UploadManager> uploadManager;

    private final Provider<JobDispatcher> jobDispatcher;

    private final Provider<EventManager> eventManager;

    private final Provider<AccountFeature> accountFeature;

    private final Provider<Collaborator> collaborator;

    /**
     * Despite its name, this field supplies an ErrorCodeMapper; newPresenter wraps it in a Lazy
     * and passes it to setNetworkClient.
     */
    private final Provider<ErrorCodeMapper> networkClient;

    /**
     * Read with get() in every newPresenter call, so the CacheDatabase is obtained when the
     * presenter is built rather than on its first use.
     */
    private final Provider<CacheDatabase> database;

    private final Provider<JobRepository> jobRepository;

    private final Provider<AudioController> audioController;

    private final Provider<AdManager> adManager;

    private final Provider<FileManager> fileManager;

    private final Provider<LogManager> logManager;

    @Override
    public Presenter get() {
        // Each request is delegated without caching, so every call returns a new Presenter.
        return createPresenter();
    }

    /**
     * Every Provider here has a distinct type argument, so swapping two arguments fails to compile
     * instead of wiring the wrong dependency.
     */
    public PresenterFactory(Provider<Application> application, Provider<Settings> settings, Provider<DeviceRepository> repository, Provider<Downloader> downloader, Provider<DataSource> dataSource, Provider<Storage> storage, Provider<MobileLoginViewModel> mobileLoginViewModel, Provider<UploadManager> uploadManager, Provider<JobDispatcher> jobDispatcher, Provider<EventManager> eventManager, Provider<AccountFeature> accountFeature, Provider<Collaborator> collaborator, Provider<ErrorCodeMapper> networkClient, Provider<CacheDatabase> database, Provider<JobRepository> jobRepository, Provider<AudioController> audioController, Provider<AdManager> adManager, Provider<FileManager> fileManager, Provider<LogManager> logManager) {
        // The constructor only stores references; no provider is called until get() runs.
        this.application = application;
        this.settings = settings;
        this.repository = repository;
        this.downloader = downloader;
        this.dataSource = dataSource;
        this.storage = storage;
        this.mobileLoginViewModel = mobileLoginViewModel;
        this.uploadManager = uploadManager;
        this.jobDispatcher = jobDispatcher;
        this.eventManager = eventManager;
        this.accountFeature = accountFeature;
        this.collaborator = collaborator;
        this.networkClient = networkClient;
        this.database = database;
        this.jobRepository = jobRepository;
        this.audioController = audioController;
        this.adManager = adManager;
        this.fileManager = fileManager;
        this.logManager = logManager;
    }

    /**
     * Uses the same static builder that callers holding their own providers can call directly, so
     * both paths wire a Presenter identically.
     */
    public Presenter createPresenter() {
        // The argument order must match newPresenter's parameter list one for one, including the
        // ErrorCodeMapper provider in the networkClient position.
        return newPresenter(application, settings, repository, downloader, dataSource, storage, mobileLoginViewModel, uploadManager, jobDispatcher, eventManager, accountFeature, collaborator, networkClient, database, jobRepository, audioController, adManager, fileManager, logManager);
    }

    /**
     * All nineteen providers are consumed in one call: two are resolved immediately and seventeen
     * are wrapped, so calling this twice with the same providers gives two presenters that do not
     * share Lazy caches.
     */
    public static Presenter newPresenter(Provider<Application> application, Provider<Settings> settings, Provider<DeviceRepository> repository, Provider<Downloader> downloader, Provider<DataSource> dataSource, Provider<Storage> storage, Provider<MobileLoginViewModel> mobileLoginViewModel, Provider<UploadManager> uploadManager, Provider<JobDispatcher> jobDispatcher, Provider<EventManager> eventManager, Provider<AccountFeature> accountFeature, Provider<Collaborator> collaborator, Provider<ErrorCodeMapper> networkClient, Provider<CacheDatabase> database, Provider<JobRepository> jobRepository, Provider<AudioController> audioController, Provider<AdManager> adManager, Provider<FileManager> fileManager, Provider<LogManager> logManager) {
        // The Presenter is created with its no-argument constructor, and every dependency is set
        // from outside afterwards, so it is not fully wired until this method returns.
        Presenter presenter = new Presenter();
        // Application and CacheDatabase are fetched here through get(), so those two providers run,
        // and any failure they raise surfaces, while the presenter is built. The other
        // dependencies are passed on as handles and are not resolved here. Because the setters
        // only assign fields, their order matters only in that application.get() runs before
        // database.get().
        PresenterInjector.setApplication(presenter, application.get());
        // These setters take dagger.Lazy, which is a different type from the Provider held in this
        // factory, so each provider goes through DoubleCheck.lazy before it is stored.
        PresenterInjector.setSettings(presenter, DoubleCheck.lazy(settings));
        // Each DoubleCheck.lazy call makes a fresh wrapper, so the DeviceRepository is fetched
        // from its provider the first time this presenter asks for it, and that value is then
        // reused by this presenter only.
        PresenterInjector.setRepository(presenter, DoubleCheck.lazy(repository));
        PresenterInjector.setDownloader(presenter, DoubleCheck.lazy(downloader));
        PresenterInjector.setDataSource(presenter, DoubleCheck.lazy(dataSource));
        PresenterInjector.setStorage(presenter, DoubleCheck.lazy(storage));
        PresenterInjector.setMobileLoginViewModel(presenter, DoubleCheck.lazy(mobileLoginViewModel));
        PresenterInjector.setUploadManager(presenter, DoubleCheck.lazy(uploadManager));
        PresenterInjector.setJobDispatcher(presenter, DoubleCheck.lazy(jobDispatcher));
        PresenterInjector.setEventManager(presenter, DoubleCheck.lazy(eventManager));
        PresenterInjector.setAccountFeature(presenter, DoubleCheck.lazy(accountFeature));
        PresenterInjector.setCollaborator(presenter, DoubleCheck.lazy(collaborator));
        // The ErrorCodeMapper provider ends up in the presenter's networkClient field.
        PresenterInjector.setNetworkClient(presenter, DoubleCheck.lazy(networkClient));
        // Unlike the neighbouring lines, this calls get(), so a failure in the CacheDatabase
        // provider aborts newPresenter before the remaining fields are set, and no presenter is
        // returned.
        PresenterInjector.setDatabase(presenter, database.get());
        PresenterInjector.setJobRepository(presenter, DoubleCheck.lazy(jobRepository));
        PresenterInjector.setAudioController(presenter, DoubleCheck.lazy(audioController));
        PresenterInjector.setAdManager(presenter, DoubleCheck.lazy(adManager));
        PresenterInjector.setFileManager(presenter, DoubleCheck.lazy(fileManager));
        PresenterInjector.setLogManager(presenter, DoubleCheck.lazy(logManager));
        // By this point every one of the nineteen fields has been assigned exactly once.
        return presenter;
    }

    /**
     * Takes the same nineteen providers in the same order as the constructor and simply forwards
     * them, giving a static way to obtain the factory.
     */
    public static PresenterFactory create(Provider<Application> application, Provider<Settings> settings, Provider<DeviceRepository> repository, Provider<Downloader> downloader, Provider<DataSource> dataSource, Provider<Storage> storage, Provider<MobileLoginViewModel> mobileLoginViewModel, Provider<UploadManager> uploadManager, Provider<JobDispatcher> jobDispatcher, Provider<EventManager> eventManager, Provider<AccountFeature> accountFeature, Provider<Collaborator> collaborator, Provider<ErrorCodeMapper> networkClient, Provider<CacheDatabase> database, Provider<JobRepository> jobRepository, Provider<AudioController> audioController, Provider<AdManager> adManager, Provider<FileManager> fileManager, Provider<LogManager> logManager) {
        return new PresenterFactory(application, settings, repository, downloader, dataSource, storage, mobileLoginViewModel, uploadManager, jobDispatcher, eventManager, accountFeature, collaborator, networkClient, database, jobRepository, audioController, adManager, fileManager, logManager);
    }
}
