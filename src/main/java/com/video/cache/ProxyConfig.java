package com.video.cache;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where the proxy keeps its cache files and how it serves requests.
 */
public class ProxyConfig {
    public static class Settings {
        /**
         * Partial requests for at most this many remaining bytes go straight to the source; 0
         * turns the limit off.
         */
        public long directSizeLimit;
    }

    public final File cacheRoot;
    public final Settings settings;

    public ProxyConfig(File cacheRoot, Settings settings) {
        this.cacheRoot = cacheRoot;
        this.settings = settings;
    }

    /**
     * The cache file of a url: the MD5 of the url, keeping the url's extension.
     */
    public File cacheFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1).replaceFirst("[?#].*$", "");
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 || name.length() - dot > 5 ? "" : name.substring(dot);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)) + extension);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
