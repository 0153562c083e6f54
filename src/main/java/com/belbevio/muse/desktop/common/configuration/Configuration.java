/*
 * Holds the app's feature switches as plain public fields, grouped into nested static classes that
 * mirror nested JSON objects. Callers read a flag by chaining through the groups, e.g.
 * configuration.ui.skin.skinCenter, with no getters in between. Nothing here validates or copies
 * values; whatever fills the object decides them.
 */
package com.belbevio.muse.desktop.common.configuration;

/**
 * The app's configuration, read from assets/configuration.json (ConfigurationFeature). The field
 * names are the JSON keys; every group exists from the start, so flags can be read before the file
 * is loaded.
 */
public class Configuration {
    /**
     * Top-level flags sit directly on the root object. Like every boolean here, they stay false
     * until something assigns them, so an unset flag reads as off.
     */
    public boolean isDesktop;
    public boolean isMultiApp;
    public boolean needMade;
    public boolean paySing;
    public boolean supportNas;
    public boolean supportLan;
    public boolean isThunderDevice;
    public Auth auth = new Auth();
    public License license = new License();
    public Ui ui = new Ui();
    public Player player = new Player();
    public QrCode qrCode = new QrCode();
    public Ai ai = new Ai();
    public Thunder thunder = new Thunder();
    public Audio audio = new Audio();
    public Song song = new Song();
    public Language language = new Language();
    public Network network = new Network();

    public static class Auth {
        public boolean checkSerialNo;
    }

    public static class License {
        public boolean supportGiftCode;
    }

    public static class Ui {
        public boolean maxScreenBright;
        public boolean showBattery;
        public boolean showBootLogoSetting;
        public boolean wordLimit;
        public boolean navigationBar;
        public boolean statusBar;
        public boolean logo;
        public boolean homepageExit;
        public boolean homepageSetting;
        public boolean testMode;
        public boolean lightCtrl;
        public boolean tvStatusClickable;
        /** 1 or 2: the rotation modes offered. */
        public int screenRotation;
        /**
         * Skin is nested one level deeper than the other groups and is likewise created up front,
         * so ui.skin is usable as soon as ui is.
         */
        public Skin skin = new Skin();
    }

    public static class Skin {
        public boolean skinCenter;
    }

    public static class Player {
        /** A PlayerType name, e.g. "MediaPlayer". */
        public String defaultPlayerType = "";
        public boolean changePlayerType;
        public boolean doubleScreen;
        public boolean screenAdjust;
        public boolean playWhileDownload;
        public boolean supportPitch;
        public boolean showAudioSyncSetting;
        public boolean audioSync;
    }

    public static class QrCode {
        public boolean show;
    }

    public static class Ai {
        public boolean miAi;
        public boolean iFly;
        public boolean homepageButton;
    }

    public static class Thunder {
        public boolean isH265;
        public int downloadResolution;
        public boolean tsService;
    }

    public static class Audio {
        /**
         * Starts as an empty string rather than null, as does Player.defaultPlayerType, so string
         * calls on it need no null check.
         */
        public String ctrlMode = "";
        public boolean EQ;
        public boolean audioSettingsButton;
    }

    /**
     * Inside this file, Song means this nested group, not the media class of the same name.
     */
    public static class Song {
        public boolean record;
        public boolean score;
        public boolean tableBroadcast;
        public boolean comment;
    }

    public static class Language {
        public boolean homepageButton;
    }

    public static class Network {
        public boolean statusIconSysWifi;
    }
}
