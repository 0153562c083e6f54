// Stand-in for the vendor TV-layer library's image loader (the library is not served by a
// registry): decodes a file:// image into a bitmap.
package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    public enum Scheme {
        FILE("file://");

        private final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public String toUri(String path) {
            return path.startsWith(prefix) ? path : prefix + path;
        }

        String crop(String uri) {
            return uri.startsWith(prefix) ? uri.substring(prefix.length()) : uri;
        }
    }

    public static Bitmap loadBitmap(String uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(Scheme.FILE.crop(uri))) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // reported below
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode image: " + uri);
        }
        return bitmap;
    }
}
