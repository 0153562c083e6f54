package com.belbevio.muse.desktop.ui.tradition.main;

import com.belbevio.muse.desktop.feature.language.LanguageHelper;
import com.belbevio.muse.desktop.feature.market.MarketHelper;

public final class TraditionMainFragmentBinder {
    /**
     * Writes the fragment field directly. A null helper is stored as null.
     */
    public static void injectFeatureOne(TraditionMainFragment thiz, LanguageHelper feature) {
        thiz.languageHelper = feature;
    }

    public static void injectFeatureTwo(TraditionMainFragment thiz, MarketHelper feature) {
        thiz.marketHelper = feature;
    }
}
