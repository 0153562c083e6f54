/*
 * Backs the settings pages from three stores: the "settings" SharedPreferences for the box's own
 * choices, the "banner" prefs that record hidden home banners, and a Retrofit Api for the settings
 * the server keeps. Server methods return cold Observables that send their request only when
 * subscribed. When the answer reports OK, several of them update cached fields or LiveData in
 * doOnNext, and the getters below then read those caches. Local setters save with apply(), which
 * updates the in-memory prefs at once and writes to disk in the background. Methods that call
 * LiveData.setValue must run on the main thread.
 */
package com.belbevio.muse.desktop.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.ailight.core.LightCodes;
import com.belbevio.muse.common.AppConfig;
import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.AudioEQSetting;
import com.belbevio.muse.desktop.common.bean.PlayCtrl;
import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.common.display.ScreenRotation;
import com.belbevio.muse.desktop.common.event.EventUDiskDisableSuccess;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.audio.eq.AudioEqFeature;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.feature.restart.RestartPolicy;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;
import com.belbevio.muse.desktop.network.http.response.ConfigSongRemoveResponse;
import com.belbevio.muse.desktop.network.http.response.DbSyncInfoResponse;
import com.belbevio.muse.desktop.network.http.response.DiskPathResponse;
import com.belbevio.muse.desktop.network.http.response.GetDbVersionResponse;
import com.belbevio.muse.desktop.network.http.response.UDiskDisableConfigGetResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.origjoy.local.ktv.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * What the settings pages show and change: the box's own settings (kept in the prefs "settings";
 * the home banner choice in "banner": all banner keys under "local", those turned off under
 * "hidden"), and the settings the server keeps (at FeatureConfig's server address).
 */
public class SettingsViewModel extends AndroidViewModel {
    /** The server's settings calls. */
    public interface Api {
        /**
         * Through RxJava2CallAdapterFactory each call is an Observable that sends one request per
         * subscription, and a non-2xx answer arrives as an HttpException in onError.
         */
        @POST("api/v1/room/open")
        Observable<BaseResponse> openRoom(@Body Map<String, Object> body);

        @GET("api/v1/db/sync-info")
        Observable<DbSyncInfoResponse> getDbSyncInfo();

        @GET("api/v1/db/version")
        Observable<GetDbVersionResponse> getDbVersion();

        @GET("api/v1/config/song-remove")
        Observable<ConfigSongRemoveResponse> getSongRemoveConfig();

        @POST("api/v1/config/song-remove")
        Observable<BaseResponse> setSongRemoveConfig(@Body Map<String, Object> body);

        @GET("api/v1/disk/paths")
        Observable<DiskPathResponse> getDiskPaths();

        @GET("api/v1/udisk/disable-config")
        Observable<UDiskDisableConfigGetResponse> getUDiskDisableConfig();

        @POST("api/v1/udisk/disable-config")
        Observable<BaseResponse> setUDiskDisableConfig(@Body Map<String, Object> body);
    }

    /** A home banner and whether it is shown. */
    public static class Banner {
        public final String key;
        /**
         * Mutable, so a page can toggle it on the list from getBanners and hand the same list to
         * setBanners.
         */
        public boolean visible;

        public Banner(String key, boolean visible) {
            this.key = key;
            this.visible = visible;
        }
    }

    private final SharedPreferences prefs, bannerPrefs;
    private final CacheDatabase cacheDatabase;
    private final Gson gson = new Gson();
    private final Api api;
    private final MutableLiveData<Boolean> songRemoveAuto = new MutableLiveData<>();
    /**
     * Has no value until a fetchSongRemoveConfig answer reports OK; observers see nothing before
     * then.
     */
    private final MutableLiveData<Boolean> clearDownloadVisible = new MutableLiveData<>();
    /**
     * Has no value until loadVideoBroadcasts or one of the add, delete or reset methods publishes
     * a list.
     */
    private final MutableLiveData<List<VideoBroadcast>> videoBroadcasts = new MutableLiveData<>();
    /**
     * Replaced as a whole list, never edited in place, so a reader on another thread sees either
     * the old list or the new one.
     */
    private volatile List<String> diskPaths = Collections.emptyList();
    /**
     * Written in doOnNext on whatever thread delivers the server answer; volatile makes the new
     * values visible to the page's thread.
     */
    private volatile float songRemoveThreshold, diskUsage;

    public SettingsViewModel(@NonNull Application application, CacheDatabase cacheDatabase, FeatureConfig featureConfig) {
        super(application);
        prefs = application.getSharedPreferences("settings", Context.MODE_PRIVATE);
        bannerPrefs = application.getSharedPreferences("banner", Context.MODE_PRIVATE);
        this.cacheDatabase = cacheDatabase;
        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the URL ends in "/", and
        // Jackson converts both the request maps and the response classes.
        api = new Retrofit.Builder()
                .baseUrl(featureConfig.getServerUrl())
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
        // setValue here means the view model must be constructed on the main thread; the switch
        // starts from the stored choice, false if none.
        songRemoveAuto.setValue(prefs.getBoolean("song_remove_auto", false));
        // The default 0.9 means songs are removed once the disk is 90% full.
        songRemoveThreshold = prefs.getFloat("song_remove_threshold", 0.9f);
    }

    /**
     * Pairs alternating arguments into a map, so body("enable", true, "threshold", 0.9f) gives
     * {enable=true, threshold=0.9}. Keys must be Strings, a repeated key keeps its last value, and
     * an odd argument count throws on the final key.
     */
    private static Map<String, Object> body(Object... keyValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return body;
    }

    // ---- server ----

    public Observable<BaseResponse> openRoom(int status) {
        return api.openRoom(body("status", status));
    }

    public Observable<DbSyncInfoResponse> fetchDbSyncInfo() {
        return api.getDbSyncInfo();
    }

    public Observable<GetDbVersionResponse> fetchDbVersion() {
        return api.getDbVersion();
    }

    /** (songs synced, songs in the database). */
    public Observable<Pair<Integer, Integer>> fetchDbCount() {
        // Each answer becomes (synced, total); for example, 950 of 1000 songs synced gives (950,
        // 1000).
        return api.getDbSyncInfo().map(info -> new Pair<>(info.getSyncedCount(), info.getSongCount()));
    }

    /** Reads the song removal setting; its switch and the clear-download row follow it. */
    public Observable<ConfigSongRemoveResponse> fetchSongRemoveConfig() {
        // doOnNext runs before the subscriber gets the answer, so by then the getters return the
        // server values. postValue is used because the answer may arrive off the main thread. A
        // non-OK answer changes nothing, and none of these values are written to prefs.
        return api.getSongRemoveConfig().doOnNext(config -> {
            if (config.isOK()) {
                songRemoveThreshold = config.getThreshold();
                diskUsage = config.getDiskUsage();
                songRemoveAuto.postValue(config.isEnable());
                clearDownloadVisible.postValue(config.isClearDownload());
            }
        });
    }

    /** Sends the song removal switch and threshold as they are now. */
    public Observable<BaseResponse> updateSongRemoveConfig() {
        // A LiveData with no value counts as false, and the threshold sent is the one held in
        // memory, whether it came from prefs, the server or setSongRemoveThreshold.
        return api.setSongRemoveConfig(body("enable", Boolean.TRUE.equals(songRemoveAuto.getValue()),
                "threshold", songRemoveThreshold));
    }

    public Observable<DiskPathResponse> fetchDiskPaths() {
        return api.getDiskPaths().doOnNext(response -> {
            // A non-OK answer or a null list keeps the previous paths; copying means later changes
            // to the response's list do not reach diskPaths.
            if (response.isOK() && response.getPaths() != null) {
                diskPaths = new ArrayList<>(response.getPaths());
            }
        });
    }

    public Observable<UDiskDisableConfigGetResponse> fetchUDiskDisableConfig() {
        return api.getUDiskDisableConfig();
    }

    /** 1 shuts U-disks out, 0 lets them in; once the server took it, EventUDiskDisableSuccess is posted. */
    public Observable<BaseResponse> setUDiskDisableConfig(int disable) {
        return api.setUDiskDisableConfig(body("disable", disable)).doOnNext(response -> {
            if (response.isOK()) {
                // Posted only after an OK answer, on the thread that delivered it; EventBus
                // subscribers choose their own delivery thread.
                EventBus.getDefault().post(new EventUDiskDisableSuccess());
            }
        });
    }

    // ---- what the server told ----

    public List<String> getDiskPaths() {
        // Empty until fetchDiskPaths succeeds; callers get the stored list itself, not a copy.
        return diskPaths;
    }

    public LiveData<Boolean> getSongRemoveAuto() {
        return songRemoveAuto;
    }

    public void setSongRemoveAuto(boolean auto) {
        // Only saved and published locally; the server learns of it when updateSongRemoveConfig is
        // called.
        prefs.edit().putBoolean("song_remove_auto", auto).apply();
        songRemoveAuto.setValue(auto);
    }

    public LiveData<Boolean> getClearDownloadVisible() {
        return clearDownloadVisible;
    }

    /** The disk usage (0..1) above which songs are removed. */
    public float getSongRemoveThreshold() {
        return songRemoveThreshold;
    }

    public void setSongRemoveThreshold(float threshold) {
        // Kept in memory and prefs only; updateSongRemoveConfig sends it to the server.
        songRemoveThreshold = threshold;
        prefs.edit().putFloat("song_remove_threshold", threshold).apply();
    }

    /** The disk usage (0..1) the server reported last. */
    public float getDiskUsage() {
        return diskUsage;
    }

    // ---- the box ----

    /** The box's hard disk, else the first other mounted volume; null with none. */
    public MountedDevice getMountedDevice() {
        StorageManager storage = (StorageManager) getApplication().getSystemService(Context.STORAGE_SERVICE);
        MountedDevice found = null;
        // StorageVolume.getDirectory needs API level 30.
        for (StorageVolume volume : storage.getStorageVolumes()) {
            File dir = volume.getDirectory();
            // Skips the built-in primary storage, volumes without a directory and volumes that are
            // not mounted.
            if (volume.isPrimary() || dir == null || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                continue;
            }
            // The first non-removable volume wins at once. With primary storage, a USB stick and
            // an internal disk, the disk is returned; with primary storage and two sticks, the
            // first stick is returned.
            if (!volume.isRemovable()) {
                return new MountedDevice(dir.getName(), dir.getPath(), MountedDevice.Type.HARD_DISK);
            }
            if (found == null) {
                found = new MountedDevice(dir.getName(), dir.getPath(), MountedDevice.Type.USB);
            }
        }
        return found;
    }

    public String getDoubleScreenLabel() {
        // Reads the flag at call time, so the label follows any change made to FeatureFlags during
        // this run.
        return getApplication().getString(FeatureFlags.config.player.doubleScreen ? R.string.setting_on : R.string.setting_off);
    }

    /** The player type from now on (the player is made with it). */
    public void setPlayerType(PlayerType type) {
        // Changes the shared flag for the rest of this run and stores the name under player_type.
        FeatureFlags.config.player.defaultPlayerType = type.getName();
        prefs.edit().putString("player_type", type.getName()).apply();
    }

    /** 0 score (basic), 1 score (advanced), 2 no score. */
    public int getScoreMode() {
        // Returns 0 when no mode has been stored yet, which includes the state after
        // resetSettings.
        return prefs.getInt("score_mode", 0);
    }

    public void setScoreMode(int mode) {
        prefs.edit().putInt("score_mode", mode).apply();
    }

    public void setScoreEnabled(boolean enabled) {
        prefs.edit().putBoolean("score_enabled", enabled).apply();
    }

    public List<Banner> getBanners() {
        Set<String> hidden = bannerPrefs.getStringSet("hidden", Collections.<String>emptySet());
        // Copied into a new list because the set returned by SharedPreferences must not be
        // changed, then sorted so the order is stable; for example, {"promo", "ad"} shows as ad,
        // promo.
        List<String> keys = new ArrayList<>(bannerPrefs.getStringSet("local", Collections.<String>emptySet()));
        Collections.sort(keys);
        List<Banner> banners = new ArrayList<>();
        for (String key : keys) {
            banners.add(new Banner(key, !hidden.contains(key)));
        }
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        // A new set is built each time, because the set SharedPreferences returns must not be
        // modified and then stored again.
        Set<String> hidden = new HashSet<>();
        for (Banner banner : banners) {
            if (!banner.visible) {
                hidden.add(banner.key);
            }
        }
        // "hidden" is replaced as a whole, so a hidden key that is missing from the given list
        // becomes visible again; "local" is left untouched.
        bannerPrefs.edit().putStringSet("hidden", hidden).apply();
    }

    public boolean isAutoReboot() {
        return prefs.getBoolean("auto_reboot", false);
    }

    public void setAutoReboot(boolean autoReboot) {
        prefs.edit().putBoolean("auto_reboot", autoReboot).apply();
    }

    /** The crash handler's setting (RestartPolicy keeps it and its default). */
    public boolean isAutoRestartEnabled() {
        // Each call makes a new RestartPolicy, which reads and writes its own storage, not the
        // "settings" prefs.
        return new RestartPolicy(getApplication()).isAutoRestartEnabled();
    }

    public void setAutoRestartEnabled(boolean enabled) {
        new RestartPolicy(getApplication()).setAutoRestartEnabled(enabled);
    }

    public boolean isRestartAppEnabled() {
        return prefs.getBoolean("restart_app", false);
    }

    public void setRestartAppEnabled(boolean enabled) {
        prefs.edit().putBoolean("restart_app", enabled).apply();
    }

    /** Every setting of the box back to its default. */
    public void resetSettings() {
        // Clears every key in "settings", including EQ, light, rotation, broadcasts and table
        // broadcast, so their getters fall back to defaults; apply() empties the in-memory prefs
        // at once.
        prefs.edit().clear().apply();
        // Only the hidden set is dropped, so every banner in "local" shows again.
        bannerPrefs.edit().remove("hidden").apply();
        songRemoveAuto.setValue(false);
        // Matches the default read in the constructor; diskPaths, diskUsage and the server's own
        // settings are left as they are.
        songRemoveThreshold = 0.9f;
        // Publishes an empty list, because the stored broadcasts were just cleared from the
        // in-memory prefs.
        loadVideoBroadcasts();
    }

    public int getAiLightState() {
        return LightCodes.getInstance().getState();
    }

    public int getAiLightMode() {
        return LightCodes.getInstance().getMode();
    }

    public int getAiLightLevel() {
        return LightCodes.getInstance().getLevel();
    }

    public boolean isAiLightReady() {
        return LightCodes.getInstance().isReady();
    }

    public Boolean rebindAiLight() {
        return LightCodes.getInstance().rebind();
    }

    /** The room's IMAX box; "" for none. */
    public String getServerIp() {
        return cacheDatabase.getImaxServerIp();
    }

    public void setServerIp(String ip) {
        cacheDatabase.setImaxServerIp(ip);
        // Saves the address and also hands it to the IMAX commander, so new commands use it
        // without a restart.
        com.belbevio.muse.desktop.AppComponent.get().imaxFeature.get().getCommander().setServerIp(ip);
    }

    /** The number of atmosphere light classes set (4, 6, 8; 0 for none). */
    public int getLightType() {
        String json = prefs.getString("light_ctrl", null);
        if (json == null) {
            return 0;
        }
        // Counts the entries of the items array in the JSON that setLightCtrl wrote; six entries
        // give 6.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("items").size();
    }

    public void setLightCtrl(PlayCtrl ctrl) {
        prefs.edit().putString("light_ctrl", gson.toJson(ctrl)).apply();
    }

    public boolean isRotationSwitchEnabled() {
        return AppConfig.supportRotate;
    }

    public ScreenRotation getScreenRotation() {
        // With nothing stored, ROTATION_0_90 is used; a stored name that is not a ScreenRotation
        // constant makes valueOf throw IllegalArgumentException.
        return ScreenRotation.valueOf(prefs.getString("screen_rotation", ScreenRotation.ROTATION_0_90.name()));
    }

    public void setScreenRotation(ScreenRotation rotation) {
        prefs.edit().putString("screen_rotation", rotation.name()).apply();
    }

    public LiveData<List<VideoBroadcast>> getVideoBroadcasts() {
        return videoBroadcasts;
    }

    public void loadVideoBroadcasts() {
        // Re-reads the stored JSON each time and must run on the main thread because of setValue.
        videoBroadcasts.setValue(readVideoBroadcasts());
    }

    public void addVideoBroadcast(String name, String url) {
        List<VideoBroadcast> list = readVideoBroadcasts();
        // A random UUID gives each entry its own id, so deleting by id removes only that entry
        // even when names or URLs repeat.
        list.add(new VideoBroadcast(UUID.randomUUID().toString(), name, url));
        saveVideoBroadcasts(list);
    }

    public void deleteVideoBroadcast(String id) {
        List<VideoBroadcast> list = readVideoBroadcasts();
        // Keeps every entry whose id differs; an unknown id saves the list unchanged.
        List<VideoBroadcast> kept = new ArrayList<>();
        for (VideoBroadcast broadcast : list) {
            if (!broadcast.getId().equals(id)) {
                kept.add(broadcast);
            }
        }
        saveVideoBroadcasts(kept);
    }

    private List<VideoBroadcast> readVideoBroadcasts() {
        String json = prefs.getString("video_broadcasts", null);
        List<VideoBroadcast> list = json == null ? null
                : gson.fromJson(json, new TypeToken<List<VideoBroadcast>>() { }.getType());
        // With no stored JSON, or with JSON that parses to null, a new mutable list is returned so
        // callers can add to it.
        return list == null ? new ArrayList<>() : list;
    }

    private void saveVideoBroadcasts(List<VideoBroadcast> list) {
        prefs.edit().putString("video_broadcasts", gson.toJson(list)).apply();
        // The same list object is stored and published; setValue requires the main thread.
        videoBroadcasts.setValue(list);
    }

    public AudioEQSetting getAudioEqSetting() {
        String json = prefs.getString("audio_eq", null);
        // Without a stored setting, a new object is built from the default preset's boosts on
        // every call; nothing is saved until saveAudioEqSetting.
        return json != null ? gson.fromJson(json, AudioEQSetting.class)
                : new AudioEQSetting(AudioEqFeature.PRESET_DEFAULT, AudioEqFeature.getPresetBoosts(AudioEqFeature.PRESET_DEFAULT));
    }

    public void saveAudioEqSetting(AudioEQSetting setting) {
        prefs.edit().putString("audio_eq", gson.toJson(setting)).apply();
    }

    public TableBroadcastConfig getTableBroadcastConfig() {
        String json = prefs.getString("table_broadcast", null);
        // Defaults come from FeatureFlags at call time and are not saved until
        // saveTableBroadcastConfig.
        return json != null ? gson.fromJson(json, TableBroadcastConfig.class)
                : new TableBroadcastConfig(FeatureFlags.TableBroadcastFlags.enabled,
                FeatureFlags.TableBroadcastFlags.defaultOn, FeatureFlags.TableBroadcastFlags.threshold);
    }

    public void saveTableBroadcastConfig(TableBroadcastConfig config) {
        prefs.edit().putString("table_broadcast", gson.toJson(config)).apply();
    }

    /** Whether songs play by themselves when the queue is empty (off while the table broadcast is on). */
    public void setDefaultPlaybackEnabled(boolean enabled) {
        // Only stores the flag; this method does not check whether the table broadcast is on.
        prefs.edit().putBoolean("default_playback", enabled).apply();
    }
}
