package com.belbevio.muse.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 checks of files. */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The file's MD5 in lower-case hex; null when it can't be read. */
    public static String md5(String path) {
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The file's MD5 is the expected one (any case). */
    public static boolean verify(String path, String md5) {
        String actual = md5(path);
        return actual != null && md5 != null && actual.equalsIgnoreCase(md5.trim());
    }
}
