package com.belbevio.muse.common;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Process-wide settings: filled by MainActivity while it applies the configuration, read across
 * the app.
 */
public final class AppConfig {
    public static int deviceFlag;
    public static boolean useNas;
    public static boolean useLan;
    public static boolean lanServer;
    public static boolean showBattery;
    public static boolean supportLt;
    public static boolean onlineReport;
    public static boolean thunderDevice;
    public static String deviceSerial = "";
    public static String localServerVersion = "";
    public static String localServerAddress = "";
    public static boolean userMvEnabled;
    public static boolean limitedAudio;
    public static int miniKtvMode;
    public static boolean supportRotate;
    public static boolean showQuickRotate;
    public static int languageFlag;
    public static boolean systemApp;
    public static boolean noVideoWindow;
    public static boolean keyPressed;
    /** Operation records (OpReporter) are kept and reported; on unless switched off. */
    public static boolean opReportEnabled = true;
    /** The skin in use, noted with click records. */
    public static int skinType;
    public static String skinName = "";
    /** Device type and app key handed to the player SDK at its start-up; set by the box setup. */
    public static String DEVICE_TYPE = "";
    public static String APP_KEY = "";
    /** The box plays from its local store only (no cloud). */
    public static boolean offlineMode;
    /** Room open / close requests (HTTP server) are taken only with a timestamp within a day. */
    public static boolean strictMode;
    public static boolean checkRoomTimestamp;
    /** The TV status overlay shows no mute / volume status. */
    public static boolean hideSoundStatus;

    /** The device's own name, shown on the device info rows of the settings. */
    public static String deviceLabel = "";
    /** A TV box worked by a remote (focus and keys), not by touch. */
    public static boolean isTvMode;
    /** 0: the landscape layout; 1: the turned one (set by the screen rotation setting). */
    public static int rotationMode;
    /** The settings rows show no tips. */
    public static boolean hideTips;
    /** The colours of the skin in use. */
    public static final Theme theme = new Theme();

    public static final class Theme {
        public final Colors colors = new Colors();
    }

    public static final class Colors {
        private int colorAccent;

        /** The accent colour (switches, marks); 0 while the skin names none. */
        public int getColorAccent() {
            return colorAccent;
        }

        public void setColorAccent(int color) {
            colorAccent = color;
        }
    }

    private static boolean lowEnd;

    private AppConfig() {
    }

    /** Reads what the device tells about itself once, at application start. */
    public static void init(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        lowEnd = am != null && am.isLowRamDevice();
    }

    /** Neither a NAS nor a LAN music server: the box runs its own. */
    public static boolean isStandalone() {
        return !useNas && !useLan;
    }

    public static boolean isLowEnd() {
        return lowEnd;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    /** The song-text language flag the configuration set (languageFlag). */
    public static int getLanguage() {
        return languageFlag;
    }
}
