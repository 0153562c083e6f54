package com.belbevio.muse.common.utils;

import android.content.res.AssetManager;

import com.belbevio.muse.desktop.common.setup.DesktopSetup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Lays out directories on storage from the app's assets. */
public final class PathUtils {
    private PathUtils() {
    }

    /** The path of a URL with its %-escapes decoded, e.g. "/a%20b.mp4" gives "/a b.mp4". */
    public static String decodePath(String encodedPath) {
        return encodedPath == null ? "" : android.net.Uri.decode(encodedPath);
    }

    /**
     * Copies the asset (a file, or a folder with everything in it) to dest. Returns false when the
     * asset is missing or a copy fails.
     */
    public static boolean create(String asset, String dest) {
        AssetManager assets = DesktopSetup.getApplication().getAssets();
        try {
            String[] children = assets.list(asset);
            if (children != null && children.length > 0) {
                boolean ok = new File(dest).mkdirs() || new File(dest).isDirectory();
                for (String child : children) {
                    ok &= create(asset + "/" + child, dest + "/" + child);
                }
                return ok;
            }
            try (InputStream in = assets.open(asset)) {
                FileUtils.copy(in, new File(dest));
            }
            return true;
        } catch (IOException e) {
            timber.log.Timber.e("PathUtils.create %s: %s", asset, e);
            return false;
        }
    }
}
