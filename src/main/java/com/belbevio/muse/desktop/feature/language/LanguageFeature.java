package com.belbevio.muse.desktop.feature.language;

import com.belbevio.muse.desktop.common.bean.LanguageItem;
import com.belbevio.muse.desktop.db.CacheDatabase;

import java.util.Arrays;
import java.util.List;

/** The UI languages the box offers and the one chosen (kept in the cache database). */
public class LanguageFeature {
    private final CacheDatabase database;

    public LanguageFeature(CacheDatabase database) {
        this.database = database;
    }

    public List<LanguageItem> getLanguages() {
        return Arrays.asList(CacheDatabase.DEFAULT_LANGUAGE, new LanguageItem("zh_TW", "繁體中文"));
    }

    public LanguageItem getCurrentLanguage() {
        return database.getLanguage();
    }

    /** Takes effect on the next start. */
    public void setLanguage(LanguageItem item) {
        database.setLanguage(item);
    }
}
