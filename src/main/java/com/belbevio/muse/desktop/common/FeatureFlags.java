/*
 * Process-wide switches read by the rest of the app: device and edition checks that return fixed
 * values, runtime toggles for the shadow, low-latency and bypass modes, and a shared Configuration
 * whose song, player and ai sections gate recording, scoring, comments, table broadcast, screen
 * layout and the AI engine. The SizeConfig classes derive their numbers from isCompatMode and
 * isShadowDisabled once, when each class is first initialized. setShadowEnabled therefore has to
 * run before any of them is touched for its value to count there, while methods such as
 * isLandscape read the toggle on every call.
 */
package com.belbevio.muse.desktop.common;

import android.os.Build;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.configuration.Configuration;

public class FeatureFlags {

    /**
     * Evaluated once at class initialization: a phone gives 5, otherwise a low-end brand gives
     * 180, else 20; with the fixed checks below both are false, so the value is 20.
     */
    public static int intervalSeconds = isPhoneDevice() ? 5 : isLowEndDevice() ? 180 : 20;
    public static Configuration defaultConfig = new Configuration();
    /**
     * config is the instance the check methods read on every call; defaultConfig is a separate
     * instance that none of the methods here use.
     */
    public static Configuration config = new Configuration();
    /** Where the box's own HTTP server listens (HttpServerManager hands it to HttpServerService). */
    public static com.belbevio.muse.desktop.network.httpserver.HttpServerConfig serverConfig = new com.belbevio.muse.desktop.network.httpserver.HttpServerConfig();
    public static long timestamp;
    public static int versionCode = 101;
    public static int magicCode = 48758;

    public static boolean enabled = true;

    private static boolean shadowEnabled;
    private static boolean lowLatency;
    private static boolean bypassed;

    public static boolean isLimitedDeviceOnly() {
        return isLimitedDevice();
    }

