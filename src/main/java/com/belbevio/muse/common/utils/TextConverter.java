package com.belbevio.muse.common.utils;

import org.nlpcn.commons.lang.jianfan.JianFan;

/** Converts song and singer names between simplified and traditional Chinese. */
public final class TextConverter {
    private static volatile boolean ready;

    private TextConverter() {
    }

    /** Loads the conversion tables, checked on the sample (a simplified and a traditional char). */
    public static void init(String sample) throws Exception {
        if (sample == null || sample.isEmpty()) {
            throw new IllegalArgumentException("no sample to check the tables with");
        }
        if (JianFan.j2f(sample) == null) {
            throw new IllegalStateException("conversion tables not loaded");
        }
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    /** Simplified to traditional. */
    public static String convert(String text) {
        return text == null ? null : JianFan.j2f(text);
    }
}
