/*
 * Unpacks a zip archive onto disk: entries are read in order from one stream, and each is checked
 * to resolve inside the target directory before its folder or file is written.
 */
package com.belbevio.keyboard.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts every entry of the zip file into dir, creating the directories it needs.
     */
    public static void unzip(String zipPath, String dir) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buf = new byte[8192];
            String base = new File(dir).getCanonicalPath();
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String path = out.getCanonicalPath();
                // Canonical paths resolve "..": with dir /d, entry "../x" becomes /x and throws,
                // leaving entries written earlier in place.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new SecurityException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // Each read stops at the end of the current entry, so a file gets only its own
                    // bytes.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
