package com.pelmezo.android.stb.util.string;

public class StringUtil {

    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The last path segment of the URL, without query or fragment; "" when the path ends in '/'.
     */
    public static String getUrlFileName(String url) {
        if (isNull(url)) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
