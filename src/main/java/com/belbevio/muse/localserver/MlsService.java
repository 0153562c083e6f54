/*
 * Runs a local HTTP media server inside an Android service and relays its results to one remote
 * listener. Callers use the static helpers, which do nothing when AppConfig.useNas is set.
 * Otherwise they send an intent whose action onStartCommand dispatches, or they bind to get the
 * IMlsService binder that registers the listener. Starting runs startMls, then
 * onAllDevicesMountedOrTimeout once storage is reported, then startLocalServer, which launches the
 * "mls" thread that calls Httpserver.initConfigAndStartHttpServer with a TerminalInvoker of device
 * data and callbacks. Mount events reach Httpserver only after mlsStarted is set, while rating
 * lookups and LS-file decryption run on background threads and report through the listener.
 */
package com.belbevio.muse.localserver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.gson.Gson;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.DeviceInfo;
import com.belbevio.muse.common.utils.FileUtils;
import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.IMlsService;
import com.belbevio.muse.desktop.MlsServiceListener;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;
import com.belbevio.muse.desktop.feature.musedb.MuseDbManager;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceManager;
import com.belbevio.muse.desktop.feature.storage.StorageDeviceListener;
import com.belbevio.muse.desktop.feature.media.cache.PrefabManager;
import com.belbevio.muse.desktop.feature.player.PlayerFeatures;
import com.belbevio.muse.localserver.codec.DeviceMountInterval;
import com.belbevio.muse.localserver.codec.DeviceMountTimer;
import com.belbevio.score.ScoreConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import httpserver.Httpserver;
import httpserver.Rating;
import httpserver.TerminalInvoker;

import musethunderdecrypt.ThunderDecrypt;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地服务
 */
public class MlsService extends Service {
    /**
     * The one listener that receives status, rating and decryption callbacks. registerListener
     * replaces it, and each callback site checks it for null, since nothing may be registered.
     */
    private MlsServiceListener listener;
    /**
     * Non-null once startLocalServer has created the server thread. Nothing clears it, so the
     * thread is created at most once per service instance.
     */
    private Thread localThread = null;
    /**
     * Both are created anew on each startMls call, and onAllDevicesMountedOrTimeout stops both
     * once devices are reported.
     */
    private DeviceMountTimer devicesAllMountTimer;
    private DeviceMountInterval devicesAllMountInterval;

    /**
     * Injected by AndroidInjection in onCreate; Dagger field injection needs non-private fields,
     * and each Lazy builds its instance on the first get().
     */
    dagger.Lazy<StorageDeviceManager> storageDeviceManager;
    dagger.Lazy<DeviceRepository> deviceRepository;

    /**
     * Copied from the start intent in the default branch of onStartCommand, then read later by the
     * server thread through getOttType.
     */
    private boolean useLan;
    /**
     * Set on the server thread just before Httpserver is initialized. Until then, mount and
     * unmount intents are dropped rather than queued.
     */
    private boolean mlsStarted;
    /**
     * Subscription of the latest decryption request, kept so that the next request can dispose it.
     */
    private Disposable decryptLsFileDisposable;
    private ThunderDecrypt thunderDecrypt;
    /**
     * Filled lazily by their getters; null means the path has not been looked up yet.
     */
    private String dbBackUpPath = null, defaultSongPath = null, defaultPubPlayPath = null;

    /**
     * Extra keys shared by the static helpers that build intents and the handlers that read them.
     */
    private static final String EXTRA_USE_NAS = "use_nas";
    private static final String EXTRA_USE_LAN = "use_lan";
    private static final String EXTRA_IS_LAN_SERVER = "is_lan_server";
    private static final String EXTRA_RESTART = "restart";
    private static final String EXTRA_SONG_ID = "song_id";
    private static final String EXTRA_USB_PATH = "usb_path";
    private static final String EXTRA_USB_NAME = "usb_name";
    private static final String EXTRA_MEDIA_URL = "media_url";
    private static final String EXTRA_MEDIA_TYPE = "media_type";

