package com.belbevio.muse.common.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;

/** What the box reports about its system build. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The ROM's name (its build display id). */
    public static String getRomName() {
        return Build.DISPLAY;
    }

    /** The ROM's build number, e.g. "10005". */
    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    /** The digits of a version string as a number; 0 when it holds none. */
    public static int parseVersion(String version) {
        if (version == null) {
            return 0;
        }
        String digits = version.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the local server backs its song database up: <external storage>/muse/mls. */
    public static String getDefaultDbBackupPath() {
        return new File(Environment.getExternalStorageDirectory(), "muse/mls").getPath();
    }

    /** Where a box without system prefab files keeps its prefab song database: the backup folder. */
    public static String getSystemDbDir() {
        return getDefaultDbBackupPath();
    }

    public static String getDefaultSongPath() {
        return new File(Environment.getExternalStorageDirectory(), "muse/song").getPath();
    }

    public static String getDefaultPubPlayPath() {
        return new File(Environment.getExternalStorageDirectory(), "muse/pubplay").getPath();
    }
}
