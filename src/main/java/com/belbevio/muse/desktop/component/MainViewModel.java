/*
 * Coordinates the MLS service and the features around it for the main screen, holding each
 * dependency as a dagger Lazy that is built on its first get(). startMlsServer picks the server
 * address and creates the HTTP client, restartMlsService resets and starts the service, and
 * pingMlsService hands the service a box-update request whose results go to local config and a
 * PingListener. The ping observable is kept so disposePing can cancel it later. The remaining
 * methods forward to the download, HTTP, message, template, storage and system features.
 */
package com.belbevio.muse.desktop.component;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.FileUtils;
import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Box;
import com.belbevio.muse.desktop.component.base.BaseViewModel;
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
import com.belbevio.muse.desktop.feature.mls.PingListener;
import com.belbevio.muse.desktop.feature.musedb.DbLoader;
import com.belbevio.muse.desktop.feature.musedb.MuseDbManager;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.feature.network.NetworkMonitor;
import com.belbevio.muse.desktop.feature.smbnfs.SmbNfsFeature;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.feature.system.SystemHelper;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.template.bean.Template;
import com.belbevio.muse.desktop.feature.upload.UploadManager;
import com.belbevio.muse.desktop.network.error.ErrorCodeMapper;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;
import com.belbevio.muse.desktop.network.httpserver.HttpEventListener;
import com.belbevio.muse.desktop.network.httpserver.HttpServerManager;
import com.belbevio.muse.localserver.LocalServerCallback;

import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.util.List;

public class MainViewModel extends BaseViewModel {

   Lazy<BoxRepository> boxRepository;

   Lazy<DeviceInfoRepository> deviceInfo;

   Lazy<MobileLoginViewModel> qrcodeManager;

   Lazy<TemplateFeature> templateSession;

   Lazy<MlsSession> mlsSession;

   Lazy<LocalConfig> localConfig;

   Lazy<AppDataManager> appDataManager;

   Lazy<UploadManager> uploadManager;

   Lazy<MlsService> mlsService;

   Lazy<LoginManager> loginManager;

   Lazy<NetworkMonitor> networkMonitor;

   Lazy<ErrorCodeMapper> errorCodeMapper;

   Lazy<HttpServerManager> httpServer;

   Lazy<DownloadManager> downloadManager;

   Lazy<DeviceIdProvider> deviceIdProvider;

   Lazy<MessageChannel> messageChannel;

   Lazy<BootLauncher> bootLauncher;

   Lazy<SystemFeature> sysInfoProvider;

   Lazy<SmbNfsFeature> smbNfsFeature;

   Lazy<StorageDeviceManager> storageDirectories;

   /**
    * Becomes true only after pingMlsService has assigned pingObservable, so disposePing never
    * passes a null observable to cancelPing.
    */
   private boolean pingStarted;
   private Observable<BoxUpdateResponse> pingObservable;

   public MainViewModel(Application application) {
      super(application);
   }

   public Observable<Boolean> observeNetwork() {
      return this.networkMonitor.get().observeNetwork();
   }

   public void startMlsServer() {
      String mlsUrl;

      // NAS mode uses the stored NAS host. Otherwise localhost is used, unless LAN mode is on and
      // this device is not the LAN server, in which case the stored LAN host is used. The port is
      // 8150 in every case. For example, useNas false, useLan true and lanServer false give the
      // LAN host on port 8150.
      if (AppConfig.useNas) {
         Timber.i("启动中: zeroconf: 单机版, nas mode");
         mlsUrl = "http://" + this.localConfig.get().getNasHost() + ":" + 8150;
      } else {
         if (!AppConfig.useLan || AppConfig.lanServer) {
            mlsUrl = "http://localhost:8150";
         } else {
            Timber.i("启动中: zeroconf: 单机版, lan mode");
            mlsUrl = "http://" + this.localConfig.get().getLanHost() + ":" + 8150;
         }
      }

      Timber.i("启动中: zeroconf: 单机版, createMlsHttpClient: %s", new Object[]{mlsUrl});

      this.localConfig.get().createMlsHttpClient(mlsUrl);
   }

   public void restartMlsService(LocalServerCallback serverHandler) {
      this.mlsService.get().reset();
      this.mlsService.get().start(serverHandler);
   }

   public void pingMlsService(final PingListener failListener) {
      Timber.i("启动中: zeroconf: 单机版, do pingMlsService...");

      // Nothing subscribes here; the observable is passed to mlsService.ping. Responses are
      // observed on the main thread, so failListener runs there. A non-OK response reports its
      // error code and a message from ErrorCodeMapper, and the response still passes through.
      this.pingObservable = requestBoxUpdate().observeOn(AndroidSchedulers.mainThread()).map(response -> {
         if (!response.isOK()) {
            failListener.onResult(true, response.getErrcode(), this.errorCodeMapper.get().getMessage(response.getErrcode(), response.getErrmsgArgs()));
         }

         return response;
      });

      // On success the listener gets onResult(true). Sync is skipped only when the build is
      // standalone and this device is not the LAN server.
      this.mlsService.get().ping(this.pingObservable, (apiPath, success) -> {
         Timber.i("zeroconf: pingMlsService success, apiPath: %s", new Object[]{apiPath});

         failListener.onResult(true);

         if (!AppConfig.isStandalone() || AppConfig.lanServer) {
            this.mlsService.get().startSync();
         }
      });

      this.pingStarted = true;
   }

