/*
 * Copies a song database into __common/db/muse.db under the local server root. loadPreloadedDb
 * copies the first versioned asset in db and overwrites any existing muse.db. loadBackupDb copies
 * the highest-versioned backup, but only when muse.db does not exist yet. Both derive a version
 * from a file's name through versionOf and tell the listener the chosen name before copying, so
 * the listener also hears names whose copy fails.
 */
package com.belbevio.muse.desktop.feature.musedb;

import android.content.Context;

import com.belbevio.muse.common.utils.DeviceInfo;
import com.belbevio.muse.localserver.LocalServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import timber.log.Timber;

/**
 * Releases a song database into the local server's folder as muse.db: the one shipped in the
 * apk's assets ("db/muse.<version>...") or the newest backup ("muse.<version>..." in the backup
 * folder). The listener hears each file name as it is released.
 */
public class DbLoader {
    private static final String ASSET_DIR = "db";

    public interface DbLoadListener {
        void onProgress(String fileName);
    }

    /**
     * The version in the shipped database's name; 0 when the apk ships none.
     */
    public static int getPreloadedDbVersion(Context context) {
        String name = findPreloadedDb(context);
        return name == null ? 0 : versionOf(name);
    }

    public static void loadPreloadedDb(Context context, DbLoadListener listener) {
        String name = findPreloadedDb(context);
        if (name == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name)) {
            listener.onProgress(name);
            Files.copy(in, museDbFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Timber.e(e, "DbLoader loadPreloadedDb %s", name);
        }
    }

    public static void loadBackupDb(Context context, DbLoadListener listener) {
        // listFiles returns null when the folder is missing or unreadable; that case is treated as
        // an empty folder.
        File[] backups = new File(DeviceInfo.getDefaultDbBackupPath(), "__common/backup/sqlite").listFiles();
        File newest = null;
        for (File backup : backups == null ? new File[0] : backups) {
            // Uses a strict comparison, so equal versions keep the first one found and version-0
            // names are never chosen. Given muse.240101.db and muse.240315.db, the 240315 file
            // wins.
            if (versionOf(backup.getName()) > (newest == null ? 0 : versionOf(newest.getName()))) {
                newest = backup;
            }
        }
        // Never replaces an existing muse.db. Files.copy without options would also throw
        // FileAlreadyExistsException, an IOException.
        if (newest == null || museDbFile().exists()) {
            return;
        }
        try {
            listener.onProgress(newest.getName());
            Files.copy(newest.toPath(), museDbFile().toPath());
        } catch (IOException e) {
            Timber.e(e, "DbLoader loadBackupDb %s", newest);
        }
    }

    private static String findPreloadedDb(Context context) {
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            for (String name : names == null ? new String[0] : names) {
                // Returns the first versioned name in listing order, not the highest version.
                if (versionOf(name) > 0) {
                    return name;
                }
            }
        } catch (IOException e) {
            Timber.e(e, "DbLoader assets");
        }
        return null;
    }

    /**
     * 240101 for "muse.240101.db"; 0 for any other name.
     */
    private static int versionOf(String name) {
        // "muse.240101.db" splits into muse, 240101 and db, and parses to 240101. "muse.db" fails
        // to parse "db" and gives 0, and "muse" alone has one part and also gives 0. "muse.-5.db"
        // gives -5, which both callers skip because it is not above 0.
        String[] parts = name.split("\\.");
        try {
            return parts.length > 1 && "muse".equals(parts[0]) ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static File museDbFile() {
        File dir = new File(LocalServer.getRootPath(), "__common/db");
        // Runs on every call; its result is not checked, and a missing folder shows up later as an
        // IOException from the copy.
        dir.mkdirs();
        return new File(dir, "muse.db");
    }
}
