/*
 * Keeps the app's cached values in the SharedPreferences file "cache_database". Plain flags and
 * times are stored directly. Objects such as the system config, the store and the language are
 * stored as Gson JSON strings through put and get. Each getter supplies a default when the key is
 * missing, so readers do not need to handle a first run, except getStore, which can return null.
 * Writes use apply, so a new value can be read back at once while it is saved to disk in the
 * background.
 */
package com.belbevio.muse.desktop.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.SysConfig;
import com.google.gson.Gson;

/** What the app keeps between runs: settings, the server's last answers, start-up flags. */
public class CacheDatabase {
    /**
     * Key names in the preferences file. Changing one orphans any value already saved under the
     * old key.
     */
    private static final String LAUNCH_FLAG = "launch_flag", SAVED_TIME = "saved_time",
            SYS_CONFIG = "sys_config", STORE = "store", PLAY_WHILE_DOWNLOAD = "play_while_download",
            SHOW_QR_CODE = "show_qr_code", MI_AI = "mi_ai", MULTI_APP_PENDING = "multi_app_pending",
            LANGUAGE = "language";
    /** The language used until the user picks one. */
    public static final LanguageItem DEFAULT_LANGUAGE = new LanguageItem("zh_CN", "简体中文");

    /**
     * Keeps the values, together with the literal keys below that have no constant.
     */
    private final SharedPreferences prefs;
    private final Gson gson;

    /**
     * The Gson instance must be able to serialize SysConfig, Store and LanguageItem the same way
     * on every run, or get cannot parse values saved earlier.
     */
    public CacheDatabase(Context context, Gson gson) {
        this.prefs = context.getSharedPreferences("cache_database", Context.MODE_PRIVATE);
        this.gson = gson;
    }

    /** When the HTTP server last reported "SDK complete" (HttpServerManager). */
    public void setSdkCompleteTime(long time) {
        prefs.edit().putLong("sdk_complete_time", time).apply();
    }

    public void setLaunchFlag(int flag) {
        prefs.edit().putInt(LAUNCH_FLAG, flag).apply();
    }

    public int getLaunchFlag() {
        // 0 when no flag has been saved yet.
        return prefs.getInt(LAUNCH_FLAG, 0);
    }

    public void setSavedTime(long time) {
        prefs.edit().putLong(SAVED_TIME, time).apply();
    }

    /** The last wall-clock time saved, or 0. */
    public long getSavedTime() {
        return prefs.getLong(SAVED_TIME, 0L);
    }

    public void setSysConfig(SysConfig config) {
        put(SYS_CONFIG, config);
    }

    /** Never null: defaults until the server has sent one. */
    public SysConfig getSysConfig() {
        SysConfig config = get(SYS_CONFIG, SysConfig.class);
        // The default object is built on each call and not saved, so changes made to it are lost.
        return config != null ? config : new SysConfig();
    }

    public void setStore(Store store) {
        put(STORE, store);
    }

    /** Null until the server has sent the venue's settings. */
    public Store getStore() {
        return get(STORE, Store.class);
    }

    public boolean isPlayWhileDownload() {
        // Defaults to true, like the QR-code flag below; the other two flags default to false.
        return prefs.getBoolean(PLAY_WHILE_DOWNLOAD, true);
    }

    public boolean isShowQrCode() {
        return prefs.getBoolean(SHOW_QR_CODE, true);
    }

    public boolean isMiAi() {
        return prefs.getBoolean(MI_AI, false);
    }

    public boolean isMultiAppPending() {
        return prefs.getBoolean(MULTI_APP_PENDING, false);
    }

    public void setLanguage(LanguageItem language) {
        put(LANGUAGE, language);
    }

    public LanguageItem getLanguage() {
        LanguageItem language = get(LANGUAGE, LanguageItem.class);
        // Falls back to DEFAULT_LANGUAGE until setLanguage has stored one.
        return language != null ? language : DEFAULT_LANGUAGE;
    }

    /** Address of the room's IMAX/HHC box (settings); "" for none. */
    public String getImaxServerIp() {
        return prefs.getString("imax_server_ip", "");
    }

    public void setImaxServerIp(String ip) {
        prefs.edit().putString("imax_server_ip", ip).apply();
    }

    private void put(String key, Object value) {
        // A null value is stored with putString(key, null), which SharedPreferences treats as
        // removing the key, so the matching getter returns its default again.
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T get(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // A missing key gives null. Text that is not valid JSON for the type makes Gson throw
        // instead.
        return json == null ? null : gson.fromJson(json, type);
    }
}
