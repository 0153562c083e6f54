/*
 * Static setters that write dagger Lazy providers straight into a MainViewModel's fields. Each
 * setter only stores what it is given and never calls get(). The wrapped object is therefore built
 * the first time MainViewModel calls get(), and later get() calls return that same object. The
 * fields are assigned directly, which works because MainViewModel sits in this same package. A
 * second call to a setter replaces the provider stored before.
 */
package com.belbevio.muse.desktop.component;

import com.belbevio.muse.desktop.data.AppDataManager;
import com.belbevio.muse.desktop.data.BoxRepository;
import com.belbevio.muse.desktop.data.DeviceInfoRepository;
import com.belbevio.muse.desktop.data.LocalConfig;
import com.belbevio.muse.desktop.data.MlsSession;
import com.belbevio.muse.desktop.feature.boot.launch.BootLauncher;
import com.belbevio.muse.desktop.feature.device.DeviceIdProvider;
import com.belbevio.muse.desktop.feature.download.DownloadManager;
import com.belbevio.muse.desktop.feature.login.LoginManager;
import com.belbevio.muse.desktop.feature.message.MessageChannel;
import com.belbevio.muse.desktop.feature.mls.MlsService;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.feature.network.NetworkMonitor;
import com.belbevio.muse.desktop.feature.smbnfs.SmbNfsFeature;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.upload.UploadManager;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;

import dagger.Lazy;

/**
 * Fills the package-private dependencies of MainViewModel (each a Lazy, made on its first get()).
 */
public final class MainViewModelInjector {
    /**
     * No instances: the class only groups the static setters.
     */
    private MainViewModelInjector() {
    }

    public static void setBoxRepository(MainViewModel instance, Lazy<BoxRepository> boxRepository) {
        // There is no null check: whatever is passed, null included, is stored as it is.
        instance.boxRepository = boxRepository;
    }

    public static void setDeviceInfo(MainViewModel instance, Lazy<DeviceInfoRepository> deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void setQrcodeManager(MainViewModel instance, Lazy<MobileLoginViewModel> qrcodeManager) {
        // The field named qrcodeManager holds a MobileLoginViewModel provider; use the name as it
        // stands when changing MainViewModel.
        instance.qrcodeManager = qrcodeManager;
    }

    public static void setTemplateSession(MainViewModel instance, Lazy<TemplateFeature> templateSession) {
        // templateSession holds a TemplateFeature provider, not a session type.
        instance.templateSession = templateSession;
    }

    public static void setMlsSession(MainViewModel instance, Lazy<MlsSession> mlsSession) {
        // MlsSession here and MlsService in setMlsService are different types, kept in separate
        // fields with separate providers.
        instance.mlsSession = mlsSession;
    }

    public static void setLocalConfig(MainViewModel instance, Lazy<LocalConfig> localConfig) {
        // Only the provider is stored, so LocalConfig is not built by this call.
        instance.localConfig = localConfig;
    }

    public static void setAppDataManager(MainViewModel instance, Lazy<AppDataManager> appDataManager) {
        instance.appDataManager = appDataManager;
    }

    public static void setUploadManager(MainViewModel instance, Lazy<UploadManager> uploadManager) {
        instance.uploadManager = uploadManager;
    }

    public static void setMlsService(MainViewModel instance, Lazy<MlsService> mlsService) {
        instance.mlsService = mlsService;
    }

    public static void setLoginManager(MainViewModel instance, Lazy<LoginManager> loginManager) {
        instance.loginManager = loginManager;
    }

    public static void setNetworkMonitor(MainViewModel instance, Lazy<NetworkMonitor> networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    public static void setErrorCodeMapper(MainViewModel instance, Lazy<ErrorCodeMapper> errorCodeMapper) {
        instance.errorCodeMapper = errorCodeMapper;
    }

    public static void setHttpServer(MainViewModel instance, Lazy<HttpServerManager> httpServer) {
        // httpServer receives the HttpServerManager provider, the same type ServiceRegistry keeps
        // as a plain field.
        instance.httpServer = httpServer;
    }

    public static void setDownloadManager(MainViewModel instance, Lazy<DownloadManager> downloadManager) {
        instance.downloadManager = downloadManager;
    }

    public static void setDeviceIdProvider(MainViewModel instance, Lazy<DeviceIdProvider> deviceIdProvider) {
        instance.deviceIdProvider = deviceIdProvider;
    }

    public static void setMessageChannel(MainViewModel instance, Lazy<MessageChannel> messageChannel) {
        instance.messageChannel = messageChannel;
    }

    public static void setBootLauncher(MainViewModel instance, Lazy<BootLauncher> bootLauncher) {
        instance.bootLauncher = bootLauncher;
    }

    public static void setSysInfoProvider(MainViewModel instance, Lazy<SystemFeature> sysInfoProvider) {
        // The field named sysInfoProvider holds a SystemFeature provider.
        instance.sysInfoProvider = sysInfoProvider;
    }

    public static void setSmbNfsFeature(MainViewModel instance, Lazy<SmbNfsFeature> smbNfsFeature) {
        instance.smbNfsFeature = smbNfsFeature;
    }

    public static void setStorageDirectories(MainViewModel instance, Lazy<StorageDeviceManager> storageDirectories) {
        // The field named storageDirectories holds a StorageDeviceManager provider, not a list of
        // directories.
        instance.storageDirectories = storageDirectories;
    }
}
