package com.belbevio.muse.desktop.ui.tradition.main;

import com.belbevio.muse.desktop.feature.language.LanguageFeature;
import com.belbevio.muse.desktop.feature.market.MarketFeature;

/**
 * Hands a LanguageFeature and a MarketFeature to a TraditionMainFragment by writing each one
 * straight into the matching helper field. Each field is set by its own static method, so callers
 * must make both calls before the fragment uses either helper.
 */
public final class TraditionMainFragmentBinder {
    public static void injectFeatureOne(TraditionMainFragment thiz, LanguageFeature feature) {
        thiz.languageHelper = feature;
    }

    public static void injectFeatureTwo(TraditionMainFragment thiz, MarketFeature feature) {
        thiz.marketHelper = feature;
    }
}
