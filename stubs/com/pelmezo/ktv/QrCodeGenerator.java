// Stand-in for the vendor TV-layer library's QR code maker (the library is not served by a
// registry): encodes the text with ZXing into a black-on-white bitmap of the given size.
package com.pelmezo.ktv;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeGenerator {
    private final String content;
    private final int width;
    private final int height;
    private final int margin;

    public QrCodeGenerator(String content, int width, int height, int margin) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    public Bitmap generate() throws QrCodeException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            throw new QrCodeException("qr encode failed: " + content, e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
