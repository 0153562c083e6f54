// Stand-in for the vendor player SDK (JNI, not served by a registry): the SDK settings, kept as
// given.
package com.pelmezo.ktv.player.mediaplayer.config;

public class Config {
    private static final Config SDK_CONFIG = new Config();
    private String deviceType;
    private int logLevel;
    private int[] httpTimeout = new int[3];

    public static Config getSdkConfig() {
        return SDK_CONFIG;
    }

    public Config setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public Config setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Config setHttpTimeout(int connect, int read, int write) {
        this.httpTimeout = new int[]{connect, read, write};
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int[] getHttpTimeout() {
        return httpTimeout;
    }
}
