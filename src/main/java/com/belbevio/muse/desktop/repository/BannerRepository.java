package com.belbevio.muse.desktop.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbevio.muse.desktop.db.entity.SkinBanner;
import com.belbevio.muse.desktop.network.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The home banners (a field of the home pager that OttHomePagerInjector fills): the cloud banners
 * last fetched (kept in prefs "banner"), and which of the template's own banners show (all but
 * those the user hid).
 */
public class BannerRepository {
    private static final String KEY_SKIN_BANNERS = "skin_banners";
    // the keys the settings' banner choice (SettingsViewModel.getBanners/setBanners) reads and writes
    private static final String KEY_LOCAL = "local", KEY_HIDDEN_LOCAL = "hidden";

    private final SharedPreferences prefs;
    private final ApiClient apiClient;
    private final Gson gson = new Gson();
    private List<String> localKeys = new ArrayList<>();

    public BannerRepository(Context context, ApiClient apiClient) {
        prefs = context.getApplicationContext().getSharedPreferences("banner", Context.MODE_PRIVATE);
        this.apiClient = apiClient;
    }

    /** The keys of the template's own banners, in their order. */
    public void setLocalBannerKeys(List<String> keys) {
        localKeys = new ArrayList<>(keys);
        prefs.edit().putStringSet(KEY_LOCAL, new HashSet<>(keys)).apply();
    }

    /** The template's banners that show: those not hidden by the user. */
    public List<String> getVisibleLocalBannerKeys() {
        Set<String> hidden = prefs.getStringSet(KEY_HIDDEN_LOCAL, Collections.<String>emptySet());
        List<String> visible = new ArrayList<>();
        for (String key : localKeys) {
            if (!hidden.contains(key)) {
                visible.add(key);
            }
        }
        return visible;
    }

    /** Hides these of the template's banners (the others show). */
    public void setHiddenLocalBannerKeys(List<String> keys) {
        prefs.edit().putStringSet(KEY_HIDDEN_LOCAL, new HashSet<>(keys)).apply();
    }

    /** The cloud banners last fetched; null before the first fetch. */
    public List<SkinBanner> getSkinBanners() {
        String json = prefs.getString(KEY_SKIN_BANNERS, null);
        return json == null ? null : gson.<List<SkinBanner>>fromJson(json, new TypeToken<List<SkinBanner>>() {
        }.getType());
    }

    /** Asks the cloud for the banners of the group and tag; a good answer is kept as the new list. */
    public Observable<List<SkinBanner>> fetchSkinBanners(String group, String tag) {
        return apiClient.getSkinBanners(group, tag).map(response -> {
            if (!response.isOK()) {
                throw new IllegalStateException("skin banners: errcode " + response.getErrcode());
            }
            List<SkinBanner> list = response.getList() == null ? new ArrayList<>() : response.getList();
            prefs.edit().putString(KEY_SKIN_BANNERS, gson.toJson(list)).apply();
            return list;
        });
    }
}
