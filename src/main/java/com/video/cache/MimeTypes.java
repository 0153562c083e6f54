package com.video.cache;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeTypes {
    /**
     * The mime type of the url's file extension; null when it has none or it is unknown.
     */
    public static String fromUrl(String url) {
        String path = url.replaceFirst("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
