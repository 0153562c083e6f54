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

import app.bytes.c_2;
import app.bytes.d_2;

import javax.a.a_2;

/**
 * The factory keeps one provider per dependency rather than the values themselves, so nothing is
 * resolved until a presenter is built. Every build returns a new Presenter and never a shared one.
 */
public final class PresenterFactory implements d_2 {
    private final a_2<Application> application;

    private final a_2<Settings> settings;

    private final a_2<DeviceRepository> repository;

    private final a_2<Downloader> downloader;

    private final a_2<DataSource> dataSource;

    private final a_2<Storage> storage;

    private final a_2<MobileLoginViewModel> mobileLoginViewModel;

    private final a_2<UploadManager> uploadManager;

    private final a_2<JobDispatcher> jobDispatcher;

    private final a_2<EventManager> eventManager;

    private final a_2<AccountFeature> accountFeature;

    private final a_2<Collaborator> collaborator;

    private final a_2<ErrorCodeMapper> networkClient;

    private final a_2<CacheDatabase> database;

    private final a_2<JobRepository> jobRepository;

    private final a_2<AudioController> audioController;

    private final a_2<AdManager> adManager;

    private final a_2<FileManager> fileManager;

    private final a_2<LogManager> logManager;

    /**
     * This delegates to createPresenter, so both entry points build the presenter the same way.
     */
    @Override
    public Object b() {
        return createPresenter();
    }

    /**
     * Every a_2 here has a distinct type argument, so swapping two arguments fails to compile
     * instead of wiring the wrong dependency.
     */
    public PresenterFactory(a_2<Application> application, a_2<Settings> settings, a_2<DeviceRepository> repository, a_2<Downloader> downloader, a_2<DataSource> dataSource, a_2<Storage> storage, a_2<MobileLoginViewModel> mobileLoginViewModel, a_2<UploadManager> uploadManager, a_2<JobDispatcher> jobDispatcher, a_2<EventManager> eventManager, a_2<AccountFeature> accountFeature, a_2<Collaborator> collaborator, a_2<ErrorCodeMapper> networkClient, a_2<CacheDatabase> database, a_2<JobRepository> jobRepository, a_2<AudioController> audioController, a_2<AdManager> adManager, a_2<FileManager> fileManager, a_2<LogManager> logManager) {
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

    public Presenter createPresenter() {
        return newPresenter(application, settings, repository, downloader, dataSource, storage, mobileLoginViewModel, uploadManager, jobDispatcher, eventManager, accountFeature, collaborator, networkClient, database, jobRepository, audioController, adManager, fileManager, logManager);
    }

    public static Presenter newPresenter(a_2<Application> application, a_2<Settings> settings, a_2<DeviceRepository> repository, a_2<Downloader> downloader, a_2<DataSource> dataSource, a_2<Storage> storage, a_2<MobileLoginViewModel> mobileLoginViewModel, a_2<UploadManager> uploadManager, a_2<JobDispatcher> jobDispatcher, a_2<EventManager> eventManager, a_2<AccountFeature> accountFeature, a_2<Collaborator> collaborator, a_2<ErrorCodeMapper> networkClient, a_2<CacheDatabase> database, a_2<JobRepository> jobRepository, a_2<AudioController> audioController, a_2<AdManager> adManager, a_2<FileManager> fileManager, a_2<LogManager> logManager) {
        Presenter presenter = new Presenter();
        // Application and CacheDatabase are fetched here through b(), so those two providers run,
        // and any failure they raise surfaces, while the presenter is built. The other
        // dependencies are passed on as handles and are not resolved here. Because the setters
        // only assign fields, their order matters only in that application.b() runs before
        // database.b().
        PresenterInjector.setApplication(presenter, application.b());
        // These setters take e.a_2, which is a different type from the javax.a.a_2 held in this
        // factory, so each provider goes through c_2.b before it is stored.
        PresenterInjector.setSettings(presenter, c_2.b(settings));
        PresenterInjector.setRepository(presenter, c_2.b(repository));
        PresenterInjector.setDownloader(presenter, c_2.b(downloader));
        PresenterInjector.setDataSource(presenter, c_2.b(dataSource));
        PresenterInjector.setStorage(presenter, c_2.b(storage));
        PresenterInjector.setMobileLoginViewModel(presenter, c_2.b(mobileLoginViewModel));
        PresenterInjector.setUploadManager(presenter, c_2.b(uploadManager));
        PresenterInjector.setJobDispatcher(presenter, c_2.b(jobDispatcher));
        PresenterInjector.setEventManager(presenter, c_2.b(eventManager));
        PresenterInjector.setAccountFeature(presenter, c_2.b(accountFeature));
        PresenterInjector.setCollaborator(presenter, c_2.b(collaborator));
        PresenterInjector.setNetworkClient(presenter, c_2.b(networkClient));
        // The database is passed already resolved, which matches the CacheDatabase parameter of
        // setDatabase.
        PresenterInjector.setDatabase(presenter, database.b());
        PresenterInjector.setJobRepository(presenter, c_2.b(jobRepository));
        PresenterInjector.setAudioController(presenter, c_2.b(audioController));
        PresenterInjector.setAdManager(presenter, c_2.b(adManager));
        PresenterInjector.setFileManager(presenter, c_2.b(fileManager));
        PresenterInjector.setLogManager(presenter, c_2.b(logManager));
        return presenter;
    }

    /**
     * It takes the same parameters in the same order as the constructor.
     */
    public static PresenterFactory create(a_2<Application> application, a_2<Settings> settings, a_2<DeviceRepository> repository, a_2<Downloader> downloader, a_2<DataSource> dataSource, a_2<Storage> storage, a_2<MobileLoginViewModel> mobileLoginViewModel, a_2<UploadManager> uploadManager, a_2<JobDispatcher> jobDispatcher, a_2<EventManager> eventManager, a_2<AccountFeature> accountFeature, a_2<Collaborator> collaborator, a_2<ErrorCodeMapper> networkClient, a_2<CacheDatabase> database, a_2<JobRepository> jobRepository, a_2<AudioController> audioController, a_2<AdManager> adManager, a_2<FileManager> fileManager, a_2<LogManager> logManager) {
        return new PresenterFactory(application, settings, repository, downloader, dataSource, storage, mobileLoginViewModel, uploadManager, jobDispatcher, eventManager, accountFeature, collaborator, networkClient, database, jobRepository, audioController, adManager, fileManager, logManager);
    }
}