    /**
     * True only when config.song.record is set and ScoreFlags.isScoreDisabled returns true, which
     * that method does when scoring is configured on and ScoreFlags.enabled holds.
     */
    public static boolean isRecordingEnabled() {
        return config.song.record && ScoreFlags.isScoreDisabled();
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    public static boolean isAutoPlayBlocked() {
        return false;
    }

    public static boolean isLowLatency() {
        return lowLatency;
    }

    public static boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public static boolean isShadowDisabled() {
        return !shadowEnabled;
    }

    public static void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    public static void setLowLatency(boolean latency) {
        lowLatency = latency;
    }

    public static void setBypassed(boolean bypass) {
        bypassed = bypass;
    }

    public static boolean isBypassed() {
        return bypassed;
    }

    public static boolean isLowLatencyOrBypassed() {
        return lowLatency || bypassed;
    }

    public static boolean isFallbackEnabled() {
        return isFallbackActive();
    }

    /**
     * isModernDevice returns true, so as the checks stand this is always true, which fixes which
     * branch every SizeConfig class takes.
     */
    public static boolean isCompatMode() {
        return isModernDevice() || isLegacyDevice();
    }

    public static boolean isAutoModeAllowed() {
        return isChromeOs() || isAndroidTv();
    }

    public static boolean isLaunchPending() {
        return isFallbackEnabled() || isVivoDevice();
    }

    public static boolean isOg40Model() {
        // Comparing from the literal keeps a null Build.MODEL from throwing; both conditions must
        // hold, and isLimitedDevice currently returns false.
        return isLimitedDevice() && "og40p".equals(Build.MODEL);
    }

    /**
     * Any one of the six brand checks makes a device low-end; each of them currently returns
     * false.
     */
    public static boolean isLowEndDevice() {
        return isMeizuDevice() || isHuaweiDevice()
            || isOppoDevice() || isHonorDevice()
            || isVivoDevice() || isRealmeDevice();
    }

    public static boolean isVivoOrShadow() {
        return isVivoDevice() || isShadowEnabled();
    }

    public static boolean isCompatibleBrand() {
        return isVivoDevice() || isHuaweiDevice() || isOg40Model();
    }

    public static class PlaceholderFlags {
        public static boolean enabledDefault = true;
        public static boolean disabled;
    }

    public static class ScoreFlags {

        public static boolean enabled = true;

        public static boolean visible = true;
        public static boolean scoreUnlocked;

        public static boolean isScoreEnabled() {
            // Limited devices also need scoreUnlocked and the outer FeatureFlags.enabled, which is
            // named in full because ScoreFlags declares its own enabled.
            if (FeatureFlags.isLimitedDevice()) {
                return config.song.score && scoreUnlocked && FeatureFlags.enabled;
            }
            return config.song.score;
        }

        public static boolean isScoreDisabled() {
            if (FeatureFlags.isLimitedDevice()) {
                // Here enabled is ScoreFlags.enabled, so the result is true when scoring is on and
                // that flag is set, e.g. config.song.score true with enabled true gives true.
                return isScoreEnabled() && enabled;
            }
            return config.song.score && enabled;
        }
    }

    public static class TableBroadcastFlags {

        public static boolean defaultOn = true;

        /**
         * Defaults to false, so isTableBroadcastEnabled stays false until this is set, whatever
         * config.song.tableBroadcast says.
         */
        public static boolean enabled;
        public static int threshold = 80;

        public static boolean isTableBroadcastEnabled() {
            return config.song.tableBroadcast && enabled;
        }
    }

    public static class CommentFlags {

        public static boolean enabled = true;

        public static boolean isCommentEnabled() {
            return config.song.comment && enabled;
        }
    }

    public static class ProviderFlags {
        public static String providerName = "";
    }

    public static class MiscFlags {
        public static boolean pending;
    }

    /**
     * Each nested class computes primary and secondary once, on first use, and tertiary as their
     * product, which only works because static fields initialize in textual order. With
     * isCompatMode true and shadow off: DefaultSizes 6×1=6, TinySizes 7×1=7, ScaleSizes 2×4=8,
     * CompactSizes 3×4=12, MixedSizes 3×3=9, HighSizes 7×1=7.
     */
    public static class SizeConfig {
        public static int baseSize = 4;

        public static class DefaultSizes {
            public static int primary = isCompatMode() || isShadowDisabled() ? 6 : 10;
            public static int secondary = 1;
            public static int tertiary = primary * secondary;
        }

        public static class MarginSizes {
            /**
             * Shadow on gives 6×2=12 here, shadow off 5×2=10; InsetSizes and PaddingSizes follow
             * the same rule.
             */
            public static int primary = isShadowDisabled() ? 5 : 6;
            public static int secondary = 2;
            public static int tertiary = primary * secondary;
        }

        public static class TinySizes {
            public static int primary = isCompatMode() ? 7 : isShadowDisabled() ? 5 : 6;
            public static int secondary = !isShadowDisabled() ? 2 : 1;
            public static int tertiary = primary * secondary;
        }

        public static class ShortSizes {
            public static int primary = 1;
            public static int secondary = isCompatMode() ? 4 : isShadowDisabled() ? 6 : 5;
            public static int tertiary = primary * secondary;
        }

        public static class ScaleSizes {
            public static int primary = isShadowDisabled() ? 2 : 3;
            public static int secondary = isCompatMode() || !isShadowDisabled() ? 4 : 5;
            public static int tertiary = primary * secondary;
        }

        public static class CompactSizes {
            public static int primary = isCompatMode() ? 3 : isShadowDisabled() ? 2 : 4;
            public static int secondary = isCompatMode() || !isShadowDisabled() ? 4 : 7;
            public static int tertiary = primary * secondary;
        }

        public static class OffsetSizes {
            public static int primary = isCompatMode() ? 4 : isShadowDisabled() ? 3 : 5;
            public static int secondary = 2;
            public static int tertiary = primary * secondary;
        }

        public static class InsetSizes {
            public static int primary = isShadowDisabled() ? 5 : 6;
            public static int secondary = 2;
            public static int tertiary = primary * secondary;
        }

        public static class WideSizes {
            public static int primary = isShadowDisabled() ? 5 : 7;
            public static int secondary = 2;
            public static int tertiary = primary * secondary;
        }

        public static class PaddingSizes {
            public static int primary = isShadowDisabled() ? 5 : 6;
            public static int secondary = 2;
            public static int tertiary = primary * secondary;
        }

        public static class MixedSizes {
            /**
             * Outside compat mode, shadow off gives 4×1=4 and shadow on gives 2×4=8; in compat
             * mode, off gives 3×3=9 and on gives 2×4=8.
             */
            public static int primary = isCompatMode()
                ? (isShadowDisabled() ? 3 : 2)
                : (isShadowDisabled() ? 4 : 2);
            public static int secondary = isCompatMode()
                ? (isShadowDisabled() ? 3 : 4)
                : (isShadowDisabled() ? 1 : 4);
            public static int tertiary = primary * secondary;
        }

        public static class HighSizes {
            public static int primary = isCompatMode()
                ? 7
                : isShadowDisabled() ? 6 : 10;
            public static int secondary = 1;
            public static int tertiary = primary * secondary;
        }
    }

    public static class AiEngineConfig {
        public static String engineName = "";
        /**
         * engineMode 0 is automatic, 1 makes only isMiAi true, 2 makes only isIFlyAi true, and any
         * other value makes both false.
         */
        public static int engineMode;

        // mode 0 defers to the engine name, then to the configuration
        public static boolean isMiAi() {
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to
            // config.ai.miAi; a name such as "MI" matches case-insensitively.
            if (engineMode == 0) {
                return !TextUtils.isEmpty(engineName)
                    ? "mi".equalsIgnoreCase(engineName)
                    : config.ai.miAi;
            }
            return engineMode == 1;
        }

        public static boolean isIFlyAi() {
            if (engineMode == 0) {
                // With engineName "XF_MI" this returns true while isMiAi returns false, since only
                // the name "mi" counts there.
                return !TextUtils.isEmpty(engineName)
                    ? "xf".equalsIgnoreCase(engineName) || "xf_mi".equalsIgnoreCase(engineName)
                    : config.ai.iFly;
            }
            return engineMode == 2;
        }
    }

    /**
     * Fixed answers: of these checks only isModernDevice and isAndroidTv return true, so
     * isCompatMode, isAutoModeAllowed and isTvBox are true and each brand check is false.
     */
    private static boolean isFallbackActive() { return false; }
    public static boolean isModernDevice() { return true; }
    public static boolean isLegacyDevice() { return false; }
    public static boolean isTabletDevice() { return false; }
    public static boolean isWatchDevice() { return false; }
    public static boolean isFoldDevice() { return false; }
    public static boolean isTvDevice() { return false; }
    public static boolean isCarDevice() { return false; }
    public static boolean isMeizuDevice() { return false; }
    public static boolean isPhoneDevice() { return false; }
    public static boolean isTabletLayout() { return false; }
    public static boolean isHuaweiDevice() { return false; }
    public static boolean isOppoDevice() { return false; }
    public static boolean isVivoDevice() { return false; }
    public static boolean isSamsungDevice() { return false; }
    public static boolean isHonorDevice() { return false; }
    public static boolean isLimitedDevice() { return false; }
    public static boolean isRealmeDevice() { return false; }
    public static boolean isChromeOs() { return false; }
    public static boolean isAndroidTv() { return true; }

    /**
     * The edition of this build: the OTT box app, landscape unless the rotated (shadow) layout is
     * on, one screen unless the configuration has a double screen.
     */
    public static boolean isOtt() { return true; }
    public static boolean isTvBox() { return isAndroidTv(); }
    /**
     * Read on every call, so unlike the SizeConfig values it follows later setShadowEnabled calls.
     */
    public static boolean isLandscape() { return !isShadowEnabled(); }
    /**
     * Reads config.player.doubleScreen on each call, so reassigning config changes the answer.
     */
    public static boolean isSingleScreen() { return !config.player.doubleScreen; }
    public static boolean isServiceDisabled() { return false; }
    public static boolean isThunderBox() { return false; }
    public static boolean isTouchScreen() { return false; }
    public static boolean isOnlineReport() { return false; }
    public static boolean isLocalServer() { return false; }
    public static boolean isMiniKtv() { return false; }
    public static boolean needSystemRefresh() { return false; }
    public static boolean isKiosk() { return false; }
    public static boolean isScoreDevice() { return false; }
    public static boolean isCloudBannerOnly() { return false; }
    public static boolean isDiscoEdition() { return false; }
    public static boolean isKtvEdition() { return false; }
    public static boolean showDeviceLabel() { return false; }
}