    /**
     * Intent actions. ACTION_START has no case of its own in onStartCommand, so the default branch
     * handles it, along with any unrecognized action.
     */
    private static final String ACTION_START = "action_start";
    private static final String ACTION_BIND = "action_bind";
    private static final String ACTION_STOP = "action_stop";
    private static final String ACTION_ON_DEVICE_MOUNT = "action_on_device_mount";
    private static final String ACTION_ON_DEVICE_UN_MOUNT = "action_on_device_un_mount";
    private static final String ACTION_GET_SONG_RATE_INFO = "action_get_song_rate_info";
    private static final String ACTION_SHUTDOWN_VIDEOCACHE_CLIENTS = "action_shutdown_videocache_client";
    private static final String ACTION_DECRYPT_LS_FILE = "action_decrypt_ls_file";



    /**
     * Asks the service to start the server. The method returns early when AppConfig.useNas is
     * true, so the EXTRA_USE_NAS value it sends is always false.
     */
    public static void start(Context context) {
        if (AppConfig.useNas) {
            return;
        }
        Timber.d("start");
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_START);
        tmpIntent.putExtra(EXTRA_USE_NAS, AppConfig.useNas);
        tmpIntent.putExtra(EXTRA_USE_LAN, AppConfig.useLan);
        tmpIntent.putExtra(EXTRA_IS_LAN_SERVER, AppConfig.lanServer);
        context.startService(tmpIntent);
    }

    /**
     * Binds with auto-create, so the service is created if needed and the caller receives the
     * IMlsService binder; a bind failure is only logged. Of the extras, onBind reads only
     * EXTRA_RESTART, which is absent here.
     */
    public static void bindLocalServer(Context context, ServiceConnection connection) {
        if (AppConfig.useNas) {
            return;
        }
        Timber.d("bindLocalServer");
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_BIND);
        tmpIntent.putExtra(EXTRA_USE_NAS, AppConfig.useNas);
        tmpIntent.putExtra(EXTRA_USE_LAN, AppConfig.useLan);
        tmpIntent.putExtra(EXTRA_IS_LAN_SERVER, AppConfig.lanServer);
        try {
            context.bindService(tmpIntent, connection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            Timber.e("bindLocalServer error");
        }
    }

    /**
     * Same as bindLocalServer, except that it sets EXTRA_RESTART, which makes onBind run startMls
     * again.
     */
    public static void rebindLocalServer(Context context, ServiceConnection connection) {
        if (AppConfig.useNas) {
            return;
        }
        Timber.d("bindLocalServer");
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_BIND);
        tmpIntent.putExtra(EXTRA_USE_NAS, AppConfig.useNas);
        tmpIntent.putExtra(EXTRA_USE_LAN, AppConfig.useLan);
        tmpIntent.putExtra(EXTRA_IS_LAN_SERVER, AppConfig.lanServer);
        tmpIntent.putExtra(EXTRA_RESTART, true);
        try {
            context.bindService(tmpIntent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Timber.e("rebindLocalServer error");
        }
    }

    /**
     * Unlike the other helpers it has no try/catch, so an exception from unbindService reaches the
     * caller.
     */
    public static void unBindLocalServer(Context context, ServiceConnection connection) {
        if (AppConfig.useNas) {
            return;
        }
        context.unbindService(connection);
    }

    /**
     * The service forwards the path and name to Httpserver only once mlsStarted is set; calls
     * before that have no effect.
     */
    public static void onDeviceMount(Context context, String path, String name) {
        if (AppConfig.useNas) {
            return;
        }
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_ON_DEVICE_MOUNT);
        tmpIntent.putExtra(EXTRA_USB_PATH, path);
        tmpIntent.putExtra(EXTRA_USB_NAME, name);
        try {
            context.startService(tmpIntent);
        } catch (Exception e) {
            Timber.e("onDeviceMount error");
        }
    }

    public static void onDeviceUnMount(Context context, String path) {
        if (AppConfig.useNas) {
            return;
        }
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_ON_DEVICE_UN_MOUNT);
        tmpIntent.putExtra(EXTRA_USB_PATH, path);
        try {
            context.startService(tmpIntent);
        } catch (Exception e) {
            Timber.e("onDeviceUnMount error");
        }

    }

    /**
     * Handled without checking mlsStarted, so it takes effect even before the server has started.
     */
    public static void shutDownVideoCacheClient(Context context) {
        if (AppConfig.useNas) {
            return;
        }
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_SHUTDOWN_VIDEOCACHE_CLIENTS);
        try {
            context.startService(tmpIntent);
        } catch (Exception e) {
            Timber.e("shutDownVideoCacheClient error");
        }
    }

    /**
     * The rating comes back later through the listener's onSongRating, not as a return value.
     */
    public static void getSongRateInfo(Context context, String songId, int mediaType) {
        if (AppConfig.useNas) {
            return;
        }
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_GET_SONG_RATE_INFO);
        tmpIntent.putExtra(EXTRA_SONG_ID, songId);
        tmpIntent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        try {
            context.startService(tmpIntent);
        } catch (Exception e) {
            Timber.e("getSongRateInfo error");
        }
    }

    /**
     * The result comes back through the listener's onLsDecrypted; when decryption yields nothing
     * usable, it is an empty LsDecryptResult.
     */
    public static void decryptLsFile(Context context, String mediaUrl) {
        if (AppConfig.useNas) {
            return;
        }
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_DECRYPT_LS_FILE);
        tmpIntent.putExtra(EXTRA_MEDIA_URL, mediaUrl);
        try {
            context.startService(tmpIntent);
        } catch (Exception e) {
            Timber.e("decryptLsFile error");
        }
    }

    /**
     * Delivered as a start command. The handler kills the whole process, so every component
     * running in it ends, not only this service.
     */
    public static void stop(Context context) {
        if (AppConfig.useNas) {
            return;
        }
        final Intent tmpIntent = new Intent(context, MlsService.class);
        tmpIntent.setAction(ACTION_STOP);
        try {
            context.startService(tmpIntent);
        } catch (Exception e) {
            Timber.e("stop error");
        }
    }

    /**
     * Binder handed to every client by onBind. unregisterListener ignores its argument and clears
     * whichever listener is currently set.
     */
    private final IMlsService.Stub binder = new IMlsService.Stub() {

        @Override
        public void registerListener(MlsServiceListener listener) {
            MlsService.this.listener = listener;
        }

        @Override
        public void unregisterListener(MlsServiceListener listener) {
            MlsService.this.listener = null;
        }
    };


    /**
     * Every bind receives the same binder. Only a bind intent with EXTRA_RESTART set reruns
     * startMls. The logged count is milliseconds since App.startTime.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Timber.i("启动中：MlsService onBind timeCount: %d, intent: %s", System.currentTimeMillis() - App.startTime, intent == null ? "null" : intent.toString());
        if (intent != null && intent.getBooleanExtra(EXTRA_RESTART, false)) {
            Timber.i("MlsService onBind restart");
            startMls();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        // Injection fills storageDeviceManager and deviceRepository, and it has to run before
        // startMls uses them.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate();
        Timber.i("启动中：MlsService onCreate timeCount: %d", System.currentTimeMillis() - App.startTime);
        // If construction fails, thunderDecrypt stays null. A later decryptLsFile for an existing
        // file then throws inside its subscription, and the error consumer reports an empty
        // LsDecryptResult.
        try {
            thunderDecrypt = new ThunderDecrypt();
        } catch (Exception e) {
            Timber.e(e, "create decrypter fail.");
        }
        PrefabManager.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.i("MlsService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the sticky service. It is only logged
        // here, and nothing is restarted.
        Timber.i("启动MLS服务: %s", intent == null ? "START_STICKY" : intent.getAction());
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_ON_DEVICE_MOUNT:
                        if (mlsStarted) {
                            Httpserver.onDeviceMount(intent.getStringExtra(EXTRA_USB_PATH), intent.getStringExtra(EXTRA_USB_NAME));
                        }
                        break;
                    case ACTION_ON_DEVICE_UN_MOUNT:
                        if (mlsStarted) {
                            Httpserver.onDeviceUnMount(intent.getStringExtra(EXTRA_USB_PATH));
                        }
                        break;
                    case ACTION_SHUTDOWN_VIDEOCACHE_CLIENTS:
                        PrefabManager.shutdown(this);
                        break;
                    case ACTION_GET_SONG_RATE_INFO:
                        // A missing media type defaults to 1.
                        getSongRateInfo(intent.getStringExtra(EXTRA_SONG_ID), intent.getIntExtra(EXTRA_MEDIA_TYPE, 1));
                        break;
                    case ACTION_DECRYPT_LS_FILE:
                        decryptLsFile(intent.getStringExtra(EXTRA_MEDIA_URL));
                        break;
                    case ACTION_STOP:
                        // Killing its own process ends the service and everything else in that
                        // process; System.exit(1) is a second way of ending it.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        break;
                    default:
                        // Starts the server when useNas and useLan are both false, or when either
                        // is true and this device is the LAN server. For example, useLan true with
                        // isLanServer false starts nothing. useLan is stored in either case.
                        boolean useNas = intent.getBooleanExtra(EXTRA_USE_NAS, false);
                        useLan = intent.getBooleanExtra(EXTRA_USE_LAN, false);
                        boolean isLanServer = intent.getBooleanExtra(EXTRA_IS_LAN_SERVER, false);
                        if (useNas || useLan) {
                            if (isLanServer) {
                                startMls();
                            }
                        } else {
                            startMls();
                        }
                        break;
                }
            }
        }
        // START_STICKY lets the system recreate the service after its process is killed. The null
        // intent delivered then is ignored by the code above.
        return START_STICKY;
    }

    /**
     * Each call resets LocalServer, re-checks the database, registers another storage listener,
     * and creates a new timer and interval. The server thread itself starts at most once, because
     * startLocalServer checks localThread.
     */
    private void startMls() {
        Timber.i("startMls");
        LocalServer.reset();
        LocalServer.setConfig("common", "ott", FeatureFlags.isEnabledByDefault());
        // Progress callback from the database check. Each file name is forwarded as a status, and
        // a RemoteException from a listener whose process has gone is printed and otherwise
        // ignored.
        MuseDbManager.checkMlsDb(this, (String fileName) -> {
            Timber.i("MlsService releasePrefabFiles onProgress %s", fileName);
            try {
                if (listener != null) {
                    listener.onStatus(fileName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });

        storageDeviceManager.get().register(this, false);
        storageDeviceManager.get().addListener(new StorageDeviceListener() {
            @Override
            public void onDeviceMounted(String path) {
            }

            // Only this callback leads anywhere: it passes the reported devices on toward starting
            // the server, while the single-device mount and unmount callbacks are empty.
            @Override
            public void onDevicesMounted(List<MountedDevice> mountedDeviceList) {
                Timber.i("onAllDevicesMounted");
                onAllDevicesMountedOrTimeout(mountedDeviceList);

            }

            @Override
            public void onDeviceUnmounted(String path) {
            }
        });
        devicesAllMountTimer = new DeviceMountTimer(storageDeviceManager.get());
        // The timer callback goes to the same method as the storage listener, so either source can
        // lead to starting the server.
        devicesAllMountTimer.setCallback((List<MountedDevice> deviceList) -> MlsService.this.onAllDevicesMountedOrTimeout(deviceList));

        devicesAllMountInterval = new DeviceMountInterval(storageDeviceManager.get());
        devicesAllMountInterval.start();
        Timber.d("startMls findExternalDevice");
        // Emitted device lists go to handleDevices, which is empty. This subscription therefore
        // only posts the initializing status and logs errors.
        storageDeviceManager.get()
                .findExternalDevices(true)
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    if (listener != null) {
                        // Consumer.accept may throw, so a RemoteException from onStatus needs no
                        // catch here, unlike in the callback above. RxJava hands it to the
                        // observer's onError, which logs it.
                        listener.onStatus("正在初始化存储设备...");
                    }
                })
                .subscribe(new Observer<List<MountedDevice>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MountedDevice> value) {
                        handleDevices(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.i(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleDevices(List<MountedDevice> devices) {
                    }
                });
    }

    /**
     * Reached from the storage listener or from the timer callback. It stops the timer and the
     * interval, then builds the disk map. A repeated call leads nowhere new, since
     * startLocalServer starts its thread only once.
     */
    private void onAllDevicesMountedOrTimeout(final List<MountedDevice> mountedDeviceList) {
        Timber.d("onAllDevicesMountedOrTimeout");
        if (devicesAllMountTimer != null) {
            devicesAllMountTimer.cancel();
        }

        if (devicesAllMountInterval != null) {
            devicesAllMountInterval.stop();
        }

        // Drops the first character of the MAC string. getMac() must return a non-null string of
        // at least one character, or this line throws.
        final String mac = deviceRepository.get().getMac().substring(1);

        // Keyed by device name, so two devices with the same name keep only the later path. Null
        // entries are skipped, and an empty list gives "{}".
        Map<String, String> deviceMountInfoList = new HashMap<>();
        for (int i = 0; i < mountedDeviceList.size(); i++) {
            MountedDevice mountedDevice = mountedDeviceList.get(i);
            if (null != mountedDevice) {
                deviceMountInfoList.put(mountedDevice.getName(), mountedDevice.getPath());
            }
        }
        // For one device named usb1 at /mnt/usb1, the JSON is {"usb1":"/mnt/usb1"}.
        String json = new Gson().toJson(deviceMountInfoList);
        startLocalServer(mac, false, json);
    }

    private void startLocalServer(final String mac, boolean filterByModel, String externalDevicePaths) {
        // An empty value is replaced by "" plus LocalServer.getExternalDevicePaths(). The JSON
        // from onAllDevicesMountedOrTimeout is at least "{}", so that caller's map always passes
        // through unchanged.
        final String diskPaths =
                (TextUtils.isEmpty(externalDevicePaths) ? externalDevicePaths + LocalServer.getExternalDevicePaths()
                        : externalDevicePaths);
        // Later calls still compute diskPaths but leave the existing thread alone, so new device
        // paths do not reach a server that has already started.
        if (localThread == null) {
            localThread = new Thread("mls") {
                @Override
                public void run() {
                    // Read on the server thread just before Httpserver starts, then captured by
                    // the invoker below, so these values stay fixed for the server's lifetime.
                    final String rootPath = LocalServer.getRootPath();
                    final String model = Build.MODEL;
                    Timber.i("启动中：mls server start with:\nmac: %s\nmodel: %s\nrootPath: %s\nexternalDevicePaths: %s\nfilterByModel: %b\nmodel: %s", mac, model, rootPath, diskPaths, filterByModel, model);
                    // Set before the Httpserver call, so mount and unmount intents that arrive
                    // while the server starts are forwarded.
                    mlsStarted = true;
                    // Httpserver queries device details and requests file conversions through
                    // these callbacks.
                    Httpserver.initConfigAndStartHttpServer(new TerminalInvoker() {

                        @Override
                        public String convertZhF2J(String simp) {
                            return org.nlpcn.commons.lang.jianfan.JianFan.f2j(simp);
                        }

                        @Override
                        public String getMac() {
                            return mac;
                        }

                        @Override
                        public String getRootPath() {
                            return rootPath;
                        }

                        @Override
                        public String getDiskPathString() {
                            return diskPaths;
                        }

                        @Override
                        public String getModel() {
                            return Build.MODEL;
                        }

                        @Override
                        public String getLanguage() {
                            return String.valueOf(AppConfig.getLanguage());
                        }

                        @Override
                        public long getRatingVer() {
                            return ScoreConfig.getVersion();
                        }

                        @Override
                        public long getOttType() {
                            // Returns 1 when the start intent set useLan, otherwise 0.
                            return useLan ? 1 : 0;
                        }

                        @Override
                        public String getChip() {
                            // filterByModel is false from the only caller, so this returns ""
                            // there.
                            return filterByModel ? model : "";
                        }

                        @Override
                        public String getDefaultSongPath() {
                            // The local shadows the field. The method call fills the field's
                            // cache, and the file is checked for existence; only then is the
                            // field's value returned. Any exception yields "".
                            String defaultSongPath = "";
                            try {
                                if (FileUtils.exists(MlsService.this.getDefaultSongPath())) {
                                    defaultSongPath = MlsService.this.defaultSongPath;
                                }
                            } catch (Exception ignored) {
                            }
                            return defaultSongPath;
                        }

                        @Override
                        public String getDbBackupPath() {
                            return MlsService.this.getDbBackupPath();
                        }

                        @Override
                        public String getDefaultPubPlayPath() {
                            return MlsService.this.getDefaultPubPlayPath();
                        }

                        @Override
                        public boolean isSupportUdiskFormatConvert() {
                            // Exact, case-sensitive comparison against Build.MODEL.
                            return "magton".equals(model) || "SDM_A40_M34".equals(model);
                        }

                        @Override
                        public boolean formatConvert(String format, String src, String dst) {
                            // Only ".mkv" is converted; any other format returns false without
                            // touching either file.
                            boolean result = false;
                            if (".mkv".equals(format)) {
                                Timber.i("formatConvert start: %s to %s", src, dst);
                                // FFmpeg regenerates missing timestamps, maps all video streams
                                // and any audio streams (the "?" makes audio optional), and copies
                                // them into dst without re-encoding.
                                int code = FFmpeg.execute(new String[]{
                                        "-fflags", "+genpts", "-i",
                                        src,
                                        "-map", "0:v", "-vcodec", "copy", "-map", "0:a:?", "-acodec", "copy",
                                        dst
                                });
                                Timber.i("formatConvert end %s", code);
                                // 转换失败时直接复制文件
                                if (code != 0 && isSupportAvi()) {
                                    Timber.i("formatConvert fail, copy start: %s to %s", src, dst);
                                    // Mapping the copy result to 0 or -1 lets the single check
                                    // below decide for both paths.
                                    code = FileUtils.copy(src, dst) ? 0 : -1;
                                    Timber.i("formatConvert fail, copy end %s", code);
                                }
                                // True only when FFmpeg returned 0 or the fallback copy succeeded.
                                result = code == 0;
                            }
                            return result;
                        }

                        @Override
                        public String getChannel() {
                            return "common";
                        }

                        @Override
                        public String getSkyOriginalDataPath() {
                            return "";
                        }
                    });
                }
            };
            Timber.i("启动中：启动mls服务线程");
            localThread.start();
        }
    }

    private boolean isSupportAvi() {
        return PlayerFeatures.isAviSupported();
    }

    private String getDbBackupPath() {
        // Auto mode picks a fixed system directory, otherwise DeviceInfo's default; only the first
        // call makes this choice.
        if (dbBackUpPath == null) {
            if (FeatureFlags.isAutoModeAllowed()) {
                dbBackUpPath = "/system/etc/";
            } else {
                dbBackUpPath = DeviceInfo.getDefaultDbBackupPath();
            }
        }
        // The cached value goes through filterInSystemDbPath on every call, so the filter is applied
        // again to its own earlier output.
        dbBackUpPath = MuseDbManager.filterInSystemDbPath(dbBackUpPath);
        Timber.d("dbBackUpPath %s", dbBackUpPath);
        return dbBackUpPath;
    }

    private String getDefaultSongPath() {
        // A null from DeviceInfo leaves the cache empty, so the lookup repeats on the next call.
        if (defaultSongPath == null) {
            defaultSongPath = DeviceInfo.getDefaultSongPath();
        }
        Timber.d("defaultSongPath %s", defaultSongPath);
        return defaultSongPath;
    }

    private String getDefaultPubPlayPath() {
        // Same caching as the database path, but without the extra filter step.
        if (defaultPubPlayPath == null) {
            if (FeatureFlags.isAutoModeAllowed()) {
                defaultPubPlayPath = "/system/media/";
            } else {
                defaultPubPlayPath = DeviceInfo.getDefaultPubPlayPath();
            }
        }
        Timber.d("defaultPubPlayPath %s", defaultPubPlayPath);
        return defaultPubPlayPath;
    }

    private void getSongRateInfo(final String songId, final int mediaType) {
        // Each request gets its own thread, so concurrent requests may report back in any order.
        new Thread(() -> {
            try {
                final Rating songRating = Httpserver.getRating(songId, mediaType);
                final SongRatingInfo songRatingInfo;
                // A null Rating still produces a SongRatingInfo carrying only the song id, so the
                // listener hears back. Only an exception ends the request without a callback.
                if (songRating == null) {
                    Timber.e("MlsService SongScore getSongRateInfo null Rating");
                    songRatingInfo = new SongRatingInfo();
                    songRatingInfo.setSongId(songId);
                } else {
                    songRatingInfo = new SongRatingInfo(songId, songRating.getBestSingUnionid(), songRating.getBestSingNickname(),
                            songRating.getBestSingHeadimgurl(),
                            (int) songRating.getBestSingScore(), songRating.getBuff());
                    Timber.i("MlsService SongScore getSongRateInfo dataLen: %s", songRatingInfo.getSongRatingDataLength());
                }
                if (listener != null) {
                    listener.onSongRating(songRatingInfo);
                }
            } catch (Exception e) {
                Timber.e(e, "MLS SongScore getSongRateInfo error");
            }
        }).start();
    }

    private void decryptLsFile(String url) {
        // A newer request disposes the older subscription, so an earlier request that has not been
        // delivered yet may never reach the listener.
        if (decryptLsFileDisposable != null && !decryptLsFileDisposable.isDisposed()) {
            decryptLsFileDisposable.dispose();
        }
        // observeOn moves the decryption onto an io worker thread, off the thread that ran
        // onStartCommand.
        decryptLsFileDisposable = Observable.just(url).observeOn(Schedulers.io()).subscribe((Consumer<String>) (decryptUrl) -> {
            long startTime = System.currentTimeMillis();
            Timber.d("parseLiuShuiYing decrypt start: %s", decryptUrl);
            File lsFile = new File(decryptUrl);
            LsDecryptResult decryptResult = new LsDecryptResult();
            if (lsFile.exists()) {
                String tmpDecryptRes = thunderDecrypt.decryptLSFile(decryptUrl);
                Timber.i("parseLiuShuiYing decrypt result: %s", tmpDecryptRes);
                if (null != tmpDecryptRes) {
                    // The part of the name before the first dot names the folder that holds the
                    // decrypted parts. A name with no dot is used whole.
                    final String fileName = lsFile.getName().split("\\.")[0];
                    final String parentName = lsFile.getParent();
                    String[] lsResults = tmpDecryptRes.split(",");
                    // Field 0 of the comma-separated result is not used. Fields 1 to 3 are the
                    // lyric, left audio and right audio, each resolved inside that folder. For
                    // example, /sdcard/song.ls with a result of "x,a.lrc,l.wav,r.wav" gives the
                    // lyric path /sdcard/song/a.lrc.
                    if (lsResults.length >= 4) {
                        String lrcPath = parentName + "/" + fileName + "/" + lsResults[1];
                        String mediaLeft = parentName + "/" + fileName + "/" + lsResults[2];
                        String mediaRight = parentName + "/" + fileName + "/" + lsResults[3];
                        decryptResult.setLyric(lrcPath);
                        decryptResult.setAudioLeft(mediaLeft);
                        decryptResult.setAudioRight(mediaRight);
                    }

                }
            }
            long endTime = System.currentTimeMillis();
            long timeEscapse = endTime - startTime;
            Timber.d("parseLiuShuiYing decrypt end: %s %s", timeEscapse, decryptResult.getLyric());
            // A missing file, a null result or fewer than four fields still reaches the listener,
            // as an empty LsDecryptResult. An error thrown in the chain is logged and also reported
            // as an empty LsDecryptResult.
            if (listener != null) {
                listener.onLsDecrypted(decryptUrl, decryptResult);
            }
        }, (Consumer<Throwable>) (error) -> {
            // Receives errors from the decryption step and also from a listener callback that
            // throws. url equals decryptUrl here, since the chain emits only that value.
            Timber.e(error, "parseLiuShuiYing decrypt error: %s", url);
            if (listener != null) {
                listener.onLsDecrypted(url, new LsDecryptResult());
            }
        });
    }
}
