// Stand-in for Tencent Bugly's CrashReport: the served artifact uploads to Bugly's cloud backend
// as soon as it starts. This keeps the settings the app gives it (app id, channel, device and user
// id) and sends nothing; crashes are reported through ACRA (AcraReporter).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;
    private static UserStrategy strategy;
    private static boolean developmentDevice;
    private static String userId;

    public static class UserStrategy {
        private final Context context;
        private String appChannel;
        private String deviceId;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public UserStrategy setAppChannel(String channel) {
            appChannel = channel;
            return this;
        }

        public UserStrategy setDeviceID(String id) {
            deviceId = id;
            return this;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public String getDeviceID() {
            return deviceId;
        }
    }

    public static synchronized void initCrashReport(Context context, String id, boolean debug, UserStrategy s) {
        appId = id;
        strategy = s;
    }

    public static synchronized void setIsDevelopmentDevice(Context context, boolean value) {
        developmentDevice = value;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getAppID() {
        return appId;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    public static synchronized UserStrategy getStrategy() {
        return strategy;
    }
}
