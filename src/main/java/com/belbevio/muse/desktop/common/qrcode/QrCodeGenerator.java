/*
 * Turns text into a square QR bitmap in two steps. ZXing's QRCodeWriter first encodes the text to
 * a BitMatrix of the requested size, then each cell becomes one ARGB pixel in either the
 * foreground or the background color.
 */
package com.belbevio.muse.desktop.common.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Square QR code bitmaps (ZXing), UTF-8, with a one-module margin. */
public final class QrCodeGenerator {
    private QrCodeGenerator() {
    }

    /** Dark modules in foreground on a white background. */
    public static Bitmap createBitmap(String content, int size, int foreground) {
        return generate(content, size, foreground, Color.WHITE);
    }

    public static Bitmap generate(String content, int size, int foreground, int background) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // An encoding failure is rethrown unchecked, so callers need no catch, but bad input
            // stops the caller.
            throw new IllegalArgumentException("qrcode encode failed", e);
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The index is row-major: for size 200, the cell at x 3, y 2 lands at 2*200+3 =
                // 403.
                pixels[y * size + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
