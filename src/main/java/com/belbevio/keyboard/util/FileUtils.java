package com.belbevio.keyboard.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public class FileUtils {

    /**
     * Copies an asset to the given file path; false when the asset is missing or the copy fails.
     */
    public static boolean copyAsset(AssetManager assets, String assetName, String toPath) {
        try (InputStream in = assets.open(assetName); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Timber.e(e, "copyAsset %s error.", assetName);
            return false;
        }
    }

    /**
     * Deletes a file, or a directory with everything under it.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }
}
