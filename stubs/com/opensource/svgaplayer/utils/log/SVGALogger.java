// Stand-in for SVGAPlayer-Android's SVGALogger (JitPack only): the log switch.
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {
    public static final SVGALogger INSTANCE = new SVGALogger();
    private boolean logEnabled;

    public SVGALogger setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