   public void clearCaches() {
      // Deletes the server database and the sqlite backup under primary external storage, then the
      // same backup path on each mounted external device.
      FileUtils.deleteDir(new File(Environment.getExternalStorageDirectory(), "/MuseLocalServer/__common/db"));
      FileUtils.deleteDir(new File(Environment.getExternalStorageDirectory(), "/muse/mls/__common/backup/sqlite"));

      for (MountedDevice device : storageDirectories.get().getExternalMountedDevices()) {
         FileUtils.deleteDir(new File(device.getPath() + "/__common/backup/sqlite"));
      }
   }

   public void stopServer() {
      mlsService.get().stop();
   }

   public void disposePing() {
      if (pingStarted) {
         mlsService.get().cancelPing(pingObservable);
      }
   }

   public Observable<BoxUpdateResponse> requestBoxUpdate() {
      // Sends this device's info to the box repository. For an OK response it stores the QR code
      // and place, plus the box's LT server name, IP and port when a box is present. The response
      // then passes on unchanged. Non-OK responses cause no writes, so earlier stored values stay.
      return this.boxRepository.get().updateBox(deviceInfo.get().getDeviceInfo()).map(response -> {
         if (response.isOK()) {
            qrcodeManager.get().setQrcode(response.getQrcode());

            localConfig.get().setPlace(response.getPlace());

            Box box = response.getBox();
            if (box != null) {
               localConfig.get().setLtServer(box.getLtName(), box.getLtServerIp(), box.getLtServerPort());
            }
         }

         return response;
      });
   }

   public void addListener(DownloadManager.Listener listener) {
      downloadManager.get().addListener(listener);
   }

   public void removeListener(DownloadManager.Listener listener) {
      downloadManager.get().removeListener(listener);
   }

   public void clearListeners() {
      downloadManager.get().clearListeners();
   }

   public void addHttpHandler(HttpEventListener httpStackSource) {
      httpServer.get().addListener(httpStackSource);
   }

   public void removeHttpHandler(HttpEventListener httpStackSource) {
      httpServer.get().removeListener(httpStackSource);
   }

   public Observable<Boolean> checkTemplates() {
      // The check and the map both run on the io scheduler. After the check emits, the MLS session
      // is reloaded whatever the Boolean says, so callers must switch threads themselves for UI
      // work.
      return this.templateSession.get().checkUpdate().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(result -> {
         mlsSession.get().reload();

         return result;
      });
   }

   public Observable<List<Template>> loadTemplates() {
      // The list is read only on subscription, on the subscriber's thread, and is emitted once
      // before completion. An exception from getTemplates reaches the subscriber as onError.
      return Observable.create((emitter) -> {
         emitter.onNext(templateSession.get().getTemplates());
         emitter.onComplete();
      });
   }

   public String getDeviceId() {
      return deviceIdProvider.get().getDeviceId();
   }

   public void updateAppData() {
      appDataManager.get().update();
   }

   public void setServerListener() {
      // Forwards messages from the MLS service to the message channel
      mlsService.get().setServerListener(new MlsService.ServerListener() {
         @Override
         public void onMessage(String str) {
            messageChannel.get().send(str);
         }

         @Override
         public void onReset() {
            messageChannel.get().reset();
         }
      });
   }

   /**
    * Stops only the message channel; httpServer is not touched here.
    */
   public void stopHttpServer() {
      messageChannel.get().stop();
   }

   public void addMessageListener(MessageChannel.Listener listener) {
      messageChannel.get().setListener(listener);
   }

   public void suspendServer() {
      mlsService.get().suspend();
   }

   public boolean isServerReachable() {
      return localConfig.get().isServerReachable();
   }

   public boolean isServerRunning() {
      return localConfig.get().isServerRunning();
   }

   public void checkMlsDb(Context context, final DbLoader.DbLoadListener listener) {
      MuseDbManager.checkMlsDb(context, listener);
   }

   public void notifySystemReady() {
      // onSystemReady fires only when smbNfsFeature is enabled and the shadow flag is on.
      // Otherwise the call does nothing.
      if (smbNfsFeature.get().isEnabled() && FeatureFlags.isShadowEnabled()) {
         sysInfoProvider.get().onSystemReady();
      }
   }

   public Observable<Boolean> isSystemApp(Context context) {
      // Emits false unless the device is Android TV, the install check is enabled and the package
      // lookup succeeds. Any exception from the lookup leaves false. True means SystemHelper did
      // not classify the package as a user app.
      return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
         boolean isSystem = false;

         if (FeatureFlags.isAndroidTv() && smbNfsFeature.get().isInstallCheckEnabled()) {
            try {
               PackageManager pm = context.getPackageManager();
               ApplicationInfo ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
               isSystem = !SystemHelper.isUserApp(ai);
            } catch (Exception ignored) {
            }
         }
         emitter.onNext(isSystem);
         emitter.onComplete();
      });
   }
}
